package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.PtzResult;
import com.hikvision.mobile.util.ErrorMessages;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$10 implements ObservableOnSubscribe<PtzResult> {
  final LivePlayer livePlayer;
  final EZConstants.EZPTZCommand command;


  public LivePlayer$10(LivePlayer livePlayer, EZConstants.EZPTZCommand command) {
    this.livePlayer = livePlayer;
    this.command = command;
  }

  /**
   * Stops a PTZ move; nothing goes to e unless a player exists and playState is 3.
   */
  @Override public void subscribe(ObservableEmitter<PtzResult> e) {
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
        e.onNext(ptzResult);
      } catch (BaseException e1) {
        // Failures carry the SDK error code and its message instead of throwing.
        ptzResult.success = false;
        int errorCode = e1.getErrorCode();
        String errorMsg = ErrorMessages.getMessage(errorCode);
        ptzResult.errorCode = errorCode;
        ptzResult.errorMessage = errorMsg;
        e.onNext(ptzResult);
      }
    }
  }
}
