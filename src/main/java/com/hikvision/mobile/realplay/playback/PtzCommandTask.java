/*
 * Sends a PTZ move command through DXOpenSDK with the "0" flag and reports it as action 1; the
 * class note says it runs when PTZ starts. It maps the EZPTZCommand to the SDK direction string,
 * sets controller.ptzActive from the response and emits one PtzResult. This only happens when the
 * controller has a stream client and is in state 3 (playing); otherwise subscribe returns without
 * emitting or completing.
 */
package com.hikvision.mobile.realplay.playback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.realplay.model.PtzResult;
import com.videogo.openapi.EZConstants;

/**
 * 云台开始时调用
 *
 */
public final class PtzCommandTask implements ObservableOnSubscribe<PtzResult> {
    final EZConstants.EZPTZCommand command;
    final RealPlayController controller;

    public PtzCommandTask(RealPlayController controller, EZConstants.EZPTZCommand command) {
        this.controller = controller;
        this.command = command;
    }

    @Override public void subscribe(ObservableEmitter<PtzResult> emitter) {
        // Commands outside the six listed keep the default "up".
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
        if (controller.streamClient == null || controller.playState != 3) {
            return;
        }
        PtzResult ptzResult = new PtzResult();
        ptzResult.action = 1;
        // A non-null SDK response counts as success and sets ptzActive true; null marks failure
        // and leaves it false.
        if (DXOpenSDK.getInstance()
                .startGaPtzControl(controller.cameraInfo.deviceSerial, "0", command2) != null) {
            controller.ptzActive = true;
            ptzResult.success = true;
        } else {
            controller.ptzActive = false;
            ptzResult.success = false;
        }
        emitter.onNext(ptzResult);
    }
}
