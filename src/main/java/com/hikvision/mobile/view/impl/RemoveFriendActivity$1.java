package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class RemoveFriendActivity$1 extends PullToRefreshBase.LoadingLayoutCreator
{
    final RemoveFriendActivity activity;

    RemoveFriendActivity$1(RemoveFriendActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final LoadingLayout createLoadingLayout(Context context, boolean isHeader)
    {
        if(isHeader)
            return new PullToRefreshHeader(context);
        else
            return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.NORMAL);
    }
}
