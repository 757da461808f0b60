/*
 * Places its visible children as centered buttons on a grid, sizing every slot from the first
 * visible child's measured size. onMeasure must run first: it measures the children, rebuilds
 * visibleChildren and derives topOffset for vertical centering, and onLayout reads all three.
 * onLayout chooses the grid from the count: one or two children in one row, four in a 2x2 grid,
 * five as three over two, and any other count in rows of three.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.mobile.util.DensityUtil;

import java.util.ArrayList;

public class PlayFuncControlLayout extends ViewGroup {

    private int viewWidth;
    private int viewHeight;
    /**
     * Defaults are in dp and converted to px in the constructor; each child gets horizontalSpacing
     * on both sides, so neighbours are twice that apart.
     */
    private int horizontalSpacing = 20;
    private int verticalSpacing = 20;
    /**
     * Replaced by onMeasure whenever a child is visible.
     */
    private int topOffset = 20;

    //可见子元素列表
    private ArrayList<View> visibleChildren = new ArrayList<>();


    public PlayFuncControlLayout(Context context) {
        this(context, null);
    }

    public PlayFuncControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayFuncControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //控件元素距离
        verticalSpacing = DensityUtil.dp2px(context, verticalSpacing);
        horizontalSpacing = DensityUtil.dp2px(context, horizontalSpacing);
    }

    //计算左偏移量 列数+中间的空隙...
    private int getLeftOffset(int columnCount, int pictureWidth) {
        // The width left after columnCount slots, each padded by 2*horizontalSpacing, is split
        // evenly; e.g. width 1000 with three 200 px slots and spacing 20 gives (1000-600-120)/2 =
        // 140.
        int leftOffset = (viewWidth - columnCount * pictureWidth - columnCount * horizontalSpacing * 2) / 2;
        return leftOffset;
    }


    private static int wideColumnCount = 3;
    private static int narrowColumnCount = 2;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnCount;
        int childCount = getChildCount();
        // Placeholder sizes, used only when no child is visible, in which case no loop body runs.
        int pictureHeight = 10;
        int pictureWidth = 10;
        if (visibleChildren.size() > 0) {
            pictureHeight = visibleChildren.get(0).getMeasuredHeight();
            pictureWidth = visibleChildren.get(0).getMeasuredWidth();
        }

        View view;
        int width;
        int begin;
        int right;
        int bottom;

        int totalNum = visibleChildren.size();
        // Counts 0, 1 and 2 use one row with as many columns as children, so a single child is
        // centered.
        if (totalNum <= narrowColumnCount) {
            //1、2的情况
            columnCount = totalNum;
            int leftOffset = getLeftOffset(columnCount, pictureWidth);
            for (int i = 0; i < totalNum; i++) {
                view = visibleChildren.get(i);
                width = pictureWidth;

                // x = column*(width+2*spacing) + leftOffset + spacing; e.g. width 1000, two 200 px
                // slots, spacing 20 give leftOffset 260, so the slots start at 280 and 520,
                // leaving 280 px on each side.
                begin = (i % narrowColumnCount) * width
                        + leftOffset + (i % narrowColumnCount) * horizontalSpacing * 2 + horizontalSpacing;
                right = begin + width;
                // i / 2 is 0 for every child here, so each bottom is topOffset + pictureHeight.
                bottom = topOffset + (pictureHeight + verticalSpacing) * (i / narrowColumnCount) + pictureHeight;
                new StringBuilder().append("onLayout: 1、2时的情况 left=").append(begin).append(" top=").append(bottom - pictureHeight);
                view.layout(begin, bottom - pictureHeight, right, bottom);//左，上，右，下
            }
        } else if (totalNum == 4) {
            columnCount = narrowColumnCount;
            int leftOffset = getLeftOffset(columnCount, pictureWidth);
            for (int i = 0; i < totalNum; i++) {
                view = visibleChildren.get(i);

                width = pictureWidth;
                begin = i % narrowColumnCount * width + leftOffset + (i % narrowColumnCount) * horizontalSpacing * 2 + horizontalSpacing; //1，上下和左右都有边距
                right = begin + width;
                bottom = topOffset + (pictureHeight + verticalSpacing) * (i / narrowColumnCount) + pictureHeight;
                view.layout(begin, bottom - pictureHeight, right, bottom);//左，上，右，下
            }
        } else if (totalNum == 5) {
            columnCount = wideColumnCount;
            int leftOffset = getLeftOffset(columnCount, pictureWidth);
            // The loop bound is the first row's three slots.
            for (int i = 0; i < wideColumnCount; i++) {
                view = visibleChildren.get(i);

                width = pictureWidth;
                begin = i % wideColumnCount * width + leftOffset + (i % wideColumnCount) * horizontalSpacing * 2 + horizontalSpacing; //1，上下和左右都有边距
                right = begin + width;
                bottom = topOffset + (pictureHeight + verticalSpacing) * (i / wideColumnCount) + pictureHeight;
                view.layout(begin, bottom - pictureHeight, right, bottom);//左，上，右，下
                new StringBuilder().append("onLayout: 5个情况 left=").append(begin).append(" top=").append(bottom - pictureHeight);
            }
            columnCount = narrowColumnCount;
            leftOffset = getLeftOffset(columnCount, pictureWidth);
            for (int i = wideColumnCount; i < totalNum; i++) {
                view = visibleChildren.get(i);
                // index restarts the column count at 0 so the second row uses the two-column
                // offset.
                int index = i - wideColumnCount;

                width = pictureWidth;
                begin = index % narrowColumnCount * width + leftOffset + (index % narrowColumnCount) * horizontalSpacing * 2 + horizontalSpacing; //1，上下和左右都有边距
                right = begin + width;
                // i / 3 is 1 for i = 3 and 4, putting both on the second row.
                bottom = topOffset + (pictureHeight + verticalSpacing) * ((i) / wideColumnCount) + pictureHeight;
                view.layout(begin, bottom - pictureHeight, right, bottom);//左，上，右，下
                new StringBuilder().append("onLayout: 5个情况 left=").append(begin).append(" top=").append(bottom - pictureHeight);

            }
        } else {
            columnCount = wideColumnCount;//3列
            int leftOffset = getLeftOffset(columnCount, pictureWidth);
            for (int i = 0; i < totalNum; i++) {
                view = visibleChildren.get(i);

                width = pictureWidth;
                begin = i % wideColumnCount * width + leftOffset + (i % wideColumnCount) * horizontalSpacing * 2 + horizontalSpacing; //+horizontalSpacing 1，上下和左右都有边距
                right = begin + width;
                bottom = topOffset + (pictureHeight + verticalSpacing) * (i / wideColumnCount) + pictureHeight;
                view.layout(begin, bottom - pictureHeight, right, bottom);//左，上，右，下
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The spec sizes are taken regardless of mode, and onLayout centers within them.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured before the visible list reads their sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        //清空可见元素集合
        visibleChildren.clear();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                visibleChildren.add(getChildAt(i));
            }
        }

        if (visibleChildren.size() > 0) {
            int pictureHeight = visibleChildren.get(0).getMeasuredHeight();
            visibleChildren.get(0).getMeasuredWidth();
            //最多两行...
            int totalRow = (visibleChildren.size() >= 4) ? 2 : 1;
            //上下偏移量
            topOffset = (viewHeight - totalRow * pictureHeight - (totalRow - 1) * verticalSpacing) / 2;
        }

    }
}
