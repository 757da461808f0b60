package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.base.ApiCallback;

/**
 * Request callback that calls onCancel on every outcome and hides the prompt only on success.
 */
public final class ContextViewHolderHideCallback extends ApiCallback {

    final ContextViewHolder holder;

    public ContextViewHolderHideCallback(ContextViewHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onFinished() {
        holder.view.onCancel();
    }

    @Override
    public final void handleSuccess(int requestCode, Object objModel) {
        holder.view.onCancel();
        holder.view.hidePrompt();
    }

    @Override
    public final void handleError(int errorCode, String errorMsg) {
        holder.view.onCancel();
        holder.view.showMessage(errorMsg);
    }
}
