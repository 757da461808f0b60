/*
 * Draws a blue stroked rectangle around its full measured bounds to mark a selected area; the
 * color is fixed, and each draw builds a new Paint.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 选区域
 */
public class SelectedRectView extends View {
    private Paint paint;
    private int color = Color.BLUE;//画笔颜色

    public SelectedRectView(Context context) {
        this(context, null);
    }

    public SelectedRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SelectedRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//设置防抖动
        paint.setColor(color);
        // The 15 px stroke is centered on the edges, so about half of it falls outside the view's
        // bounds.
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);//画笔风格

        //在画布上划相应的图
        canvas.drawRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), paint);
    }
}
