/*
 * View that draws only a rectangular outline in the selection color around its full bounds,
 * marking a selected record item; the color is read from resources once at construction.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import hik.business.ga.hikan.common.AppResource;

/**
 * 带选中框的图片，View
 */
public class RecordItemSelectedView extends View {

    private int selectedColor;

    private Paint p;

    public RecordItemSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColor(context);
    }

    public RecordItemSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadColor(context);
    }

    private void loadColor(Context context) {
        selectedColor = context.getResources().getColor(AppResource.ColorIds.record_item_sel_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Paint is built on every draw; only its color comes from a field.
        p = new Paint();

        p.setAntiAlias(true);//抗锯齿
        p.setDither(true);//防抖动

        p.setColor(selectedColor);

        p.setStrokeWidth(10);//外边框宽度

        p.setStyle(Paint.Style.STROKE);//只显示外边框

        // The 10 px stroke is centered on the view's edges, so only its inner half, about 5 px,
        // lies inside the bounds.
        canvas.drawRect(new RectF(0,0, this.getMeasuredWidth(), this.getMeasuredHeight()), p);//绘制矩形外边框区域
    }
}
