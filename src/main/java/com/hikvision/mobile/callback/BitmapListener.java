package com.hikvision.mobile.callback;

import android.graphics.Bitmap;

/**
 * Delivers one produced Bitmap to the listener.
 */
public interface BitmapListener {
  void onBitmap(Bitmap bitmap);
}
