package com.hikvision.mobile.view.impl;

import android.view.View;

final class ResetPasswordActivity$1
    implements View.OnClickListener
{
    final ResetPasswordActivity activity;

    ResetPasswordActivity$1(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
