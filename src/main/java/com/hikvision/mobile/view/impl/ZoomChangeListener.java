/*
 * Tracks the map's zoom level. Once a map camera move or zoom finishes, the new zoom is stored on
 * the fragment; changes during the move are ignored.
 */
package com.hikvision.mobile.view.impl;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class ZoomChangeListener implements AMap.OnCameraChangeListener {
    final MapFragment mapFragment;

    ZoomChangeListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the final position is recorded, so currentZoom keeps its old value while a gesture
        // is still in progress.
        this.mapFragment.currentZoom = cameraPosition.zoom;
        StringBuilder stringBuilder = new StringBuilder("当前缩放级别: ");
        stringBuilder.append(this.mapFragment.currentZoom);
    }
}
