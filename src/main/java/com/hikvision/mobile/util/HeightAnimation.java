/*
 * An Animation that, on each frame, sets a view's layout height to a value between two heights and
 * requests a new layout, so the surrounding layout moves along with it.
 */
package com.hikvision.mobile.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把控件的高度从起始值渐变到目标值
 */
public class HeightAnimation extends Animation {

    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Going from 0 to 300, interpolatedTime 0.5 sets the height to 150. The view must already
        // have layout params, since they are written in place.
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the animation changes the view's bounds.
        return true;
    }
}
