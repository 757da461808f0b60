package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * <功能描述> 下拉刷新的头部、尾部布局基类。PullToRefreshBase 在刷新状态变化时回调这些方法。
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * 构造方法。
     *
     * @param context 上下文
     * @param header  true 为头部布局
     * @param mode    布局所在的一端
     */
    public LoadingLayout(Context context, boolean header, PullToRefreshDefs.PullToRefreshMode mode) {
        super(context);
    }

    /**
     * 用布局资源填充内容。
     *
     * @param layoutId 布局资源
     */
    protected final void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    /** 显示布局内容。 */
    public final void show() {
        setVisibility(VISIBLE);
    }

    /** 隐藏布局内容，拉动时仍占原来的位置。 */
    public final void hide() {
        setVisibility(INVISIBLE);
    }

    /** 正在拉动，距离还不够松手刷新。 */
    public abstract void onPull();

    /** 正在刷新。 */
    public abstract void onRefreshing();

    /** 距离已够，松手即刷新。 */
    public abstract void onReleaseToRefresh();

    /** 回到初始状态。 */
    public abstract void onReset();

    /** 没有更多数据可加载。 */
    public abstract void onNoMoreData();
}
