/*
 * Gives every RecyclerView item the same left and right inset in pixels, so neighbouring items sit
 * 2 × spacing apart.
 */
package com.hikvision.mobile.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public HorizontalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Top and bottom keep whatever the base call set; e.g. spacing 8 gives a 16 px gap between
        // neighbours.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
