/*
 * Supplies pull-to-refresh loading layouts: a default FooterLoadingLayout for the footer, and for
 * the header a PullToRefreshHeader whose last-refresh line shows the label given at construction.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;

/**
 * <功能描述> 头部为 PullToRefreshHeader、尾部为 FooterLoadingLayout 的加载布局创建器，
 * 头部的更新时间一栏显示构造时给定的文字。
 */
public class HorizontalAndVerticalLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
    private final String refreshTimeLabel;

    public HorizontalAndVerticalLoadingLayoutCreator(String refreshTimeLabel) {
        this.refreshTimeLabel = refreshTimeLabel;
    }

    @Override
    public LoadingLayout createLoadingLayout(Context context, boolean header) {
        if (!header) {
            return new FooterLoadingLayout(context);
        }
        PullToRefreshHeader refreshHeader = new PullToRefreshHeader(context);
        // Every header this creator makes gets the same fixed label.
        refreshHeader.setLastRefreshTime(refreshTimeLabel);
        return refreshHeader;
    }
}
