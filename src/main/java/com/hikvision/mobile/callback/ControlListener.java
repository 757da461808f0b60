package com.hikvision.mobile.callback;

/**
 * Forgot-password presenter: initToolbar and initInputView set up the toolbar and the input,
 * backToLogin goes back, sendResetCode asks for the reset SMS code.
 */
public interface ControlListener {
  void initToolbar();

  void initInputView();

  void backToLogin();

  void sendResetCode();
}
