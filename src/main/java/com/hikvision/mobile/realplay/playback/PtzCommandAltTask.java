/*
 * Sends a PTZ move command through DXOpenSDK with the "1" flag and reports it as action 0,
 * matching the class note that it runs when PTZ stops. The EZPTZCommand is mapped to the SDK
 * direction string, controller.ptzActive is updated, and one PtzResult is emitted. The controller
 * must be in state 3 (playing) with a stream client; otherwise nothing is emitted and the stream
 * is neither completed nor failed.
 */
package com.hikvision.mobile.realplay.playback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.realplay.model.PtzResult;
import com.videogo.openapi.EZConstants;

/**
 * 云台停止时调用
 *
 */
public final class PtzCommandAltTask implements ObservableOnSubscribe<PtzResult> {
    final EZConstants.EZPTZCommand command;
    final RealPlayController controller;

    public PtzCommandAltTask(RealPlayController controller, EZConstants.EZPTZCommand command) {
        this.controller = controller;
        this.command = command;
    }

    @Override public void subscribe(ObservableEmitter<PtzResult> emitter) {
        // Any command other than the six listed falls back to "up".
        String command2 = "up";
        if (command == EZConstants.EZPTZCommand.EZPTZCommandUp) {
            command2 = "up";
        } else if (command == EZConstants.EZPTZCommand.EZPTZCommandDown) {
            command2 = "down";
        } else if (command == EZConstants.EZPTZCommand.EZPTZCommandLeft) {
            command2 = "left";
        } else if (command == EZConstants.EZPTZCommand.EZPTZCommandRight) {
            command2 = "right";
        } else if (command == EZConstants.EZPTZCommand.EZPTZCommandZoomIn) {
            command2 = "zoom_in";
        } else if (command == EZConstants.EZPTZCommand.EZPTZCommandZoomOut) {
            command2 = "zoom_out";
        }
        // ptzActive is cleared before the state check, so it ends false even when no command is
        // sent.
        controller.ptzActive = false;
        if (controller.streamClient == null || controller.playState != 3) {
            return;
        }
        PtzResult ptzResult = new PtzResult();
        ptzResult.action = 0;
        // A non-null SDK response counts as success and leaves ptzActive false; a null response
        // sets it back to true.
        if (DXOpenSDK.getInstance()
                .startGaPtzControl(controller.cameraInfo.deviceSerial, "1", command2) != null) {
            controller.ptzActive = false;
            ptzResult.success = true;
        } else {
            controller.ptzActive = true;
            ptzResult.success = false;
        }
        emitter.onNext(ptzResult);
    }
}
