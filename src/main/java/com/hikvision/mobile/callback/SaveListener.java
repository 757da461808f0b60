package com.hikvision.mobile.callback;

/**
 * Reports a saved file path and whether it is an image.
 */
public interface SaveListener {
  void onSaved(String path, boolean isImage);
}
