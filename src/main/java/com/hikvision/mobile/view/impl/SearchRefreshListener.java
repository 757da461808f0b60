/*
 * On a refresh of the search list, turns off footer loading mode, clears the map overlays, leaves
 * around-search mode and reloads cameras for the trimmed search text.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;

final class SearchRefreshListener implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView> {
    final MapFragment mapFragment;

    SearchRefreshListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onRefresh(boolean fromPullDown) {
        this.mapFragment.setFooterLoadingMode(false);
        this.mapFragment.clearMapOverlays();
        this.mapFragment.isAroundSearch = false;
        // false is passed whatever the pull direction was, unlike the camera list refresh, which
        // forwards fromPullDown.
        this.mapFragment.searchPresenter.loadCameras(this.mapFragment.etSearchInput.getText().toString().trim(), false);
    }
}
