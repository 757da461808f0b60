package com.hikvision.mobile.realplay.player;

import c.a.d_2;
import c.a.e_2;

import com.hikvision.mobile.realplay.model.PtzResult;
import com.hikvision.mobile.util.ErrorMessages;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$10 implements e_2<PtzResult> {
  final LivePlayer livePlayer;
  final EZConstants.EZPTZCommand command;


  public LivePlayer$10(LivePlayer livePlayer, EZConstants.EZPTZCommand command) {
    this.livePlayer = livePlayer;
    this.command = command;
  }

  /**
   * Stops a PTZ move; nothing goes to e unless a player exists and playState is 3.
   */
  @Override public void a(d_2<PtzResult> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      PtzResult ptzResult = new PtzResult();
      // Action 1 marks a stop result, against action 0 for start.
      ptzResult.action = 1;
      try {
        boolean result = EZOpenSDK.getInstance()
            .controlPTZ(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, command,
                EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
        // A successful stop marks the head idle; a failed stop sets ptzIdle to false.
        livePlayer.ptzIdle = result;
        ptzResult.success = result;
        e.a(ptzResult);
      } catch (BaseException e1) {
        // Failures carry the SDK error code and its message instead of throwing.
        ptzResult.success = false;
        int errorCode = e1.getErrorCode();
        String errorMsg = ErrorMessages.getMessage(errorCode);
        ptzResult.errorCode = errorCode;
        ptzResult.errorMessage = errorMsg;
        e.a(ptzResult);
      }
    }
  }
}
