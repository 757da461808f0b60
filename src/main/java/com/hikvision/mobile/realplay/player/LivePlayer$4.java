package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LivePlayer$4 implements ObservableOnSubscribe<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$4(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  @Override public void subscribe(ObservableEmitter<Integer> e) {
    if (livePlayer.player == null || livePlayer.playState == 0) {
      e.onComplete();
    }

    if (livePlayer.player == null) {
      livePlayer.playState = 2;
      e.onNext(0);
    } else {
      // State becomes 2 with or without a player, so the next start creates a fresh player.
      livePlayer.player.stopRealPlay();
      livePlayer.playState = 2;

      e.onNext(0);
    }
  }
}
