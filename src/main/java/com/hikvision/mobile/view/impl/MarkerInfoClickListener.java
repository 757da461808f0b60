/*
 * Turns a tap on a marker's info window into a camera lookup. It shows progress, reads the camera
 * id from the marker snippet, stores the id on the fragment and asks the SDK for that camera.
 * MarkerCameraCallback handles the reply.
 */
package com.hikvision.mobile.view.impl;

import com.amap.api.maps.model.Marker;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.map.MarkerManager;

final class MarkerInfoClickListener implements MarkerManager.InfoClickListener {
    final MapFragment mapFragment;

    MarkerInfoClickListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onInfoClick(Marker marker) {
        this.mapFragment.showProgressDialog();
        // the snippet starts with the camera id, followed by ":::"
        this.mapFragment.selectedCameraId = Integer.parseInt(marker.getSnippet().split(":::")[0]);
        StringBuilder stringBuilder = new StringBuilder("cameraId: ");
        stringBuilder.append(this.mapFragment.selectedCameraId);
        DXOpenSDK.getInstance().getCamera(this.mapFragment.selectedCameraId, new MarkerCameraCallback(this, this.mapFragment.getActivity(), marker));
    }
}
