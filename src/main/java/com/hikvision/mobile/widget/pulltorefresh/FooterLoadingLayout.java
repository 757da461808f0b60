/*
 * Builds a footer in code: a centered row holding a hidden small spinner, a hint text and a hidden
 * no-more tip, padded top and bottom by a dp amount. The pull-state callbacks then swap the hint
 * string and toggle the visibility of the three views.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * <功能描述> 上拉加载更多的尾部布局：进度圈、提示文字，以及没有更多数据时的提示。
 */
public class FooterLoadingLayout extends LoadingLayout {
    /** 各列表使用的尾部样式，显示相同。 */
    public enum FooterLoadingStyle {
        CAMERA_LIST, DEFAULT, DEVICE_LIST, GRID, LIST_FOOTER, LOAD_MORE, NORMAL, SEARCH_LIST, SHARE_LIST
    }

    /** COMPACT 上下留白较小。 */
    public enum Style {
        COMPACT, PULL_UP_TO_LOAD
    }

    /** 拉动状态提示。 */
    public final TextView hintTextView;
    /** 没有更多数据时的提示。 */
    public final TextView tipTextView;
    private final ProgressBar progressBar;

    public FooterLoadingLayout(Context context) {
        this(context, 14);
    }

    public FooterLoadingLayout(Context context, FooterLoadingStyle style) {
        this(context, 14);
    }

    /**
     * COMPACT gives 6dp padding and every other Style gives 14dp; the two constructors above
     * always use 14dp.
     */
    public FooterLoadingLayout(Context context, Style style) {
        this(context, style == Style.COMPACT ? 6 : 14);
    }

    /**
     * The base receives false for header and the pull-from-end mode, which marks this as the
     * bottom layout.
     */
    private FooterLoadingLayout(Context context, int paddingDp) {
        super(context, false, PullToRefreshDefs.PullToRefreshMode.PULL_FROM_END);
        // Converts dp to px with truncation: 14dp at density 2.0 is 28px, and 6dp at density 0.75
        // is 4.5, cut to 4px.
        int padding = (int) (paddingDp * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        hintTextView = new TextView(context);
        hintTextView.setText(R.string.xlistview_header_hint_more);
        tipTextView = new TextView(context);
        tipTextView.setText(R.string.xlistview_footer_no_more);
        tipTextView.setVisibility(View.GONE);
        row.addView(progressBar);
        row.addView(hintTextView);
        row.addView(tipTextView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onPull() {
        hintTextView.setText(R.string.xlistview_header_hint_more);
    }

    @Override
    public void onRefreshing() {
        // The spinner stays visible until onReset or onNoMoreData hides it; onPull and
        // onReleaseToRefresh only change the text.
        hintTextView.setText(R.string.xlistview_header_hint_loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseToRefresh() {
        hintTextView.setText(R.string.xlistview_footer_hint_ready);
    }

    @Override
    public void onReset() {
        // Restores the initial state, including the hint that onNoMoreData hid; without this, the
        // footer would stay on the no-more tip.
        hintTextView.setText(R.string.xlistview_header_hint_more);
        hintTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tipTextView.setVisibility(View.GONE);
    }

    @Override
    public void onNoMoreData() {
        // The pull hint and spinner give way to the no-more tip until the next reset.
        hintTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tipTextView.setVisibility(View.VISIBLE);
    }
}
