/*
 * Handles the confirm and cancel buttons of the dialog that places a camera on the map. On confirm
 * it looks up the local point store for the chosen camera and user. If no point exists, it shows
 * progress and sends the pending position to the SDK; otherwise it shows a toast saying a location
 * is already set. The location tip is hidden after every confirm or cancel.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.presenter.DevicePositionPresenter;
import com.hikvision.mobile.presenter.SavePositionCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

final class CameraLocateConfirmListener implements ConfirmDialogListener {
    final MapFragment mapFragment;

    CameraLocateConfirmListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onConfirm() {
        // When no camera has been chosen, nothing is saved, but the tip is still hidden below.
        if (this.mapFragment.cameraToLocate != null) {
            List<CameraPointInfo> points = this.mapFragment.cameraPointRepository.queryCameraPoints(this.mapFragment.cameraToLocate.cameraId, this.mapFragment.userId);
            // A null result and an empty list both count as no stored point, so a new position is
            // saved only in that case.
            if (points == null || points.size() <= 0) {
                DevicePositionPresenter presenter = this.mapFragment.visibleAreaDrawer;
                double longitude = this.mapFragment.pendingCameraPosition.longitude;
                double latitude = this.mapFragment.pendingCameraPosition.latitude;
                int cameraId = this.mapFragment.cameraToLocate.cameraId;
                presenter.view.showProgressDialog();
                // coordinates are saved with six decimal places
                double roundedLongitude = Math.round(longitude * 1E06) / 1E06;
                double roundedLatitude = Math.round(latitude * 1E06) / 1E06;
                // The SavePositionCallback, built on the presenter and its context, receives the
                // result of the save.
                DXOpenSDK.getInstance().saveDeviceMapConfigForMob(roundedLongitude, roundedLatitude, cameraId, new SavePositionCallback(presenter, presenter.context));
            } else {
                ToastUtil.show(this.mapFragment.getActivity(), R.string.map_camera_locate_alrady_set);
            }
        }
        this.mapFragment.setLocationTipVisible(false);
    }

    @Override
    public final void onCancel() {
        // Cancel never saves anything. The temporary marker is removed so that the map does not
        // keep showing an unsaved position.
        this.mapFragment.removeCameraLocateMarker();
        this.mapFragment.setLocationTipVisible(false);
    }
}
