package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LivePlayer$7 implements ObservableOnSubscribe<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$7(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  /**
   * Voice talk stops only in state 3; otherwise 0 goes to e.a.
   */
  @Override public void subscribe(ObservableEmitter<Integer> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      livePlayer.player.stopVoiceTalk();
    }else {
      e.onNext(0);
    }
  }
}
