/*
 * Sends a zoom or focus command, chosen by integer code, through DXOpenSDK with the "1" flag that
 * PtzCommandAltTask also uses, and emits one PtzResult. The codes map 11 to focus_far, 10 to
 * focus_near, 8 to zoom_in and 9 to zoom_out; any other code falls back to focus_far. Nothing is
 * sent or emitted unless the controller has a stream client and is in state 3 (playing).
 */
package com.hikvision.mobile.realplay.playback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.realplay.model.PtzResult;

public final class PtzZoomAltTask implements ObservableOnSubscribe<PtzResult> {
    final int command;
    final RealPlayController controller;

    public PtzZoomAltTask(RealPlayController controller, int command) {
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
        // The action is 0 because "1" is sent below, as in PtzCommandAltTask, which reports
        // 0.
        ptzResult.action = 0;
        // Success clears ptzActive and failure sets it, the same pairing as in PtzCommandAltTask.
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
