/*
 * Takes the same ContextViewHolder as its sibling and reads holder.view when a response arrives,
 * so a view placed in the holder before then is the one notified. A failure shows errorMsg as
 * received, and the separate Context argument goes only to super.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.base.ApiCallback;

/**
 * Mirror of the hide callback: hideLoading on every outcome, and onCodeVerified only on success.
 */
public final class ContextViewHolderShowCallback extends ApiCallback {

    final ContextViewHolder holder;

    public ContextViewHolderShowCallback(ContextViewHolder holder, Context context) {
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
        holder.view.onCodeVerified();
    }

    @Override
    public final void handleError(int errorCode, String errorMsg) {
        holder.view.hideLoading();
        holder.view.showMessage(errorMsg);
    }
}
