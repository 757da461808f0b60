package com.hikvision.mobile.realplay.player;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.realplay.model.PtzResult;
import com.hikvision.mobile.util.ErrorMessages;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

public final class LivePlayer$9 implements ObservableOnSubscribe<PtzResult> {
  final LivePlayer livePlayer;
  final EZConstants.EZPTZCommand command;

  public LivePlayer$9(LivePlayer livePlayer, EZConstants.EZPTZCommand command) {
    this.livePlayer = livePlayer;
    this.command = command;
  }

  /**
   * Starts a PTZ move; nothing goes to e unless a player exists and playState is 3.
   */
  @Override public void subscribe(ObservableEmitter<PtzResult> e) {
    if (livePlayer.player != null && livePlayer.playState == 3) {
      PtzResult ptzResult = new PtzResult();
      // Action 0 marks a start result, against action 1 for stop.
      ptzResult.action = 0;
      try {
        boolean result = EZOpenSDK.getInstance()
            .controlPTZ(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, command,
                EZConstants.EZPTZAction.EZPTZActionSTART, 1);
        // A started move makes the head busy, so ptzIdle is false on success and true on failure.
        livePlayer.ptzIdle = !result;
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
