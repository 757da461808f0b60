/*
 * Reacts to the add-device dialog. Choosing a camera stores it as the one to place and shows the
 * location tip. Closing the dialog flips adding mode, clears the choice and restores the add icon.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.widget.dialog.MapDevToAddDialog;
import com.hikvision.security.mobile.lanzhouts.R;

final class DevToAddSelectListener implements MapDevToAddDialog.SelectListener {
    final MapFragment mapFragment;

    DevToAddSelectListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClose() {
        // The flag is toggled rather than cleared, so the result depends on its state before
        // closing.
        this.mapFragment.isAddingCamera = !this.mapFragment.isAddingCamera;
        this.mapFragment.cameraToLocate = null;
        this.mapFragment.ibAddDevLoc.setImageResource(R.drawable.map_add_cam);
    }

    @Override
    public final void onCameraSelected(DX_CameraInfo camera) {
        this.mapFragment.cameraToLocate = camera;
        this.mapFragment.setLocationTipVisible(true);
    }
}
