/*
 * Click handler that resets the fragment's visible-area editor. The same reset also runs after a
 * sector is saved.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;

final class ResetVisibleAreaClickListener implements View.OnClickListener {
    final MapFragment mapFragment;

    ResetVisibleAreaClickListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        this.mapFragment.resetVisibleAreaEditor();
    }
}
