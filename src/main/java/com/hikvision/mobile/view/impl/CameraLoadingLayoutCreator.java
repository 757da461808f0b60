/*
 * Supplies the loading views for the camera list's pull-to-refresh: a header view for the top end
 * and a list-style footer for the bottom end.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class CameraLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
    final MapFragment mapFragment;

    CameraLoadingLayoutCreator(MapFragment mapFragment) {
        super();
        this.mapFragment = mapFragment;
    }

    @Override
    public final LoadingLayout create(Context context, boolean isHeader) {
        // isHeader selects which end is being built. Every other case gets the footer, so create
        // never returns null.
        if (isHeader) {
            return new PullToRefreshHeader(context);
        }
        return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.LIST_FOOTER);
    }
}
