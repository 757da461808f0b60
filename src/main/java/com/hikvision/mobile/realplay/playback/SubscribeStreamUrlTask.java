/*
 * Prepares the controller for a camera: it builds playInfo from cameraInfo, resets the video level
 * to HD, and fetches a preview URL with rate 0, since HD is not the fluent level. It emits 102
 * when a URL was stored in controller.playUrl and 103 otherwise. In both cases exactly one item is
 * emitted and the stream is not completed.
 */
package com.hikvision.mobile.realplay.playback;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.mobile.realplay.model.DeviceInfo2;
import com.videogo.openapi.EZConstants;

/**
 *订阅取流地址回调逻辑
 *
 */
public final class SubscribeStreamUrlTask implements ObservableOnSubscribe<Integer> {
    final String deviceSerial;
    final RealPlayController controller;

    public SubscribeStreamUrlTask(RealPlayController player, String deviceSerial) {
        this.controller = player;
        this.deviceSerial = deviceSerial;
    }

    @Override public void subscribe(ObservableEmitter<Integer> emitter) {
        //初始化播放设备信息
        controller.playInfo = new DeviceInfo2();
        // cameraInfo must already be set by setup; otherwise this dereference fails.
        controller.playInfo.setDeviceSerial(controller.cameraInfo.deviceSerial);
        controller.playInfo.setDeviceName(controller.cameraInfo.cameraName);
        //默认使用高清
        controller.videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
        int rate = controller.videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()
                ? 1
                : 0;
        // The query uses the serial passed to the constructor, not the cameraInfo.deviceSerial
        // used above.
        DX_PreviewUrlRspModel rButtModel = DXOpenSDK.getInstance()
                .findPreviewUrlByUserAndCamera(deviceSerial, "0", String.valueOf(rate));
        String realUrl = null;
        // Only a non-empty URL replaces playUrl; on failure the previous URL stays.
        if (rButtModel != null
                && !TextUtils.isEmpty(rButtModel.getPlayrealUrl())) {
            realUrl = rButtModel.getPlayrealUrl();
            controller.playUrl = realUrl;
            emitter.onNext(102);
        } else {
            emitter.onNext(103);
        }
    }
}
