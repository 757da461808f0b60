/*
 * Handles the result of a scene-cover toggle started from CameraPlayActivity. Every callback hides
 * the activity's loading indicator. A failure then shows a toast. A success flips the activity's
 * sceneCoverOn flag and calls updateSceneCover, so the UI follows the new state.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

final class SceneCoverCallback extends BaseCallback {
    final CameraPlayActivity activity;

    SceneCoverCallback(CameraPlayActivity cameraPlayActivity, Context context) {
        super(context);
        this.activity = cameraPlayActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.hideLoading();
    }

    @Override
    public final void onFailure(int i, String str) {
        this.activity.hideLoading();
        // Code 10001 always shows the toast_error_control_scene_cover message, whatever the server
        // sent. Any other code keeps the server text, and a blank text falls back to operate_fail.
        if (i == 10001) {
            str = this.activity.getString(DeviceVideoResources.string.toast_error_control_scene_cover);
        } else if (TextUtils.isEmpty(str)) {
            str = this.activity.getString(DeviceVideoResources.string.operate_fail);
        }
        ToastUtil.showToast(this.activity, str);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.activity.hideLoading();
        // The flag is inverted locally instead of being read from the response, so it matches the
        // device only if it matched before the request.
        if (this.activity.sceneCoverOn) {
            this.activity.sceneCoverOn = false;
        } else {
            this.activity.sceneCoverOn = true;
        }
        this.activity.updateSceneCover();
    }
}
