/*
 * Sizes the draggable search result panel from the heights and screen position of its neighbouring
 * views, so it must run after those views have been laid out. It copies the measurements into the
 * drag layout as offsets and limits, and links the layout and the fragment both ways. It then
 * derives the panel's drag heights after subtracting the status bar, and sets layout params that
 * fit the panel above the bottom bar.
 */
package com.hikvision.mobile.view.impl;

import android.widget.RelativeLayout;

import com.hikvision.mobile.widget.MapCustomDragLayout;

final class SearchResultLayoutRunnable implements Runnable {
    final MapFragment mapFragment;

    SearchResultLayoutRunnable(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        int tvTopHeight = this.mapFragment.tvTop.getHeight();
        int tvTop1Height = this.mapFragment.tvTop1.getHeight();
        int tvBottomHeight = this.mapFragment.tvBottom.getHeight();
        int tabsHeight = this.mapFragment.mainActivity.llTabItems.getHeight();
        // The bottom offset includes the activity's tab bar, so the panel stays clear of both the
        // bottom bar and the tabs.
        tvBottomHeight += tabsHeight;
        int itemHeight = this.mapFragment.screenHeight - tvBottomHeight;
        int[] location = new int[2];
        this.mapFragment.tvTop1.getLocationOnScreen(location);
        // showPixel is the screen y coordinate of tvTop1's bottom edge, and it becomes the drag
        // layout's bottom limit.
        int showPixel = tvTop1Height + location[1];
        MapCustomDragLayout searchResultLayout = this.mapFragment.searchResultLayout;
        searchResultLayout.bottomOffset = tvBottomHeight;
        searchResultLayout.minHeight = tvTop1Height;
        searchResultLayout.topOffset = tvTopHeight;
        searchResultLayout.bottomLimit = showPixel;
        searchResultLayout.mapFragment = this.mapFragment;
        searchResultLayout.minMoveDistance = this.mapFragment.touchSlop;
        // The layout is registered as the fragment's topFlagListener, reached through the
        // mapFragment reference set just above.
        searchResultLayout.mapFragment.topFlagListener = searchResultLayout;
        int statusBarHeight = 0;
        int layoutStatusBarResId = searchResultLayout.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no status_bar_height resource, the id is 0 and the status bar counts
        // as 0 px.
        if (layoutStatusBarResId > 0) {
            statusBarHeight = searchResultLayout.getResources().getDimensionPixelSize(layoutStatusBarResId);
        }
        // Example: screenHeight 1920, bottomOffset 300, top 100 and status bar 60 give extraHeight
        // 1460. maxHeight also subtracts minHeight (tvTop1's height), so with 120 it is 1340.
        searchResultLayout.extraHeight = searchResultLayout.screenHeight - searchResultLayout.bottomOffset - tvTopHeight - statusBarHeight;
        searchResultLayout.maxHeight = searchResultLayout.screenHeight - searchResultLayout.bottomOffset - tvTopHeight - statusBarHeight - searchResultLayout.minHeight;
        // middleHeight is the layout's own current height, which only has meaning once the layout
        // has been measured.
        searchResultLayout.middleHeight = searchResultLayout.getHeight();
        // Dragging starts from maxHeight, with no earlier position.
        searchResultLayout.currentHeight = searchResultLayout.maxHeight;
        searchResultLayout.currentState = searchResultLayout.maxHeight;

        int rootCamerasLocation = showPixel;
        StringBuilder stringBuilder = new StringBuilder("run: ");
        stringBuilder.append(tvBottomHeight);
        stringBuilder.append(":");
        stringBuilder.append(tvTop1Height);
        stringBuilder.append(":");
        stringBuilder.append(tvTopHeight);
        stringBuilder.append(":");
        stringBuilder.append(rootCamerasLocation);
        int statusBarHeightResId = this.mapFragment.getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResId > 0) {
            this.mapFragment.topOffset = this.mapFragment.getActivity().getResources().getDimensionPixelSize(statusBarHeightResId);
        }
        // -1 is MATCH_PARENT width. Height example: a screenHeight of 1920 with bottom bar plus
        // tabs of 300 gives an itemHeight of 1620; subtracting tvTop1 120, tvTop 100 and a status
        // bar of 60 leaves 1340.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, ((itemHeight - tvTop1Height) - tvTopHeight) - this.mapFragment.topOffset);
        // Rule 2 is RelativeLayout.ABOVE, so the panel sits directly above tvBottom.
        params.addRule(2, this.mapFragment.tvBottom.getId());
        this.mapFragment.searchResultLayout.setLayoutParams(params);
    }
}
