/*
 * Forwards pull-to-refresh events from the camera list to the fragment's search presenter, which
 * reloads the cameras that match the current search box text.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;

final class CameraListRefreshListener implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView> {
    final MapFragment mapFragment;

    CameraListRefreshListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onRefresh(boolean fromPullDown) {
        // The raw, untrimmed input text is passed, and the pull direction flag is passed on
        // unchanged.
        this.mapFragment.searchPresenter.loadCameras(this.mapFragment.etSearchInput.getText().toString(), fromPullDown);
    }
}
