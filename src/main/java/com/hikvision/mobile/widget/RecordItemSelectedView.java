/*
 * Draws a stroked rectangle around its full measured bounds as a selection frame. Every
 * constructor reads the color from resources before the first draw, and onDraw builds a new Paint
 * on each call.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 选中边框View
 */
public class RecordItemSelectedView extends View {
    private Paint paint;
    //画笔颜色
    private int color;

    public RecordItemSelectedView(Context context) {
        super(context);
        initColor(context);
    }

    public RecordItemSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor(context);
    }

    public RecordItemSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context);
    }
    private void initColor(Context context) {
        // The color is read once here and never changes afterwards.
        color = context.getResources().getColor(R.color.record_item_sel_color);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//设置防抖动
        paint.setColor(color);
        // The 10 px stroke is centered on the rectangle edges, so half of it lies outside the
        // view's bounds.
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);//画笔风格

        //在画布上划相应的图
        canvas.drawRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), paint);
    }
}
