package com.hikvision.mobile.realplay.player;

import c.a.d_2;
import c.a.e_2;

public final class LivePlayer$4 implements e_2<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$4(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  @Override public void a(d_2<Integer> e) {
    if (livePlayer.player == null || livePlayer.playState == 0) {
      e.o_();
    }

    if (livePlayer.player == null) {
      livePlayer.playState = 2;
      e.a(0);
    } else {
      // State becomes 2 with or without a player, so the next start creates a fresh player.
      livePlayer.player.stopRealPlay();
      livePlayer.playState = 2;

      e.a(0);
    }
  }
}
