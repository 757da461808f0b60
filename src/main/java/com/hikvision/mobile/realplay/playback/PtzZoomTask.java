/*
 * Sends a zoom or focus command by integer code through DXOpenSDK with the "0" flag and reports it
 * as action 1, as PtzCommandTask does for moves. The code is mapped to an SDK string: 8 zoom_in, 9
 * zoom_out, 10 focus_near, 11 focus_far, and anything else focus_far. One PtzResult is emitted
 * only when the controller has a stream client and is in state 3 (playing).
 */
package com.hikvision.mobile.realplay.playback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.realplay.model.PtzResult;

public final class PtzZoomTask implements ObservableOnSubscribe<PtzResult> {
    final RealPlayController controller;
    final int command;

    public PtzZoomTask(RealPlayController controller, int command) {
        this.controller = controller;
        this.command = command;
    }

    @Override public void subscribe(ObservableEmitter<PtzResult> emitter) {
        String command2 = "focus_far";
        if (command == 11) {
            command2 = "focus_far";
        } else if (command == 10) {
            command2 = "focus_near";
        } else if (command == 8) {
            command2 = "zoom_in";
        } else if (command == 9) {
            command2 = "zoom_out";
        }
        if (controller.streamClient == null || controller.playState != 3) {
            return;
        }
        PtzResult ptzResult = new PtzResult();
        ptzResult.action = 1;
        // A non-null response counts as success and sets ptzActive true; null sets it false.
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
