/*
 * ScrollView that enlarges a chosen child when the user drags down while already scrolled to the
 * top, and animates it back on release. The child's id comes from a layout attribute and is looked
 * up once inflation finishes. The touch handler records the child's measured size on the first
 * touch. On each move it grows the width by 60% of the drag and keeps the aspect ratio, consuming
 * those moves so the content does not scroll. On up or cancel, a 200 ms animation returns the
 * child to the recorded size.
 */
package com.hikvision.mobile.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ZoomScrollView extends ScrollView implements View.OnTouchListener {

    private final String TAG = "ZoomScrollView";

    /**
     * Y position where the current zoom gesture started; it is measured against the pointer Y of
     * later moves.
     */
    private float touchStartY = 0;

    /**
     * True while a downward drag is resizing the child; a release only animates back when this is
     * set.
     */
    private Boolean zooming = false;

    View zoomView = null;
    private int contentResourceId;

    /**
     * Baseline size captured on the first touch; zooming grows from it and the release animation
     * returns to it.
     */
    private int originalWidth = 0;
    private int originalHeight = 0;
    private boolean firstTouch = true;

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ZoomScrollView(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributeList = getContext().obtainStyledAttributes(attrs, com.hikvision.security.mobile.lanzhouts.R.styleable.ZoomScrollView);
        // With no attribute the id is -1.
        contentResourceId = attributeList.getResourceId(0, -1);
        attributeList.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnTouchListener(this);
        // The lookup runs here because the children exist only once inflation has finished.
        zoomView = findViewById(contentResourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        boolean bResponse = true;

        final ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // The size is taken only once, so a later layout change of the child is not picked up as a
        // new baseline.
        if (firstTouch) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();
            firstTouch = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // Zooming starts only when the content is at the top; otherwise the move is
                    // left to normal scrolling.
                    if (getScrollY() != 0) { // only start zooming when scrolled to the top
                        break;
                    }
                    // The start Y is fixed on the first move at the top, not on ACTION_DOWN.
                    touchStartY = event.getY();
                }
                // The drag is damped to 60%: moving 100 px down gives a distance of 60.
                int distance = (int) ((event.getY() - touchStartY) * 0.6);
                if (distance >= 0) { // zoom mode
                    zooming = true;
                    lp.width = originalWidth + distance;
                    // Height keeps the original ratio: from 400 x 200, a distance of 60 gives
                    // width 460 and height 200 / 400 * 460 = 230.
                    lp.height = (int) ((originalHeight + 0.0) / originalWidth * (lp.width));
                    zoomView.setLayoutParams(lp);
                    // Returning true consumes the move so the ScrollView does not scroll while
                    // zooming.
                    return bResponse;
                }
                // An upward drag (negative distance) falls through to normal scrolling without
                // changing the size.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!zooming) {
                    break;
                }
                zooming = false;
                final ViewGroup.LayoutParams LayoutParams = zoomView.getLayoutParams();
                final float startWidth = zoomView.getLayoutParams().width;
                final float startHeight = zoomView.getLayoutParams().height;
                final float widthLimit = originalWidth;
                final float heightLimit = originalHeight;

                // The animator runs from 0 to 1 over 200 ms and drives a linear blend between the
                // zoomed size and the original size.
                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();

                        // For example, a start width of 460 and a limit of 400 at value 0.5 gives
                        // 460 - 0.5 * 60 = 430.
                        LayoutParams.width = (int) (startWidth - value * (startWidth - widthLimit));
                        LayoutParams.height = (int) (startHeight - value * (startHeight - heightLimit));
                        zoomView.setLayoutParams(LayoutParams);
                    }
                });
                valueAnimator.start();
                break;
            default:
                break;
        }

        // Apart from active zoom moves, false is returned so the ScrollView still handles the
        // event itself.
        return false;
    }
}
