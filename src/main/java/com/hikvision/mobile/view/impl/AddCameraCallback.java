/*
 * Turns the result of an add-camera request into the final screen of the WifiConnectFragment that
 * created it. Each callback first calls resetState and stopAnim to cancel the fragment's countdown
 * and animation, then sets the fragment's package-visible views directly. handleSuccess, and
 * handleError with code 255, show the success image, the complete button and the completed title,
 * and send two broadcasts. Any other error, and onFinished, show the failed image and the retry
 * button, and clear validateCode when fromType is 514 so that the next add step opens the validate
 * dialog again.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class AddCameraCallback extends ApiCallback {
    /**
     * The fragment whose views and fields every callback reads and writes.
     */
    final WifiConnectFragment fragment;

    AddCameraCallback(WifiConnectFragment wifiConnectFragment, Context context) {
        super(context);
        this.fragment = wifiConnectFragment;
    }

    /**
     * Shows the failed state. In Android, 8 is View.GONE and 0 is View.VISIBLE, so the retry
     * button is the only result control left visible.
     */
    @Override
    public void onFinished() {
        fragment.resetState();
        fragment.stopAnim();
        fragment.tvWifiConnect.setVisibility(8);
        fragment.ivConfig.setBackgroundResource(R.drawable.add_device_failed);
        fragment.btnShare.setVisibility(8);
        fragment.btnComplete.setVisibility(8);
        fragment.tvNextTime.setVisibility(8);
        fragment.tvShareTips.setVisibility(8);
        fragment.btnReTry.setVisibility(0);
        // Only for fromType 514 is the held code dropped; for other types it is kept for the next
        // attempt.
        if(fragment.fromType != 514) {
            return;
        }

        fragment.validateCode = null;
    }

    @Override
    public void handleError(int errorCode, String message) {
        fragment.resetState();
        fragment.stopAnim();
        // Error code 255 gets exactly the same handling as handleSuccess instead of the failure
        // path.
        if(errorCode == 255) {
            fragment.tvWifiConnect.setVisibility(8);
            fragment.ivConfig.setBackgroundResource(R.drawable.add_success);
            fragment.btnReTry.setVisibility(8);
            fragment.btnShare.setVisibility(8);
            fragment.tvNextTime.setVisibility(8);
            fragment.tvShareTips.setVisibility(8);
            fragment.btnComplete.setVisibility(0);
            fragment.tvCustomToolBarTitle.setText(R.string.add_complete);
            // Two broadcasts go out, a plain DEVICE_LIST_UPDATE and a refresh action carrying
            // option 2, so receivers of either action are notified.
            fragment.getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
            Intent intent = new Intent("broad_cast_refresh_camera_list");
            intent.putExtra("intent_key_refresh_device_list_option", 2);
            fragment.getActivity().sendBroadcast(intent);
        }
        else {
            fragment.tvWifiConnect.setVisibility(8);
            fragment.ivConfig.setBackgroundResource(R.drawable.add_device_failed);
            fragment.btnShare.setVisibility(8);
            fragment.btnComplete.setVisibility(8);
            fragment.tvNextTime.setVisibility(8);
            fragment.tvShareTips.setVisibility(8);
            fragment.btnReTry.setVisibility(0);
            if(fragment.fromType == 514) {
                fragment.validateCode = null;
            }

            // Of the failure paths in this class, only this one shows a toast, with the server
            // message appended to a fixed prefix.
            ToastUtil.show(fragment.getActivity(), "添加设备：" + message);
        }
    }

    @Override
    public void handleSuccess(int code, Object data) {
        fragment.resetState();
        fragment.stopAnim();
        fragment.tvWifiConnect.setVisibility(8);
        fragment.ivConfig.setBackgroundResource(R.drawable.add_success);
        fragment.btnReTry.setVisibility(8);
        fragment.btnShare.setVisibility(8);
        fragment.tvNextTime.setVisibility(8);
        fragment.tvShareTips.setVisibility(8);
        fragment.btnComplete.setVisibility(0);
        fragment.tvCustomToolBarTitle.setText(R.string.add_complete);
        fragment.getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
        Intent intent = new Intent("broad_cast_refresh_camera_list");
        intent.putExtra("intent_key_refresh_device_list_option", 2);
        fragment.getActivity().sendBroadcast(intent);
    }
}
