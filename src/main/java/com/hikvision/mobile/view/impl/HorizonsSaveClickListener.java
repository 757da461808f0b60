/*
 * Saves an edited camera view sector. On click it shows progress through the presenter's view,
 * sends the radius, direction and span for the camera id to the SDK, and then resets the editor.
 * The result of the save is delivered to a ShowPositionCallback.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.bean.CameraVisibleArea;
import com.hikvision.mobile.presenter.DevicePositionPresenter;
import com.hikvision.mobile.presenter.ShowPositionCallback;

final class HorizonsSaveClickListener implements View.OnClickListener {
    final MapFragment mapFragment;
    final int cameraId;
    final CameraVisibleArea visibleArea;

    HorizonsSaveClickListener(MapFragment mapFragment, int i, CameraVisibleArea cameraVisibleArea) {
        this.mapFragment = mapFragment;
        this.cameraId = i;
        this.visibleArea = cameraVisibleArea;
    }

    @Override
    public final void onClick(View view) {
        DevicePositionPresenter presenter = this.mapFragment.visibleAreaDrawer;
        // The int id is boxed to an Integer for the SDK call.
        Integer id = this.cameraId;
        CameraVisibleArea area = this.visibleArea;
        presenter.view.showProgressDialog();
        DXOpenSDK.getInstance().saveHorizonsOfDeviceConfigForMob(id, area.visibleRadius, area.directionAngle, area.spanAngle, new ShowPositionCallback(presenter, presenter.context));
        // The editor is reset right after the request is sent, without waiting for the result.
        this.mapFragment.resetVisibleAreaEditor();
    }
}
