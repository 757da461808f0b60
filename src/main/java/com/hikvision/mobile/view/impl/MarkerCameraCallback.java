/*
 * Receives the result of fetching one camera after a map marker's info window is tapped. On
 * success with a non-empty list, it stores the first camera as the current one, shows a device
 * marker at the tapped marker's position and opens that camera's card. The progress dialog is
 * dismissed on success, on error and on finish.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.mobile.base.ApiCallback;

final class MarkerCameraCallback extends ApiCallback {
    final MarkerInfoClickListener clickListener;
    final Marker marker;

    MarkerCameraCallback(MarkerInfoClickListener markerInfoClickListener, Context context, Marker marker) {
        super(context);
        this.clickListener = markerInfoClickListener;
        this.marker = marker;
    }

    @Override
    public final void onFinished() {
        this.clickListener.mapFragment.dismissProgressDialog();
    }

    @Override
    public final void handleSuccess(int requestCode, Object data) {
        this.clickListener.mapFragment.dismissProgressDialog();
        DX_CameraListRspModel response = (DX_CameraListRspModel) data;
        // A null response, a null list or an empty list changes nothing except closing the dialog.
        // When several cameras come back, only the first one is used.
        if (response != null && response.cameraList != null && response.cameraList.size() > 0) {
            this.clickListener.mapFragment.currentCamera = response.cameraList.get(0);
            StringBuilder stringBuilder = new StringBuilder("cameraInfo名字: ");
            stringBuilder.append(this.clickListener.mapFragment.currentCamera.cameraName);
            // The PoiItem is built from the tapped marker's coordinates, so the device marker is
            // placed exactly where the tapped marker was.
            this.clickListener.mapFragment.showPoiMarker(new PoiItem("", new LatLonPoint(this.marker.getPosition().latitude, this.marker.getPosition().longitude), ":::设备", ""), false);
            this.clickListener.mapFragment.showCameraCard(this.clickListener.mapFragment.currentCamera, false);
        }
    }

    @Override
    public final void handleError(int errorCode, String errorMessage) {
        this.clickListener.mapFragment.dismissProgressDialog();
    }
}
