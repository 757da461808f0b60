package com.hikvision.mobile.callback;

/**
 * Lifecycle callbacks for start, stop, pause and resume.
 */
public interface StateListener {
  void onStart();

  void onStop();

  void onPause();

  void onResume();
}
