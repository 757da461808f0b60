/*
 * Single-method callback that receives the finished Android Bitmap and returns nothing to the
 * caller.
 */
package com.hikvision.mobile.callback;

import android.graphics.Bitmap;

/**
 * 上传裁剪好的头像
 */
public interface BitmapListener {
  void uploadUserIcon(Bitmap bitmap);
}
