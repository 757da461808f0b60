/*
 * Handles the two buttons of the location error dialog. Cancel only closes the dialog. Confirm
 * shows progress, starts locating again and then closes the dialog.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;

import com.hikvision.security.mobile.lanzhouts.R;

final class DialogButtonClickListener implements View.OnClickListener {
    final MapFragment mapFragment;

    DialogButtonClickListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.btnCancel:
                this.mapFragment.locationErrorDialog.dismiss();
                return;
            case R.id.btnConfirm:
                this.mapFragment.showProgressDialog();
                this.mapFragment.startLocating();
                this.mapFragment.locationErrorDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
