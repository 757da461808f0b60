package com.hikvision.mobile.callback;

/**
 * Reset-password presenter: showPending and showProgress set up the toolbar and the inputs,
 * hideProgress goes back, submitResetPassword sends the new password.
 */
public interface StateListener {
  void showPending();

  void showProgress();

  void hideProgress();

  void submitResetPassword();
}
