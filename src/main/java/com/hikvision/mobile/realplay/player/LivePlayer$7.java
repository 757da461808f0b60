package com.hikvision.mobile.realplay.player;

import c.a.d_2;
import c.a.e_2;

public final class LivePlayer$7 implements e_2<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$7(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  /**
   * Voice talk stops only in state 3; otherwise 0 goes to e.a.
   */
  @Override public void a(d_2<Integer> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      livePlayer.player.stopVoiceTalk();
    }else {
      e.a(0);
    }
  }
}
