/*
 * Grid layout manager that sizes its RecyclerView to the summed height of its rows when that total
 * is smaller than the space offered. onMeasure first runs the default measurement, then steps
 * through the items one row at a time. For each row it measures the first item through
 * measureChild with UNSPECIFIED specs, and childSizes carries each width and height back. If the
 * content total fits, it becomes the measured height; otherwise the default measurement is run
 * again.
 */
package com.hikvision.mobile.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * <功能描述> 自适应RecyclerView表格内容高度的布局管理器。
 *
 */

public class AutoHeightGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch [width, height] pair that measureChild writes and onMeasure reads, reused for each
     * row.
     */
    private int[] childSizes;

    /**
     * Set only in the constructor; onMeasure steps through positions by this value.
     */
    private int spanCount;

    /**
     * 构造方法。
     *
     * @param context 上下文
     * @param span 每行的item数量
     */
    public AutoHeightGridLayoutManager(Context context, int span) {
        super(context, span);
        childSizes = new int[2];
        spanCount = span;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // When state.getItemCount() is 0, the result of the first super.onMeasure call is kept.
        if (state.getItemCount() == 0) {
            return;
        }

        // 逐行测量每行第一个子项，累加得到内容总高度
        int heightTotal = 0;
        // Only the first item of each row is measured, so each row counts as that item's height;
        // e.g. 7 items with span 3 measure positions 0, 3 and 6, giving three rows.
        for (int i = 0; i < getItemCount(); i += spanCount) {
            // UNSPECIFIED lets each child report its natural height instead of being cut to the
            // parent's limit.
            final int widthSpecSafe = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.UNSPECIFIED);
            final int heightSpecSafe = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.UNSPECIFIED);
            measureChild(i, recycler, widthSpecSafe, heightSpecSafe, childSizes);
            heightTotal += childSizes[1];
        }
        // With EXACTLY the full given height is kept; with AT_MOST or UNSPECIFIED the content
        // total is used, e.g. total 300 under AT_MOST 500 measures 300.
        if (heightTotal < heightSize) {
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    heightTotal = heightSize;
            }
            setMeasuredDimension(widthSize, heightTotal);
        } else {
            // When content fills or overflows the available height, the default grid measurement
            // is used again.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    private void measureChild(int position,
                               RecyclerView.Recycler recycler,
                               int widthSpec,
                               int heightSpec,
                               int[] outSize) {
        final View view = recycler.getViewForPosition(position);
        // Measuring with margins first fills the decorated sizes, so the padding sums below
        // include the decoration insets (decorated minus raw size).
        super.measureChildWithMargins(view, 0, 0);
        if (view != null) {
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int hPadding = getPaddingLeft() + getPaddingRight()
                    + getDecoratedMeasuredWidth(view) - view.getMeasuredWidth();
            final int vPadding = getPaddingTop() + getPaddingBottom()
                    + getDecoratedMeasuredHeight(view) - view.getMeasuredHeight();

            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, hPadding, p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, vPadding, p.height));
            outSize[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            outSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
            // The view goes back to the recycler so measuring does not keep it attached.
            recycler.recycleView(view);
        }
    }
}
