package com.hikvision.mobile.view.impl;

import android.view.View;

final class RegisterAccountActivity$1
    implements View.OnClickListener
{
    final RegisterAccountActivity activity;

    RegisterAccountActivity$1(RegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
