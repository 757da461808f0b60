/*
 * Lays out four playback windows in a two-column grid and handles all touch input for them itself.
 * A GestureDetector turns a tap into window selection, and a long press on a playing window into a
 * drag. Move and release events then test the finger against the delete view, and releasing over
 * it clears that window's camera. The selected index routes definition, zoom and status queries to
 * one window. Taps and playback changes of the selected window are reported through
 * OperateCallback.
 */
package com.hikvision.mobile.realplay.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.dialog.CameraAddToRealplayDialog;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;

/**
 * 分屏实况布局：2×2 个播放窗口。点击空窗口添加监控点，点击播放窗口选中它，长按拖到删除区域移除监控点。
 */
public class RealPlayLayout extends ViewGroup {

    /** 每行窗口数 */
    private static final int COLUMNS = 2;
    /** 窗口数 */
    private static final int WINDOW_COUNT = 4;

    /**
     * Index of the selected window, from 0 to 3. Taps and setCameraInfo change it.
     */
    private int curSelIndex = 0;
    /**
     * Drop target for drags. While it is null, isOverDeleteView returns false, so nothing can be
     * removed by dragging.
     */
    private View deleteView = null;
    /**
     * Receiver of delete-view and selection notices. While it is null, no drag can start and
     * notifySelect returns early.
     */
    private OperateCallback operateCallback = null;
    /** 正在拖动的窗口，没有拖动时为空 */
    private SingleRealPlayView dragView = null;
    private GestureDetector gestureDetector;

    public RealPlayLayout(Context context) {
        this(context, null);
    }

