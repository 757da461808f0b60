/*
 * Supplies the loading views for the search list's pull-to-refresh: a header for the top end and a
 * list-style footer for the bottom end. This is the same pair the camera list uses.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class SearchLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
    final MapFragment mapFragment;

    SearchLoadingLayoutCreator(MapFragment mapFragment) {
        super();
        this.mapFragment = mapFragment;
    }

    @Override
    public final LoadingLayout create(Context paramContext, boolean paramBoolean) {
        // A true flag means the header is being built. Otherwise the footer is returned, so the
        // result is never null.
        if (paramBoolean) {
            return new PullToRefreshHeader(paramContext);
        }
        return new FooterLoadingLayout(paramContext, FooterLoadingLayout.FooterLoadingStyle.LIST_FOOTER);
    }
}
