/*
 * A draggable panel over a map whose height snaps among minHeight, middleHeight and maxHeight,
 * which callers set through public fields that all start at 0. onInterceptTouchEvent decides from
 * the press point and the movement whether to take a gesture, onTouchEvent resizes the layout
 * while the finger moves, and on release settleHeight picks a target level and animates to it.
 * currentState records the level the panel is at and currentHeight the target. Every snap chosen
 * by a gesture also refits the camera of the public mapFragment field, so that field must be set
 * before a drag is released. The back button shows only at maxHeight, and clicking it collapses
 * the panel to minHeight.
 */
package com.hikvision.mobile.widget;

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

import com.hikvision.mobile.util.HeightAnimation;
import com.hikvision.mobile.view.impl.MapFragment;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 地图搜索结果的可拖动布局
 */
public class MapCustomDragLayout extends RelativeLayout implements View.OnClickListener,
        MapFragment.TopFlagListener {
    //拖动状态
    private boolean dragging = false;
    /**
     * downY is the raw Y where the drag started; lastY is the previous raw Y, and -1 means no move
     * has been seen since the last release or cancel.
     */
    private float downY = 0f;
    private float lastY = -1f;
    private float rawY = 0;
    /**
     * Snap levels in pixels; currentState and currentHeight hold one of these values, not an
     * index.
     */
    public int middleHeight = 0;
    public int minHeight = 0;
    public int maxHeight = 0;
    public int extraHeight = 0;
    private float startY;

    private Context context = null;
    public ImageView dragArea;

    //屏幕高度
    public int screenHeight = 0;

    public int bottomOffset = 0;
    public int topOffset = 0;

    public int bottomLimit = 0;

    //标示View当前高度
    public int currentHeight = 0;
    /**
     * Starts at 0, which matches no level unless a level is also 0, so the first gesture falls
     * into the default branches of settleHeight.
     */
    public int currentState = 0;

    private int touchSlop = 0;
    /**
     * Vertical distance from the press that a move at minHeight or middleHeight must reach before
     * the gesture is intercepted.
     */
    public int minMoveDistance;
    /**
     * Set by MapFragment through setTopFlag; at maxHeight a downward move is intercepted only
     * while it is true.
     */
    private boolean topFlag = false;
    private ImageView backButton;

    public MapCustomDragLayout(Context context) {
        super(context);
        initMetrics(context);
        initView();
    }

    public MapCustomDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context);
        initView();
    }

    public MapCustomDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMetrics(context);
        initView();
    }

    /**
     * Refreshed from getLayoutParams by settleHeight and onTouchEvent; onClick reuses the cached
     * object.
     */
    private ViewGroup.LayoutParams layoutParams = null;

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_drag_search_map, this, true);
        dragArea = (ImageView) mView.findViewById(R.id.dragArea);
        backButton = (ImageView) mView.findViewById(R.id.ivSeaResultBack);
        backButton.setOnClickListener(this);
    }

    public MapFragment mapFragment;
    /**
     * 动画
     *
     * @param offset    滑动偏移量
     * @param isGesture 是否是滑动/手势触发
     */
    private void settleHeight(int offset, boolean isGesture) {
        layoutParams = this.getLayoutParams();
        int nowHeight = layoutParams.height;
        int[] location = new int[2];
        dragArea.getLocationOnScreen(location);
        final int finalHeight;
        // A negative offset means the finger moved up, which makes the panel taller.
        if (isGesture) {
            //当offset<0时 Layout的高度变大
            if (offset <= 0) {
                // From minHeight, or from any state other than middleHeight and maxHeight, an
                // upward swipe opens to maxHeight.
                if (currentState == minHeight) {
                    finalHeight = maxHeight;
                    currentHeight = maxHeight;
                    currentState = maxHeight;
                    if (mapFragment.isAroundSearch) {
                        mapFragment.fitCameraToMarkers(mapFragment.searchCenter, false);
                    } else {
                        mapFragment.poiMarkerManager.moveCameraToFit(false);
                    }
                } else if (currentState == middleHeight) {
                    // From middleHeight, an upward swipe longer than 800 px opens fully; a shorter
                    // one, e.g. -300, drops to minHeight.
                    if (offset < -800) {
                        finalHeight = maxHeight;
                        currentHeight = maxHeight;
                        currentState = maxHeight;
                        if (mapFragment.isAroundSearch) {
                            mapFragment.fitCameraToMarkers(mapFragment.searchCenter, false);
                        } else {
                            mapFragment.poiMarkerManager.moveCameraToFit(false);
                        }
                    } else {
                        finalHeight = minHeight;
                        currentHeight = minHeight;
                        currentState = minHeight;
                        if (mapFragment.isAroundSearch) {
                            mapFragment.fitCameraToMarkers(mapFragment.searchCenter, false);
                        } else {
                            mapFragment.poiMarkerManager.moveCameraToFit(false);
                        }
                    }

                } else {
                    finalHeight = maxHeight;
                    currentHeight = maxHeight;
                    currentState = maxHeight;
                    if (mapFragment.isAroundSearch) {
                        mapFragment.fitCameraToMarkers(mapFragment.searchCenter, false);
                    } else {
                        mapFragment.poiMarkerManager.moveCameraToFit(false);
                    }
                }

            } else {
                // A downward swipe from middleHeight stays there but refits the camera with true.
                if (currentState == middleHeight) {
                    finalHeight = middleHeight;
                    currentHeight = middleHeight;
                    currentState = middleHeight;
                    if (mapFragment.isAroundSearch) {
                        mapFragment.fitCameraToMarkers(mapFragment.searchCenter, true);
                    } else {
                        mapFragment.poiMarkerManager.moveCameraToFit(true);
                    }
                } else if (currentState == maxHeight) {
                    // From maxHeight, a downward swipe longer than 800 px settles at middleHeight
                    // and a shorter one, e.g. 300, collapses to minHeight.
                    if (offset > 800) {
                        finalHeight = middleHeight;
                        currentHeight = middleHeight;
                        currentState = middleHeight;
                        if (mapFragment.isAroundSearch) {
                            mapFragment.fitCameraToMarkers(mapFragment.searchCenter, true);
                        } else {
                            mapFragment.poiMarkerManager.moveCameraToFit(true);
                        }
                    } else {
                        finalHeight = minHeight;
                        currentHeight = minHeight;
                        currentState = minHeight;
                        if (mapFragment.isAroundSearch) {
                            mapFragment.fitCameraToMarkers(mapFragment.searchCenter, false);
                        } else {
                            mapFragment.poiMarkerManager.moveCameraToFit(false);
                        }
                    }
                } else {
                    // A downward swipe from minHeight or an unknown state moves to middleHeight.
                    finalHeight = middleHeight;
                    currentHeight = middleHeight;
                    currentState = middleHeight;
                    if (mapFragment.isAroundSearch) {
                        mapFragment.fitCameraToMarkers(mapFragment.searchCenter, true);
                    } else {
                        mapFragment.poiMarkerManager.moveCameraToFit(true);
                    }
                }

            }
        } else {
            // A tap-sized release returns to the last target height without changing state or
            // moving the camera.
            finalHeight = currentHeight;
        }
        if (finalHeight == maxHeight) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }


        // A target of 0, as before the levels are set, skips the animation and leaves the dragged
        // height in place.
        if (finalHeight != 0) {
            // The animation starts from the height the drag left in the layout params and ends at
            // finalHeight, with a duration of 200 ms.
            HeightAnimation ha = new HeightAnimation(this, nowHeight, finalHeight);
            ha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) { }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            ha.setDuration(200);
            this.startAnimation(ha);
        }
    }

    private void initMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // Outside the layout editor the context is cast to Activity to read the display metrics,
        // so the view must be created with an Activity context; in edit mode screenHeight stays 0.
        if (!isInEditMode()) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        screenHeight = dm.heightPixels;//获取屏幕高度
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//获取认为是移动的最小移动距离
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // offset is the raw Y change since the previous event; it is positive when the finger
        // moves down.
        int action = event.getAction();
        rawY = event.getRawY();
        int offset = (int) (rawY - lastY);
        switch (action) {
            case MotionEvent.ACTION_UP:
                int moveOffset = (int) (rawY - downY);
                // A release within 80 px of the start counts as a tap; a longer one picks a new
                // level, e.g. moveOffset -300 from minHeight opens to maxHeight.
                if (moveOffset >= -80 && moveOffset <= 80) {
                    settleHeight(moveOffset, false);
                } else {
                    settleHeight(moveOffset, true);
                }
                // Resetting lastY makes the next drag seed its start point again.
                lastY = -1;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // On the first move after a release or cancel, lastY and downY are seeded from
                // this event and offset becomes 0, so the height does not jump.
                if (lastY == -1) {
                    lastY = event.getRawY();
                    downY = lastY;
                    offset = 0;
                }
                layoutParams = this.getLayoutParams();
                // Moving up shrinks raw Y and grows the height; the clamp keeps a drag between
                // middleHeight and maxHeight, so only settling or a click reaches minHeight.
                layoutParams.height = layoutParams.height - offset;
                if (layoutParams.height > maxHeight) {
                    layoutParams.height = maxHeight;
                }
                if (layoutParams.height < middleHeight) {
                    layoutParams.height = middleHeight;
                }
                this.setLayoutParams(layoutParams);
                lastY = rawY;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                dragging = false;
                break;
            default:
                break;
        }
        // true only while a drag that began inside the drag band is in progress.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isTouch = false;
        rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                dragArea.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                //判断按下位置是否在拖动区域内
                float minY = location[1];
                // The hit band starts at the handle's screen top and extends by this whole
                // layout's height, not the handle's.
                float maxY = minY + (float) getHeight();

                // ACTION_DOWN itself is never intercepted; it only records the start points, so
                // child views still receive the press.
                if (rawY >= minY && rawY <= maxY) {
                    //处于可拖动的区域内
                    dragging = true;
                    downY = rawY;
                    lastY = rawY;
                }
                // startY is the reference for the interception distance on later moves.
                startY = ev.getRawY();
                new StringBuilder().append("startY: ").append(startY);
                break;
            case MotionEvent.ACTION_MOVE:
                new StringBuilder().append("minMove: ").append(minMoveDistance);
                float endY;
                endY = ev.getRawY();
                // At maxHeight only a downward move is taken, and only while topFlag is set. At
                // minHeight or middleHeight with minMoveDistance 30, a 20 px move is left to the
                // children and a 40 px move in either direction is taken.
                if (currentHeight == maxHeight) {
                    if (topFlag && endY - startY > 0) {
                        isTouch = true;
                    }
                } else if (currentHeight == minHeight || currentHeight == middleHeight) {
                    if (Math.abs(endY - startY) < minMoveDistance) {
                        return isTouch;
                    } else {
                        isTouch = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return isTouch;
    }

    @Override
    public void onClick(View v) {
        // Collapses straight to minHeight without animation, using the params cached by the last
        // drag or settle.
        layoutParams.height = minHeight;
        this.setLayoutParams(layoutParams);
        currentHeight = minHeight;
        currentState = minHeight;
        backButton.setVisibility(GONE);
    }

    @Override
    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }
}
