package com.hikvision.mobile.realplay.player;

import c.a.d_2;
import c.a.e_2;

public final class LivePlayer$6 implements e_2<Integer> {
  final LivePlayer livePlayer;

  public LivePlayer$6(LivePlayer livePlayer) {
    this.livePlayer = livePlayer;
  }

  /**
   * Closes live sound before starting voice talk; 0 goes to e.a only when talk cannot start.
   */
  @Override public void a(d_2<Integer> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      livePlayer.player.closeSound();
      livePlayer.player.startVoiceTalk();
    }else {
      e.a(0);
    }
  }
}
