/*
 * Live-edits a camera's visible radius from a seek bar. Each progress change updates the radius
 * label, stores the value in the visible-area object and redraws the sector at the camera's point,
 * using the area's current direction and span.
 */
package com.hikvision.mobile.view.impl;

import android.widget.SeekBar;

import com.amap.api.maps.model.LatLng;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.bean.CameraVisibleArea;

final class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MapFragment mapFragment;
    final CameraPointInfo cameraPoint;
    final CameraVisibleArea visibleArea;

    RadiusSeekListener(MapFragment mapFragment, CameraVisibleArea cameraVisibleArea, CameraPointInfo cameraPointInfo) {
        this.mapFragment = mapFragment;
        this.visibleArea = cameraVisibleArea;
        this.cameraPoint = cameraPointInfo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.mapFragment.tvVisibleRadius.setText(String.valueOf(progress));
        // Progress is stored unchanged, so a progress of 50 gives a visibleRadius of 50.
        this.visibleArea.visibleRadius = progress;
        this.mapFragment.visibleAreaDrawer.drawCircle(this.visibleArea.visibleRadius, this.visibleArea.directionAngle, this.visibleArea.spanAngle, new LatLng(this.cameraPoint.getLatitude(), this.cameraPoint.getLongitude()));
    }

    /**
     * Touch start and stop need no work, because each change is handled in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
