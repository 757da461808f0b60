/*
 * Header view for pull-to-refresh that changes its hint text, arrow rotation and progress spinner
 * as the base class calls its state callbacks. The constructor inflates the layout, looks up the
 * child views and builds two 180 ms rotations that keep their end angle. The mode field picks
 * between the header and "more"/footer strings and decides whether the time row shows. onPull
 * turns the arrow back only after onReleaseToRefresh has flipped it, and onRefreshing and onReset
 * both clear the animation so the arrow always starts again from 0 degrees.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * <功能描述> 下拉刷新头部布局。
 *
 */
public final class PullToRefreshHeader extends LoadingLayout {
    private ImageView arrowView;
    public TextView hintText;
    public TextView timeText;
    private ProgressBar progressBar;
    private ViewGroup timeLayout;
    public TextView moreHintText;
    public TextView recentUpdateText;
    /**
     * END switches the hints to the "more" and footer strings and hides the time row; BOTH only
     * hides the time row; START keeps the layout's defaults.
     */
    public static enum HeaderMode {
        START,
        BOTH,
        END
    }
    /**
     * Written last in the constructor and only read by the state callbacks.
     */
    private HeaderMode mode = HeaderMode.START;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    /**
     * 构造方法。
     *
     * @param context 说明 context 不能为空
     */
    public PullToRefreshHeader(Context context) {
        // Public construction always passes START, so this path keeps the time row visible and
        // uses the normal header strings.
        this(context, HeaderMode.START);
    }

    /**
     * 构造方法。
     *
     * @param context 说明 context 不能为空
     * @param mode  说明 mode模式
     */
    private PullToRefreshHeader(Context context, HeaderMode mode) {
        // The base class is always told PULL_FROM_START, whatever mode is given.
        super(context, true, PullToRefreshBase.PullToRefreshMode.PULL_FROM_START);
        setContentView(com.hikvision.security.mobile.lanzhouts.R.layout.pull_to_refresh_header);
        arrowView = (ImageView) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_arrow);
        hintText = (TextView) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_hint);
        timeText = (TextView) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_time);
        progressBar = (ProgressBar) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_progress);
        timeLayout = (ViewGroup) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_time_layout);
        moreHintText = (TextView) findViewById(com.hikvision.security.mobile.lanzhouts.R.id.header_hint_more);
        recentUpdateText = (TextView) findViewById(R.id.tvRecentUpdate);
        // Pivot 0.5 relative to self is the view centre, so the arrow flips in place from 0 to
        // -180 degrees; setFillAfter keeps it flipped once the 180 ms run ends.
        rotateUpAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
        // Only BOTH and END hide the time row; START leaves the visibility set in the layout.
        if (mode == HeaderMode.BOTH) {
            timeLayout.setVisibility(View.GONE);
        } else if (mode == HeaderMode.END) {
            timeLayout.setVisibility(View.GONE);
        }
        this.mode = mode;
    }

    @Override
    public void onPull() {
        if (mode == HeaderMode.END) {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_more);
        } else {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_normal);
        }
        // Rotating back only when the up animation is attached stops a pull from rest from
        // spinning the arrow out of -180.
        if (rotateUpAnimation == arrowView.getAnimation()) {
            arrowView.startAnimation(rotateDownAnimation);
        }
    }

    @Override
    public void onRefreshing() {
        hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_loading);
        // Dropping the fill-after rotation here means the arrow is at 0 degrees when onReset shows
        // it again.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseToRefresh() {
        if (mode == HeaderMode.END) {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_footer_hint_ready);
        } else {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_ready);
        }
        // Runs on every call, so a repeated release restarts the flip from 0.
        arrowView.startAnimation(rotateUpAnimation);
    }

    @Override
    public void onReset() {
        if (mode == HeaderMode.END) {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_more);
        } else {
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_header_hint_normal);
        }
        // Undoes onRefreshing and onNoMoreData: arrow back at 0 and visible, spinner and "no more"
        // text hidden.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        moreHintText.setVisibility(View.GONE);
    }

    @Override
    public void onNoMoreData() {
        // Only END mode reacts; in START and BOTH this callback changes nothing.
        if (mode == HeaderMode.END) {
            moreHintText.setVisibility(View.VISIBLE);
            hintText.setText(com.hikvision.security.mobile.lanzhouts.R.string.xlistview_footer_no_more);
        }
    }

    /**
     * 设置最近一次更新时间。
     *
     * @param lastUpdateTimeLabel 说明 lastUpdateTimeLabel 不能为空
     */
    public void setLastRefreshTime(CharSequence lastUpdateTimeLabel) {
        // The label is shown as given, so the caller formats the time.
        timeText.setText(lastUpdateTimeLabel);
    }
}
