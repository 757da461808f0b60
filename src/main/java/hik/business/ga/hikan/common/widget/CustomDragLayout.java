/*
 * Resizable panel whose height follows vertical drags that start on its drag-handle image, then
 * snaps when the finger lifts. onTouchEvent accepts a gesture only when ACTION_DOWN lands inside
 * the handle, changes the layout height on each ACTION_MOVE by the finger's step, and on ACTION_UP
 * passes the total travel to animateHeight, which animates to the minimum, maximum or last saved
 * height. A lastRawY of -1 means no gesture is in progress; UP and CANCEL restore it.
 */
package hik.business.ga.hikan.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hik.business.ga.hikan.common.AppResource;
import com.hikvision.mobile.util.HeightAnimation;

/**
 * 进度条伸缩控件
 * <p>
 * RelativeLayout继承类，实现拖动拉动效果，带有动画特效
 *
 */
public class CustomDragLayout extends RelativeLayout
{

    /** 是否正在拖动 */
    private boolean dragging = false;

    /** 触摸起始时y坐标 */
    private float startRawY = 0.0f;

    /** 上一次y坐标，手指按住时移动距离的累计 */
    private float lastRawY = -1;

    /** 当前y坐标，用来计算移动距离 */
    private float currentRawY = 0.0f;

    /** 显示区的最小高度，此处是固定值 */
    private int minHeight = 0;

    /** 显示区的最大高度 */
    private int maxHeight = 0;

    /** 显示区的储存高度，用于动画伸缩恢复 */
    private int savedHeight;

    /** 屏幕高度 */
    private int screenHeight = 0;

    /** 预留参数，未使用 */
    private int reservedJ = 0;

    /** 预留参数，未使用 */
    private int reservedK = 0;

    /** 预留参数，未使用 */
    private int reservedL = 0;

    /** 系统触摸判定阈值 */
    private int touchSlop = 0;

    /** 显示区的图片实体 */
    private ImageView dragImageView;

    /** 上下文，未使用 */
    private Context context = null;

    /** 当前布局参数，用于修改高度 */
    private ViewGroup.LayoutParams layoutParams = null;

