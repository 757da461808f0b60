/*
 * Live-edits a camera's direction angle from a seek bar. Each progress change updates the label,
 * writes the angle into the visible-area object and redraws the sector at the camera's point. The
 * redraw uses the area's current radius and span together with the new angle.
 */
package com.hikvision.mobile.view.impl;

import android.widget.SeekBar;

import com.amap.api.maps.model.LatLng;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.bean.CameraVisibleArea;

final class DirectionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MapFragment mapFragment;
    final CameraPointInfo cameraPoint;
    final CameraVisibleArea visibleArea;

    DirectionSeekListener(MapFragment mapFragment, CameraVisibleArea cameraVisibleArea, CameraPointInfo cameraPointInfo) {
        this.mapFragment = mapFragment;
        this.visibleArea = cameraVisibleArea;
        this.cameraPoint = cameraPointInfo;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.mapFragment.tvInitialDirect.setText(String.valueOf(progress));
        // Progress is stored as-is, so a progress of 90 becomes a directionAngle of 90.
        this.visibleArea.directionAngle = progress;
        // LatLng takes latitude first, so the point's latitude getter is read before its longitude
        // getter.
        this.mapFragment.visibleAreaDrawer.drawCircle(this.visibleArea.visibleRadius, this.visibleArea.directionAngle, this.visibleArea.spanAngle, new LatLng(this.cameraPoint.getLatitude(), this.cameraPoint.getLongitude()));
    }

    /**
     * Touch start and stop need no work, because every change is handled in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
