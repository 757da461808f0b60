/*
 * A ScrollView that, when dragged down while scrolled to the top, enlarges one child view chosen
 * by the zoomId attribute instead of scrolling. When the finger lifts, it animates the child back
 * to its first measured size. The child is found in onFinishInflate, its original size is captured
 * on the first touch, and the zooming flag links the move handling to the release animation.
 * Touches go through the view's own OnTouchListener, so moves it consumes never reach ScrollView
 * scrolling.
 */
package hik.business.ga.hikan.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import hik.business.ga.hikan.common.AppResource;

/**
 *View以ScrollView处理滚动，并以某个子View根据滑动状态处理缩放
 */
public class ZoomScrollView extends ScrollView implements View.OnTouchListener {
    // 需要缩放的View id
    private int zoomViewId;
    private final String TAG = "ZoomScrollView";

    // 开始的位置
    private float touchStartY = 0;

    // 是否正在下拉
    private Boolean zooming = false;

    View zoomView = null;

    // zoomView 初始宽高
    private int originalWidth = 0;
    private int originalHeight = 0;
    private boolean firstTouch = true;

    /**
     * ZoomScrollView构造函数
     * @param context context
     * @param attrs
     */
    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        readAttributes(attrs);
    }

    /**
     * ZoomScrollView构造函数
     * @param context context
     * @param attrs
     * @param defStyle
     */
    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性
        readAttributes(attrs);
    }

    /**
     * 获取自定义属性
     * @param attrs 自定义属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResource.Styleable.ZoomScrollView);

        // Without the attribute the id is -1.
        zoomViewId = a.getResourceId(AppResource.Styleable.ZoomScrollView_zoomId, -1);
        a.recycle();
    }

    /**
     * 获取ZoomScrollView中需要缩放的View
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOnTouchListener(this);

        // 获取需要缩放的View
        zoomView = findViewById(zoomViewId);
    }

    /**
     * 更新View宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * View触摸时处理
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();

        // The sizes are read once, on the first touch, and serve as the rest size for every later
        // zoom and release.
        if (firstTouch) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();

            firstTouch = false;
        }

        switch (event.getAction()) {
            // 手指离开后恢复图片
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that did not zoom leaves the view alone, and the event goes on to
                // normal scrolling.
                if (!zooming) {
                    break;
                }
                zooming = false;
                
                // 执行动画
                final ViewGroup.LayoutParams startParams = zoomView.getLayoutParams();
                // 开始宽高
                final float widthStart = zoomView.getLayoutParams().width;
                final float heightStart = zoomView.getLayoutParams().height;
                // 结束宽高
                final float toLeft = originalWidth;
                final float toTop = originalHeight;

                // 构建属性动画，0到1的浮点数（也可以是颜色值那样）
                ValueAnimator translationAnimator = ObjectAnimator.ofFloat(0.0f, 1.00f)
                        .setDuration(200);
                // 更新属性值
                translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // 依数值个数循环执行变化动作
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // 获取不同时序的属性值
                        final float testValue = (float) animator.getAnimatedValue();
                        // 动态更新View属性
                        startParams.width = (int) (widthStart - (widthStart - toLeft) * testValue);
                        startParams.height = (int) (heightStart
                                - testValue * (heightStart - toTop));
                        zoomView.setLayoutParams(startParams);
                    }
                });
                // 启动动画
                translationAnimator.start();
                break;

            case MotionEvent.ACTION_MOVE:
                // Outside a zoom, a move at the top resets the start point to this event, so the
                // offset is 0 and zooming begins at the original size. When the view is scrolled
                // down, the move is left to the ScrollView.
                if (!zooming) {
                    if (getScrollY() == 0) {
                        // 记录下拉起点
                        touchStartY = event.getY();
                    } else {
                        break;
                    }
                }

                // 缩放比例位0.6
                int offset = (int) ((event.getY() - touchStartY) * 0.6);

                // Moving above the start point gives a negative offset, so the event is not
                // consumed and zooming stays true; the view keeps its last size until release.
                if (offset >= 0) {
                    zooming = true;
                    params.width = originalWidth + offset;
                    params.height = (int) ((originalWidth + offset) * ((originalHeight + 0.0) / originalWidth));

                    zoomView.setLayoutParams(params);
                    // Consuming the move stops the ScrollView from scrolling while the view grows.
                    return true;
                }
                break;
        }

        return false;
    }
}
