/*
 * Draws a red stroked frame over a camera preview, placed once in the constructor from the full
 * display size rather than from this view's own size. The frame spans 10% to 90% of the screen
 * width. When the screen is wider than it is tall, the frame spans 25% to 75% of the height.
 * Otherwise it is a vertically centered square whose side is 0.8 of the width.
 */
package com.hikvision.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 相机预览上的矩形框View
 */
public class RectOnCamera extends View {
    //矩形框宽占比 0.8
    private Paint paint;
    private int screenWidth;
    private int screenHeight;
    private RectF frameRect;
    private Point center;
    private int inset;

    public RectOnCamera(Context context) {
        this(context, null);
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectOnCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化屏幕信息
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//设置防抖动
        paint.setColor(0xffff0000);
        paint.setStrokeWidth(5.0f);
        paint.setStyle(Paint.Style.STROKE);//画笔风格
        int left = (int) (screenWidth * 0.1f);
        int top = (int) (screenHeight * 0.25);

        // e.g. 1080x1920 gives left 108 and top (1920-864)/2 = 528, so the frame runs from
        // (108,528) to (972,1392), an 864 px square.
        if (screenHeight > screenWidth) {
            //竖屏时框高取宽度的0.8并垂直居中
            top = (int) ((screenHeight - screenWidth * 0.8f) / 2.0f);
        }

        // right and bottom mirror left and top, which keeps the frame centered on the screen.
        frameRect = new RectF(left, top, screenWidth - left, screenHeight - top);
        center = new Point(screenWidth / 2, screenHeight / 2);
        inset = (int) (screenWidth * 0.1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color is set to red before each draw, because the previous onDraw left the paint
        // white.
        paint.setColor(0xffff0000);
        //扫描框
        canvas.drawRect(frameRect, paint);
        paint.setColor(0xffffffff);
    }
}
