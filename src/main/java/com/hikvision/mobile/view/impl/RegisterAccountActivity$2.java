package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

final class RegisterAccountActivity$2
    implements InputEdit.TextChangeCallback
{
    final RegisterAccountActivity activity;

    RegisterAccountActivity$2(RegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onInputChanged()
    {
        if(PhoneUtil.isValidCode(activity.inputValidateCode.getInputText()))
        {
            activity.btnNext.setClickable(true);
            activity.btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
        } else
        {
            activity.btnNext.setClickable(false);
            activity.btnNext.setBackgroundResource(R.drawable.btn_cant_press);
        }
        return true;
    }
}
