package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LivePlayer$6 implements ObservableOnSubscribe<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$6(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  /**
   * Closes live sound before starting voice talk; 0 goes to e.a only when talk cannot start.
   */
  @Override public void subscribe(ObservableEmitter<Integer> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      livePlayer.player.closeSound();
      livePlayer.player.startVoiceTalk();
    }else {
      e.onNext(0);
    }
  }
}
