package com.hikvision.mobile.realplay.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.CaptureResult;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.videogo.exception.InnerException;

public final class LivePlayer$5 implements ObservableOnSubscribe<CaptureResult> {
  final LivePlayer livePlayer;
  final Context ctx;

  public LivePlayer$5(LivePlayer livePlayer, Context ctx) {
    this.livePlayer = livePlayer;
    this.ctx = ctx;
  }

  @Override public void subscribe(ObservableEmitter<CaptureResult> e) {
    // Capture needs a player in state 3; otherwise only e.onComplete() is called.
    if (livePlayer.player != null && livePlayer.playState == 3) {
      Bitmap bitmap = livePlayer.player.capturePicture();
      CaptureResult result = new CaptureResult();
      try {

        // State 0 is sent before saving starts; state 1 follows with the outcome.
        result.state = 0;
        e.onNext(result);

        //获取到图片，保存到文件，并且回调
        if (bitmap != null) {
          //生成文件名和缩略图名称
          String imgpath = ImageFileUtil.generateFilePath(
              FileUtils.getStorageDirectory(ctx).getAbsolutePath(),
              (livePlayer.cameraInfo.cameraId + ""), livePlayer.cameraInfo.deviceSerial);
          String shortimgpath = ImageFileUtil.getThumbnailPath(imgpath);

          // On an empty path the bitmap is freed and no state 1 result is sent.
          if (TextUtils.isEmpty(imgpath) || TextUtils.isEmpty(shortimgpath)) {
            bitmap.recycle();
            bitmap = null;
            e.onComplete();
            return;
          }

          // Both the image and the thumbnail get a .jpg suffix; thumbnailPath holds the thumbnail
          // file.
          result.path = shortimgpath + ".jpg";
          ImageFileUtil.saveThumbnail(imgpath + ".jpg", result.path, bitmap);
          result.state = 1;
          result.success = true;
          e.onNext(result);
        } else {
          result.state = 1;
          result.success = false;
          e.onNext(result);
        }
      } catch (InnerException exception) {
        exception.printStackTrace();
        result.state = 1;
        result.success = false;
        e.onNext(result);
      } finally {
        // The bitmap is recycled on every path once saving ends.
        if (bitmap != null) {
          bitmap.recycle();
        }
      }
    } else {
      e.onComplete();
    }
  }
}
