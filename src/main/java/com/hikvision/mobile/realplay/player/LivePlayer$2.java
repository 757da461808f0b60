package com.hikvision.mobile.realplay.player;

import c.a.d_2;
import c.a.e_2;

import com.hikvision.mobile.realplay.model.VideoLevelResult;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$2 implements e_2<VideoLevelResult> {

  final LivePlayer livePlayer;
  final EZConstants.EZVideoLevel level;

  public LivePlayer$2(LivePlayer livePlayer, EZConstants.EZVideoLevel level) {
    this.livePlayer = livePlayer;
    this.level = level;
  }

  /**
   * With no player, nothing goes to e.
   */
  @Override public void a(d_2<VideoLevelResult> e) {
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
        e.a(result);

      } catch (BaseException e1) {
        e1.printStackTrace();
        result.success = false;
        e.a(result);
      }
    }
  }
}
