package com.hikvision.mobile.callback;

/**
 * Reset-password presenter: initToolbar and initInputView set up the toolbar and the inputs,
 * goBack goes back, submitResetPassword sends the new password.
 */
public interface StateListener {
  void initToolbar();

  void initInputView();

  void goBack();

  void submitResetPassword();
}
