/*
 * Item decoration that draws grid dividers with a fixed drawable and reserves room for them.
 * getItemOffsets gives each item a right and/or bottom gap of 2 px, and works out last-row and
 * last-column positions from adapter positions and the span count. onDraw then paints a horizontal
 * bar under each visible child outside a partial last row and a vertical bar to the right of every
 * visible child. getSpanCount supports both GridLayoutManager and StaggeredGridLayoutManager. Both
 * overrides use the RecyclerView overloads without a State argument.
 */
package com.hikvision.mobile.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * <功能描述> 表格控件分割线。
 *
 */
public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute read in the constructor; its drawable is then replaced by the app's own
     * divider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**上下文对象。 */
    private Context context;
    /**分割线图像。 */
    private Drawable divider;

    /**分割线宽度。 */
    public int dividerWidth;

    /**分割线高度。 */
    public int dividerHeight;

    /**
     * 构造方法。
     *
     * @param context 说明 context 不能为空
     */
    public GridDividerDecoration(Context context) {
        // The theme's listDivider is read and the TypedArray recycled, but divider is assigned
        // again below from the app resource.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        this.context = context;
        // Sizes are raw pixels, not dp; the fields are public, so callers may change them after
        // construction.
        this.dividerHeight = 2;
        this.dividerWidth = 2;
        divider = this.context.getResources().getDrawable(com.
                hikvision.security.mobile.lanzhouts.R.drawable.shape_device_more_grid_divider);
    }

    /**
     * Returns -1 for any other layout manager; x % -1 is 0, so the last-row checks then see no
     * partial row.
     */
    private static int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int childrenCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        // Counts visible children, not adapter items; e.g. 7 children with span 3 gives 7 - 1 = 6,
        // so children 0–5 get a bottom bar and child 6 does not, while 6 children give 6 and all
        // get one.
        int lastRowIndex = childrenCount - childrenCount % spanCount;
        for (int i = 0; i < childrenCount; i++) {
            if (i < lastRowIndex) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                // Extending right by dividerWidth makes the horizontal bar also cover the corner
                // where it meets the vertical bar.
                final int right = child.getRight() + params.rightMargin +
                        dividerWidth;
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        // Every child gets a vertical bar, including the last column, matching the right offset
        // that getItemOffsets gives most items.
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerWidth;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        boolean isLastRow = false;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Items in a partial last row: with 7 items and span 3 the threshold is 6, so only
            // position 6; with 6 items the threshold is 6 and no position qualifies.
            isLastRow = itemPosition >= itemCount - itemCount % spanCount;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                isLastRow = itemPosition >= itemCount - itemCount % spanCount;
            } else {
                // In a horizontal staggered grid, rows and columns swap, so the last span index
                // counts as the last row.
                isLastRow = (itemPosition + 1) % spanCount == 0;
            }
        }
        if (isLastRow) {
            // Last-row items get only a right gap, with no bottom gap.
            outRect.set(0, 0, dividerWidth, 0);
        } else {
            boolean isLastLine = false;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                // Last column in a vertical grid: with span 3, positions 2, 5, 8… get a bottom gap
                // but no right gap.
                isLastLine = (itemPosition + 1) % spanCount == 0;
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    isLastLine = (itemPosition + 1) % spanCount == 0;
                } else {
                    isLastLine = itemPosition >= itemCount - itemCount % spanCount;
                }
            }
            if (isLastLine) {
                outRect.set(0, 0, 0, dividerHeight);
            } else {
                // Any other layout manager fails both instanceof checks and lands here with both
                // gaps.
                outRect.set(0, 0, dividerWidth, dividerHeight);
            }
        }
    }
}
