/*
 * Asks DXOpenSDK for a preview URL at the requested video level; only when one comes back does it
 * store both the level and the URL on the controller. The rate sent is 1 for the fluent level and
 * 0 for every other level. The controller's play reads the stored URL when it is next subscribed.
 * One VideoLevelResult is emitted either way, and on failure it carries the controller's unchanged
 * level.
 */
package com.hikvision.mobile.realplay.playback;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.mobile.realplay.model.VideoLevelResult;
import com.videogo.openapi.EZConstants;

public final class SetVideoLevelTask implements ObservableOnSubscribe<VideoLevelResult> {
    final EZConstants.EZVideoLevel videoLevel;
    final RealPlayController controller;

    public SetVideoLevelTask(RealPlayController controller, EZConstants.EZVideoLevel videoLevel) {
        this.controller = controller;
        this.videoLevel = videoLevel;
    }

    @Override public void subscribe(ObservableEmitter<VideoLevelResult> emitter) {
        VideoLevelResult result = new VideoLevelResult();
        int rate = videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()
                ? 1
                : 0;
        DX_PreviewUrlRspModel rButtModel = DXOpenSDK.getInstance()
                .findPreviewUrlByUserAndCamera(controller.cameraInfo.deviceSerial, "0", String.valueOf(rate));
        String realUrl = null;
        // A null model or an empty URL counts as failure, and the controller's level and URL stay
        // as they were.
        if (rButtModel != null
                && !TextUtils.isEmpty(rButtModel.getPlayrealUrl())) {
            realUrl = rButtModel.getPlayrealUrl();
            controller.videoLevel = videoLevel;
            result.success = true;
            result.videoLevel = videoLevel;
            controller.playUrl = realUrl;
            emitter.onNext(result);
        } else {
            result.success = false;
            result.videoLevel = controller.videoLevel;
            emitter.onNext(result);
        }
    }
}