    /**
     * 构造方法1
     *
     * @param context 上下文 AttributeSet 属性
     */
    public CustomDragLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initMetrics(context);
        initView();
    }

    /**
     * 构造方法2
     *
     * @param context 上下文 AttributeSet 属性
     */
    public CustomDragLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initMetrics(context);
        initView();
    }

    /** 加载view */
    private void initView()
    {
        // inflate图片配置layout
        LayoutInflater flater = LayoutInflater.from(getContext());
        // With attach set to true the layout is added to this view and the returned view is this
        // layout, so the handle is looked up among its children.
        View view2 = flater.inflate(AppResource.Layout.view_drag_history_video, this, true);
        dragImageView = (ImageView) view2.findViewById(AppResource.Id.dragArea);
    }

    /**
     * 主要用来伸缩显示区的动画
     * 
     * @param andFlag 松手时的总移动距离，正值压缩到最小高度，否则拉伸到最大高度
     * @param forceDraging 是否按移动方向伸缩，否则恢复到上次保存的高度
     */
    private void animateHeight(int andFlag, boolean forceDraging)
    {
        int to = 0;
        // Height is read from the layout params that ACTION_MOVE has been changing directly.
        layoutParams = getLayoutParams();
        int currentHeight = layoutParams.height;

        if (forceDraging)
        {
            // Positive travel means the finger moved down, which shrinks the panel to minHeight;
            // upward travel grows it to maxHeight. The target is kept as savedHeight for later
            // short drags.
            if (andFlag > 0)
            {
                to = minHeight;
                // 暂存目标高度
                savedHeight = minHeight;
            }
            else
            {
                to = maxHeight;
                // 暂存目标高度
                savedHeight = maxHeight;
            }
        }
        else
        {
            // 拖动距离较小时，恢复到上次保存的高度
            to = savedHeight;
        }
        // 开始动画，从当前高度伸缩到目标高度
        if (to != 0)
        {
            // A zero target skips the animation, so until a snap has saved a height, a short drag
            // leaves the panel at the height the move steps gave it.
            HeightAnimation heightAnimation = new HeightAnimation(this, currentHeight, to);
            heightAnimation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation)
                {
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationEnd(Animation animation)
                {
                }
            });
            // 动画时长
            heightAnimation.setDuration(200);
            // HeightAnimation receives this layout with the start and target heights and runs on
            // this view for 200 ms; the listener callbacks do nothing.
            startAnimation(heightAnimation);
        }
    }

    /**
     * 初始化屏幕参数
     * 
     * @param context view主体
     */
    private void initMetrics(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        // In the layout editor the display is not queried and the metrics stay zero; otherwise the
        // context must be an Activity or the cast throws.
        if (!isInEditMode())
        {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        screenHeight = dm.heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        this.currentRawY = event.getRawY();

        String eventStr = "#" + this.currentRawY;
        // Finger step since the last handled event, positive when moving down; ACTION_DOWN inside
        // the handle records lastRawY so later moves get real deltas.
        int andFlag = (int) (this.currentRawY - this.lastRawY);

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // 只有点在响应区域之内，才认为拖动开始
                int[] loc = new int[2];
                // The handle's on-screen rectangle is compared with the raw y, so both are in
                // screen coordinates wherever this layout sits.
                dragImageView.getLocationOnScreen(loc);
                float startY = loc[1];
                float endY = startY + dragImageView.getHeight();
                if (this.currentRawY >= startY && this.currentRawY <= endY)
                {
                    // Only a press inside the handle sets dragging, and the method returns
                    // dragging, so a press elsewhere returns false and Android delivers no further
                    // events of that gesture here.
                    this.dragging = true;
                    dragImageView.setImageResource(AppResource.DrawableIds.drag_bar_over);

                    this.startRawY = this.currentRawY;
                    this.lastRawY = this.currentRawY;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Covers a move that arrives with no recorded start by taking this position as the
                // start.
                if (this.lastRawY == -1)
                {
                    // 尚未记录起点时，以本次位置作为起点
                    this.lastRawY = event.getRawY();
                    this.startRawY = this.lastRawY;
                }
                layoutParams = getLayoutParams();

                // Moving up gives a negative step and a taller panel: at height 300, a finger
                // going from 500 to 480 gives -20 and 320, then clamped to minHeight..maxHeight.
                int andHeight = layoutParams.height - andFlag;
                if (andHeight > this.maxHeight)
                {
                    andHeight = this.maxHeight;
                }
                if (andHeight < this.minHeight)
                {
                    andHeight = this.minHeight;
                }
                layoutParams.height = andHeight;

                // 修改layout高度
                setLayoutParams(layoutParams);

                // Stores this position so the next move applies only its own increment.
                this.lastRawY = this.currentRawY;

                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // 手指离开，根据总移动距离决定伸缩方式
                int andFlagT = (int) (this.currentRawY - this.startRawY);

                // Travel counts from the press, not the last move: press at 800 and lift at 500
                // gives -300 and snaps to maxHeight, while -200 returns to the saved height.
                if (andFlagT < -250 || andFlagT > 250)
                {
                    animateHeight(andFlagT, true);
                }
                else
                {
                    animateHeight(andFlagT, false);
                }

                // 一次拖动结束，重新初始化触摸状态
                this.lastRawY = -1;
                // Returning false now only ends this gesture; the next press inside the handle
                // starts a new one.
                this.dragging = false;

                dragImageView.setImageResource(AppResource.DrawableIds.drag_bar);

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                // 触摸被取消，重新初始化触摸状态
                this.lastRawY = -1;
                // Cancel clears the state without animating, leaving the height where the last
                // move put it.
                this.dragging = false;

                dragImageView.setImageResource(AppResource.DrawableIds.drag_bar);

                break;
            }
        }
        return this.dragging;
    }

}
