package com.hikvision.mobile.callback;

/**
 * Forgot-password presenter: onResume and onPause set up the toolbar and the input, onDestroy goes
 * back, sendResetCode asks for the reset SMS code.
 */
public interface ControlListener {
  void onResume();

  void onPause();

  void onDestroy();

  void sendResetCode();
}
