package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class ResetPasswordActivity$3 extends ApiCallback
{
    final ResetPasswordActivity activity;

    ResetPasswordActivity$3(ResetPasswordActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onFinished()
    {
        activity.hideLoading();
    }

    @Override
    public final void handleSuccess(int i, Object obj)
    {
        activity.hideLoading();
        ToastUtil.show(activity, activity.getString(R.string.register_success));
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public final void handleError(int i, String s)
    {
        activity.hideLoading();
        ToastUtil.show(activity, s);
    }
}
