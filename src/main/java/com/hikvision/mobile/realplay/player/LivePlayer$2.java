package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.VideoLevelResult;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$2 implements ObservableOnSubscribe<VideoLevelResult> {

  final LivePlayer livePlayer;
  final EZConstants.EZVideoLevel level;

  public LivePlayer$2(LivePlayer livePlayer, EZConstants.EZVideoLevel level) {
    this.livePlayer = livePlayer;
    this.level = level;
  }

  /**
   * With no player, nothing goes to e.
   */
  @Override public void subscribe(ObservableEmitter<VideoLevelResult> e) {
    VideoLevelResult result = new VideoLevelResult();
    if (livePlayer.player != null) {
      try {
        boolean ret =
            EZOpenSDK.getInstance().setVideoLevel(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, level.getVideoLevel());
        new StringBuilder("subscribe: 设置前的清晰度").append(livePlayer.videoLevel.getVideoLevel());
        // videoLevel takes the requested level even when setVideoLevel returns false; only an
        // exception leaves it unchanged.
        livePlayer.videoLevel = level;
        result.success = ret;
        result.videoLevel = level;
        new StringBuilder("subscribe: 设置好的清晰度").append(level.getVideoLevel());
        e.onNext(result);

      } catch (BaseException e1) {
        e1.printStackTrace();
        result.success = false;
        e.onNext(result);
      }
    }
  }
}
