package com.hikvision.mobile.callback;

/**
 * Lifecycle callbacks for start, pause, stop and release.
 */
public interface ControlListener {
  void onStart();

  void onPause();

  void onStop();

  void onRelease();
}
