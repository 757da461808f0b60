/*
 * Defines the refresh modes and the two listener styles used by PullToRefreshBase; showHeader and
 * showFooter decide which ends may be pulled.
 */
package com.hikvision.mobile.widget.pulltorefresh;

/**
 * <功能描述> 下拉刷新控件的模式与回调定义，由 PullToRefreshBase 实现。
 */
public interface PullToRefreshDefs {

    /**
     * 刷新模式：禁用、仅下拉刷新、仅上拉加载、两端皆可。
     */
    enum PullToRefreshMode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        /**
         * BOTH answers true here and in showFooter; DISABLED answers false to both.
         */
        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 刷新回调。pullDown 为 true 表示下拉刷新，false 表示上拉加载更多。
     */
    interface OnRefreshListener<V> {
        void onRefresh(boolean pullDown);
    }

    /**
     * 两端分开的刷新回调，参数为触发刷新的控件。
     */
    interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshDefs refreshView);

        void onPullUpToRefresh(PullToRefreshDefs refreshView);
    }
}
