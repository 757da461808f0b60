package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.List;

public final class LivePlayer$1 implements ObservableOnSubscribe<Integer> {
  final LivePlayer livePlayer;
  final String deviceSerial;

  public LivePlayer$1(LivePlayer livePlayer, String deviceSerial) {
    this.livePlayer = livePlayer;
    this.deviceSerial = deviceSerial;
  }

  @Override public void subscribe(ObservableEmitter<Integer> e) {
    //清空数据
    livePlayer.deviceInfo = null;

    try {
      //获取设备信息
      livePlayer.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(deviceSerial);
      // 101 is reported both for a null device and for an SDK exception; 100 is reported even when
      // no camera matches the channel.
      if (livePlayer.deviceInfo == null) {
        e.onNext(101);
        return;
      }
      if (livePlayer.deviceInfo.getCameraInfoList() != null
          && livePlayer.deviceInfo.getCameraInfoList().size() > 0) {
        List<EZCameraInfo> camera_list = livePlayer.deviceInfo.getCameraInfoList();
        for (EZCameraInfo camera : camera_list) {
          //取出当前播放的相机信息
          if (livePlayer.cameraInfo.chanNum == camera.getCameraNo()) {
            livePlayer.currentCameraInfo = camera;
            // The matching camera's level replaces the default HD level before the first preview.
            livePlayer.videoLevel = livePlayer.currentCameraInfo.getVideoLevel();
            new StringBuilder("subscribe: 首次预览时获取到的清晰度").append(livePlayer.videoLevel.getVideoLevel());
          }
        }
      }

      e.onNext(100);
    } catch (BaseException e1) {
      e1.printStackTrace();
      e.onNext(101);
    }
  }
}
