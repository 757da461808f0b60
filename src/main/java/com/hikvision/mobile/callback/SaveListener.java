package com.hikvision.mobile.callback;

/**
 * Loads the cameras whose name matches the keyword: the first page on a refresh, else the next.
 */
public interface SaveListener {
  void loadCameras(String keyword, boolean refresh);
}
