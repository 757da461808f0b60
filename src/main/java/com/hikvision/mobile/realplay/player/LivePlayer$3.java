package com.hikvision.mobile.realplay.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$3 implements ObservableOnSubscribe<Boolean> {
  final LivePlayer livePlayer;
  final Handler handler;
  final DX_CameraInfo info;
  final SurfaceHolder holder;

  public LivePlayer$3(LivePlayer livePlayer, Handler handler, DX_CameraInfo info,
      SurfaceHolder holder) {
    this.livePlayer = livePlayer;
    this.handler = handler;
    this.info = info;
    this.holder = holder;
  }

  @Override public void subscribe(ObservableEmitter<Boolean> e) {
    livePlayer.handler = handler;
    // While playState is 1 or 3 nothing restarts and e.onComplete() is called instead.
    if (livePlayer.playState != 3 && livePlayer.playState != 1) {
      // A new player is created when none exists or after a stop (state 2); otherwise the current
      // one is reused.
      if (livePlayer.player == null || livePlayer.playState == 2) {
        livePlayer.player = EZOpenSDK.getInstance().createPlayer(info.deviceSerial, info.chanNum);
      }

      livePlayer.player.setHandler(handler);
      livePlayer.player.setSurfaceHold(holder);
      boolean ret = livePlayer.player.startRealPlay();
      // State 1 is set whatever startRealPlay returns; the returned flag goes to e.
      livePlayer.playState = 1;
      e.onNext(ret);
    } else {
      e.onComplete();
    }
  }
}
