/*
 * Handles the response to a live-share request made from the camera play screen, reaching that
 * screen through PtzController's public activity field. Every outcome hides the loading indicator.
 * On success, if the returned share info is present and its endTime is still in the future, the
 * share edit screen opens with the camera info and share info as extras; otherwise a SharePopup is
 * shown on the play screen.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.content.Intent;

import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.model.DX_LiveShareInfo;
import com.hikvision.mobile.base.ApiCallback;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import com.hikvision.mobile.view.impl.CameraPlayActivity$22;
import com.hikvision.mobile.view.impl.CameraWXShareEditActivity;
import com.hikvision.mobile.widget.popup.SharePopup;

import java.util.Calendar;

/**
 * 实时分享接口回调
 */
public final class LiveShareCallback extends ApiCallback {
    /**
     * 云台控制类
     */
    final PtzController controller;

    public LiveShareCallback(PtzController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void onFinished() {
        controller.activity.hideLoading();
    }

    @Override
    public final void handleSuccess(int stateCode, Object t) {
        controller.activity.hideLoading();
        DX_LiveShareRspModel result = (DX_LiveShareRspModel) t;


        // endTime is compared with the current time in milliseconds. For example, an endTime 5000
        // ms ahead of now opens the edit screen, while an endTime equal to now or earlier, or a
        // null data, shows the popup.
        if ((result.data != null) && (result.data.endTime > Calendar.getInstance().getTimeInMillis())) {
            // 实时分享微信分享编辑页面
            CameraPlayActivity activity = controller.activity;
            DX_LiveShareInfo liveShareInfo = result.data;
            Intent intent = new Intent(activity, CameraWXShareEditActivity.class);
            intent.putExtra("intent_camera_info", activity.cameraInfo);
            intent.putExtra("intent_key_weixin_share_info", liveShareInfo);
            activity.startActivity(intent);
        } else {
            CameraPlayActivity activity = controller.activity;
            new SharePopup(activity, new CameraPlayActivity$22(activity)).showPopup();
        }
    }

    @Override
    public final void handleError(int errorCode, String errorInfo) {
        controller.activity.hideLoading();
    }


}
