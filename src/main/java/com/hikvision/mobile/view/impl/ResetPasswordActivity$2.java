package com.hikvision.mobile.view.impl;

import android.text.TextUtils;

import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

final class ResetPasswordActivity$2
    implements InputEdit.TextChangeCallback
{
    final ResetPasswordActivity activity;

    ResetPasswordActivity$2(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onInputChanged()
    {
        String inputPws = activity.inputPasswordFirst.getInputText();
        activity.pwdLevel = PhoneUtil.getPasswordLevel(inputPws);
        if(TextUtils.isEmpty(inputPws))
        {
            activity.llValidatePassword.setVisibility(8);
        } else
        {
            activity.llValidatePassword.setVisibility(0);
            switch(activity.pwdLevel)
            {
            default:
                break;
            // 密码风险，非常弱
            case 0:
                activity.ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                activity.tvPwdTip.setText(R.string.risk);
                activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.pwd_level_risk));
                break;

            // 密码弱
            case 1:
                activity.ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                activity.tvPwdTip.setText(R.string.weak);
                activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.pwd_level_weak));
                break;

            // 密码中等
            case 2:
                activity.ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                activity.tvPwdTip.setText(R.string.middle);
                activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.black));
                break;

            // 密码强
            case 3:
                activity.ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                activity.tvPwdTip.setText(R.string.strong);
                activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.black));
                break;
            }
        }
        return true;
    }
}
