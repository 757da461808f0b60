package com.hikvision.mobile.realplay.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.RecordResult;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.videogo.exception.InnerException;

public final class LivePlayer$8 implements ObservableOnSubscribe<RecordResult> {

  final LivePlayer livePlayer;
  final Context ctx;


  public LivePlayer$8(LivePlayer livePlayer, Context ctx) {
    this.livePlayer = livePlayer;
    this.ctx = ctx;
  }

  @Override public void subscribe(ObservableEmitter<RecordResult> e) {
    RecordResult recordResult = new RecordResult();
    // The same call toggles recording: when recording it stops, otherwise it captures a thumbnail
    // and starts.
    if (livePlayer.isRecording) {
      // Stop reports state 5 with the thumbnail first, then state 6 with the outcome; isRecording
      // clears only on success.
      recordResult.state = 5;
      recordResult.path = livePlayer.snapshotPath;
      e.onNext(recordResult);

      boolean ret = livePlayer.player.stopLocalRecord();
      if (ret) {
        livePlayer.isRecording = false;
      }
      recordResult.state = 6;
      recordResult.success = ret;
      e.onNext(recordResult);
      livePlayer.clearError();
    } else {
      // Start reports state 0, then 2 once the thumbnail is saved, then 3 on success or 1 on
      // failure.
      recordResult.state = 0;
      e.onNext(recordResult);
      Bitmap bitmap = livePlayer.player.capturePicture();

      // With no captured bitmap nothing more is reported and recording does not start.
      if (bitmap != null) {
        try {
          livePlayer.recordPath = ImageFileUtil.generateFilePath(
              FileUtils.getStorageDirectory(ctx).getAbsolutePath(),
              (livePlayer.cameraInfo.cameraId + ""), livePlayer.cameraInfo.deviceSerial);
          String shortPath = ImageFileUtil.getThumbnailPath(livePlayer.recordPath);

          // An empty path ends the call after state 0 with no further result.
          if (TextUtils.isEmpty(livePlayer.recordPath) || TextUtils.isEmpty(shortPath)) {
            bitmap.recycle();
            bitmap = null;
            return;
          }

          new StringBuilder().append(livePlayer.recordPath).append(".jpeg");
          // The thumbnail gets a .jpeg suffix and the recording an .mp4 suffix on the generated
          // path.
          livePlayer.snapshotPath = shortPath + ".jpeg";
          ImageFileUtil.saveThumbnail(null, livePlayer.snapshotPath, bitmap);

          recordResult.state = 2;
          recordResult.path = livePlayer.snapshotPath;
          e.onNext(recordResult);

          livePlayer.recordPath = livePlayer.recordPath + ".mp4";
          boolean ret = livePlayer.player.startLocalRecordWithFile(livePlayer.recordPath);

          if (ret) {
            livePlayer.isRecording = true;
            recordResult.state = 3;
            e.onNext(recordResult);
          } else {
            recordResult.state = 1;
            recordResult.success = ret;
            livePlayer.clearError();
            e.onNext(recordResult);
          }

        } catch (InnerException ex) {
          ex.printStackTrace();
          livePlayer.isRecording = false;
          recordResult.state = 1;
          recordResult.success = false;
          livePlayer.clearError();
          e.onNext(recordResult);
        } finally {
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
      }
    }
  }
}
