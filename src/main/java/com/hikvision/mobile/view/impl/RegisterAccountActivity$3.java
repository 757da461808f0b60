package com.hikvision.mobile.view.impl;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import com.hikvision.security.mobile.lanzhouts.R;

final class RegisterAccountActivity$3 extends CountDownTimer {
  final RegisterAccountActivity activity;

  RegisterAccountActivity$3(RegisterAccountActivity activity) {
    super(90000L, 1000L);
    this.activity = activity;
  }

  @Override
  public final void onFinish() {
    activity.tvGetValidateCode.setText(R.string.send_sms_validate_code);
    activity.tvGetValidateCode.setTextColor(
        ContextCompat.getColor(activity, R.color.theme_color));
    activity.tvGetValidateCode.setClickable(true);
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    activity.tvGetValidateCode.setText(
        activity.getString(R.string.regain_validate_code) + "(" + millisUntilFinished / 1000L + ")");
  }
}
