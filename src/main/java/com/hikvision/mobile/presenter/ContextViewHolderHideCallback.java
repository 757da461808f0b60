/*
 * Reaches the view only through holder.view, so the ContextViewHolder must hold a PromptView
 * before a response arrives. Both onFinished and the outcome handlers call hideLoading, and
 * handleError shows the server's errorMsg unchanged. The Context argument goes only to the
 * ApiCallback constructor.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.base.ApiCallback;

/**
 * Request callback that calls hideLoading on every outcome and onCodeSent only on success.
 */
public final class ContextViewHolderHideCallback extends ApiCallback {

    final ContextViewHolder holder;

    public ContextViewHolderHideCallback(ContextViewHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onFinished() {
        holder.view.hideLoading();
    }

    @Override
    public final void handleSuccess(int requestCode, Object objModel) {
        holder.view.hideLoading();
        holder.view.onCodeSent();
    }

    @Override
    public final void handleError(int errorCode, String errorMsg) {
        holder.view.hideLoading();
        holder.view.showMessage(errorMsg);
    }
}