    public RealPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The four windows are added once in this order, so child i is window i for getWindow,
        // indexAt and onLayout.
        for (int i = 0; i < WINDOW_COUNT; i++) {
            addView(new SingleRealPlayView(context, this));
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Coordinates are local to this layout, matching the children's bounds. A point
                // outside every window gives -1 and is ignored.
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0) {
                    selectWindow(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                // Only a window with a camera can be dragged, and only while a callback is set,
                // because the drag handling in onTouchEvent calls it directly.
                if (index >= 0 && getWindow(index).cameraInfo != null && operateCallback != null) {
                    dragView = getWindow(index);
                    operateCallback.showDeleteView();
                }
            }
        });
    }

    /**
     * Notices sent to the owner. The three delete-view calls follow a drag's show, highlight and
     * hide steps, and onSingleRealPlaySelect carries the selected window's state.
     */
    public interface OperateCallback {
        void showDeleteView();

        void hideDeleteView();

        void highlightDeleteView();

        void onSingleRealPlaySelect(int viewIndex, DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo,
                                    int playStatus, PlayControlState playControlState);
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    public void setOpereateCallback(OperateCallback operateCallback) {
        this.operateCallback = operateCallback;
    }

    /**
     * 在第一个窗口播放监控点
     */
    public void setCameraInfo(DX_CameraInfo cameraInfo) {
        // Plays the camera in window 0 and selects it without notifying the callback.
        getWindow(0).setCameraInfo(cameraInfo);
        curSelIndex = 0;
    }

    public SingleRealPlayView getCurSelRealPlayView() {
        return getWindow(curSelIndex);
    }

    /**
     * 当前窗口的播放控制状态，窗口未播放时声音、云台均不可用
     */
    public PlayControlState getPlayControlStatus() {
        PlayControlState state = getCurSelRealPlayView().getPlayControlState();
        // An empty window yields a new state with both flags false and VIDEO_LEVEL_HD, so callers
        // never get null.
        return state != null ? state : new PlayControlState(false, false, EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
    }

    public ArrayList<EZVideoQualityInfo> getSupportVideoDefinitions() {
        SingleRealPlayView view = getCurSelRealPlayView();
        // An empty window gives an empty list without asking its presenter.
        return view.cameraInfo == null ? new ArrayList<EZVideoQualityInfo>() : view.getPresenter().getVideoQualityList();
    }

    public void setVideoLevel(EZConstants.EZVideoLevel videoLevel) {
        SingleRealPlayView view = getCurSelRealPlayView();
        // Empty windows ignore the request, and no failure is reported.
        if (view.cameraInfo != null) {
            view.getPresenter().setVideoLevel(videoLevel);
        }
    }

    /**
     * 开始变倍/聚焦：8 放大，9 缩小，10 近焦，11 远焦
     */
    public void startPtzCommand(int command) {
        SingleRealPlayView view = getCurSelRealPlayView();
        if (view.cameraInfo != null) {
            // Passed unchanged to the presenter's startZoom, and ignored when the selected window
            // is empty.
            view.getPresenter().startZoom(command);
        }
    }

    /**
     * 停止变倍/聚焦，命令与开始时相同
     */
    public void stopPtzCommand(int command) {
        SingleRealPlayView view = getCurSelRealPlayView();
        if (view.cameraInfo != null) {
            view.getPresenter().stopZoom(command);
        }
    }

    /** 窗口开始播放或停止时，当前窗口的状态同步给界面 */
    final void onPlayStateChanged(SingleRealPlayView view) {
        // Changes in a window other than the selected one are not reported, since the callback
        // describes only the selected window.
        if (view == getCurSelRealPlayView()) {
            notifySelect();
        }
    }

    private SingleRealPlayView getWindow(int index) {
        return (SingleRealPlayView) getChildAt(index);
    }

    private int indexAt(float x, float y) {
        // Bounds are half-open. With 540-pixel columns, x = 540 falls in column 1, not column 0,
        // so an edge point never matches two windows.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中窗口；空窗口弹出添加监控点的对话框，选择的监控点在这个窗口播放
     */
    private void selectWindow(final int index) {
        // Selection moves even to an empty window, so later control calls target it and do nothing
        // until a camera is chosen.
        curSelIndex = index;
        final SingleRealPlayView view = getWindow(index);
        if (view.cameraInfo == null) {
            new CameraAddToRealplayDialog(getContext(), new CameraAddToRealplayDialog.CameraSelectListener() {
                @Override
                public void onCameraSelected(DX_CameraInfo cameraInfo) {
                    view.setCameraInfo(cameraInfo);
                    // Reports again once the camera is set, because the first report below went
                    // out before any camera was chosen.
                    notifySelect();
                }
            }).show();
        }
        // Runs at once, before the dialog returns a choice, so the owner first sees the window as
        // empty.
        notifySelect();
    }

    private void notifySelect() {
        if (operateCallback == null) {
            return;
        }
        SingleRealPlayView view = getCurSelRealPlayView();
        // Device info is read only when a camera is set. Play status and control state are passed
        // as the window holds them.
        operateCallback.onSingleRealPlaySelect(curSelIndex, view.cameraInfo,
                view.cameraInfo == null ? null : view.getPresenter().getDeviceInfo(),
                view.playStatus, view.getPlayControlState());
    }

    private boolean isOverDeleteView(MotionEvent event) {
        if (deleteView == null) {
            return false;
        }
        Rect rect = new Rect();
        deleteView.getGlobalVisibleRect(rect);
        // Compares the raw touch point with the delete view's global visible rectangle.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps children from receiving touches, so all taps and drags
        // are handled here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so a long press sets dragView before the later move
        // and up events are checked.
        gestureDetector.onTouchEvent(event);
        if (dragView != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (isOverDeleteView(event)) {
                        // Highlights the target while the finger is over it and shows it plainly
                        // when the finger moves off, updating on every move.
                        operateCallback.highlightDeleteView();
                    } else {
                        operateCallback.showDeleteView();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 拖到删除区域松手，移除该窗口的监控点
                    if (isOverDeleteView(event)) {
                        // Clearing the camera stops that window's playback and restores its '+'
                        // hint. The report that follows describes the selected window, which may
                        // differ from the dragged one.
                        dragView.setCameraInfo(null);
                        notifySelect();
                    }
                    operateCallback.hideDeleteView();
                    // Cleared on both up and cancel, so the next gesture starts without a drag.
                    dragView = null;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Rounds up so a partial row still gets space: (4 + 2 - 1) / 2 = 2 rows.
        int rows = (WINDOW_COUNT + COLUMNS - 1) / COLUMNS;
        int childWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        // Each window gets an exact, equal share. At 1080 × 800, every child is measured 540 ×
        // 400.
        int childHeight = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Position follows the index. Window 3 is in column 3 % 2 = 1 and row 3 / 2 = 1, so
            // with 540 × 400 children it spans (540, 400) to (1080, 800).
            int left = (i % COLUMNS) * child.getMeasuredWidth();
            int top = (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
