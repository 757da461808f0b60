/*
 * Wraps an AbsListView in a container that places a loading layout above the list and another
 * below it, and scrolls the container itself to reveal them. Touch events pass from
 * onInterceptTouchEvent or onTouchEvent into startDragIfPulled, which decides whether a vertical
 * pull at the list's top or bottom has begun. pullEvent then turns finger travel into a scroll
 * offset and moves the State machine forward. setState is the single place that updates the
 * layouts, starts a SmoothScroll and calls the refresh listener. currentMode records the active
 * end and must be set before setState, because both the layout and the listener method depend on
 * it.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <功能描述> 下拉刷新、上拉加载更多的容器。头部布局在列表上方、尾部布局在列表下方，
 * 列表到顶（到底）后继续拉动即露出对应布局，拉过布局高度后松手开始刷新。
 *
 * @param <T> 被包裹的列表控件
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends ViewGroup implements PullToRefreshDefs {
    /** 手指移动距离与拉出距离之比。 */
    private static final float FRICTION = 2.0f;
    /** 回弹动画时长（毫秒）。 */
    private static final int SCROLL_DURATION = 200;

    /** 刷新状态。 */
    private enum State {
        /**
         * RESET is idle at scroll 0. PULL_TO_REFRESH means the layout is pulled no farther than
         * its own height. RELEASE_TO_REFRESH means it is pulled farther, so lifting the finger
         * refreshes. REFRESHING lasts until onRefreshComplete.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * 创建头部（header 为 true）或尾部布局。子类重写 createLoadingLayout 或 create 之一，
     * 都不重写时头部为 PullToRefreshHeader、尾部为 FooterLoadingLayout。
     */
    public abstract static class LoadingLayoutCreator {
        /**
         * setLoadingLayoutCreator calls this twice, header first. It forwards to create, so
         * overriding create alone changes both ends.
         */
        public LoadingLayout createLoadingLayout(Context context, boolean header) {
            return create(context, header);
        }

        public LoadingLayout create(Context context, boolean header) {
            return header ? new PullToRefreshHeader(context) : new FooterLoadingLayout(context);
        }
    }

    /** 所取一端或两端的加载布局。 */
    public static final class LoadingLayoutProxy {
        public final List<LoadingLayout> layouts = new ArrayList<>();
        /**
         * Both fields name the same list, so anything added through one is seen through the other.
         */
        public final List<LoadingLayout> loadingLayouts = layouts;
    }

    private final T refreshableView;
    /**
     * Fills the container at the origin; the header and footer are laid out outside its bounds.
     */
    private final FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private PullToRefreshMode mode = PullToRefreshMode.PULL_FROM_START;
    /** 当前拉动（或刷新）的一端。 */
    private PullToRefreshMode currentMode = PullToRefreshMode.PULL_FROM_START;
    private State state = State.RESET;
    /**
     * Gates only the start of a pull from the top.
     */
    private boolean headerRefreshEnabled = true;
    /**
     * When false, the footer can still be pulled to show its tip, but it never refreshes.
     */
    private boolean footerRefreshEnabled = true;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2 onRefreshListener2;
    /**
     * Minimum vertical travel, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * Y where the current pull began; the pull distance is measured from here.
     */
    private float initialY;
    /**
     * Holds the touch-down Y until a drag starts, then the latest Y while dragging.
     */
    private float lastY;
    private float lastX;
    private boolean beingDragged;
    /**
     * The running animation, or null; SmoothScroll compares itself with this to stop once it has
     * been replaced.
     */
    private SmoothScroll smoothScroll;
    private final Interpolator scrollInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list gets the layout's attributes (divider, columns ...) but not its id or visibility.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(refreshableViewWrapper);
        // An empty subclass keeps both defaults: a PullToRefreshHeader and a FooterLoadingLayout.
        setLoadingLayoutCreator(new LoadingLayoutCreator() {
        });
    }

    /** 创建被包裹的列表控件。 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // This is null only on the constructor's call, so later calls replace the old layouts
        // instead of stacking new ones on them.
        if (headerLayout != null) {
            removeView(headerLayout);
            removeView(footerLayout);
        }
        headerLayout = creator.createLoadingLayout(getContext(), true);
        footerLayout = creator.createLoadingLayout(getContext(), false);
        addView(headerLayout);
        addView(footerLayout);
        // A new footer must show the no-more-data tip again if loading was already turned off.
        if (!footerRefreshEnabled) {
            footerLayout.onNoMoreData();
        }
    }

    /**
     * Returns a new proxy on each call, holding the header and then the footer as requested; with
     * both flags false the list is empty.
     */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.layouts.add(headerLayout);
        }
        if (includeEnd) {
            proxy.layouts.add(footerLayout);
        }
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayouts(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    public final void setMode(PullToRefreshMode mode) {
        this.mode = mode;
        // BOTH starts at the header, so a manual refresh in BOTH mode is a pull-down refresh.
        currentMode = mode == PullToRefreshMode.BOTH ? PullToRefreshMode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2 listener) {
        onRefreshListener2 = listener;
    }

    /** 关闭后下拉不再刷新。 */
    public final void setHeaderRefreshEnabled(boolean enabled) {
        headerRefreshEnabled = enabled;
    }

    /** 关闭表示没有更多数据：尾部显示没有更多，上拉松手不再加载。 */
    public final void setFooterRefreshEnabled(boolean enabled) {
        footerRefreshEnabled = enabled;
        if (enabled) {
            footerLayout.onReset();
        } else {
            footerLayout.onNoMoreData();
        }
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * 从代码开始一次刷新：露出当前一端的布局并回调刷新监听。
     *
     * @param doScroll 是否滚出加载布局
     */
    public final void setRefreshing(boolean doScroll) {
        // A second call while refreshing is ignored, so the listener is not called twice. The end
        // that refreshes is currentMode.
        if (!isRefreshing()) {
            setState(State.REFRESHING, doScroll);
        }
    }

    /** 刷新结束，收回加载布局。 */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing, so a pull that is still in progress is not reset.
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    public final void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        refreshableView.setOnScrollListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit, such as inside a scrolling parent, the container takes the list's
        // own measured height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            refreshableViewWrapper.measure(childWidthSpec, heightMeasureSpec);
            height = refreshableViewWrapper.getMeasuredHeight();
        } else {
            refreshableViewWrapper.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The loading layouts get unlimited height so they report their natural height, which
        // pullEvent and setState use as the threshold and resting offset.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(childWidthSpec, unspecified);
        footerLayout.measure(childWidthSpec, unspecified);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header sits just above the list and the footer just below it; scrolling reveals them.
        int width = r - l;
        int height = b - t;
        // A 60 px header spans y −60 to 0, so scrollTo(0, −60) shows all of it.
        headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
        refreshableViewWrapper.layout(0, 0, width, height);
        footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up or cancel ends any drag and leaves the gesture with the list.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            lastX = event.getX();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            startDragIfPulled(event);
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of the list.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                // Claiming the down event lets later moves arrive here when no child takes the
                // gesture, such as over an empty list.
                return mode != PullToRefreshMode.DISABLED && !isRefreshing();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event);
                }
                // Checked again because startDragIfPulled may have just set it.
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Only a pull past the layout height refreshes; a shorter pull, or a footer pull
                // with no more data, springs back.
                setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET, true);
                return true;
            default:
                return false;
        }
    }

    /** 移动超过触摸阈值、且列表已到对应一端时开始拉动。 */
    private void startDragIfPulled(MotionEvent event) {
        // Pulls are refused during a refresh, so a second refresh cannot start mid-load.
        if (mode == PullToRefreshMode.DISABLED || isRefreshing()) {
            return;
        }
        // lastY still holds the touch-down Y here, so dy is the total travel since the finger went
        // down.
        float dy = event.getY() - lastY;
        float dx = event.getX() - lastX;
        // Example: a move of 20 px down and 30 px sideways is ignored, because it is not mostly
        // vertical.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.showHeader() && headerRefreshEnabled && isReadyForPullStart()) {
            currentMode = PullToRefreshMode.PULL_FROM_START;
        } else if (dy < 0 && mode.showFooter() && isReadyForPullEnd()) {
            currentMode = PullToRefreshMode.PULL_FROM_END;
        } else {
            return;
        }
        // Restarting the origin here keeps the slop distance out of the pull, so the layout starts
        // from zero.
        initialY = lastY = event.getY();
        beingDragged = true;
        // Stops a running spring-back so it does not fight the finger.
        stopSmoothScroll();
    }

    private void pullEvent() {
        int scroll;
        int layoutSize;
        if (currentMode == PullToRefreshMode.PULL_FROM_START) {
            // Clamped so that moving back past the origin stops at 0 instead of revealing the
            // footer. Example: initialY 100 and lastY 260 give −160 / 2 = −80.
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            layoutSize = headerLayout.getHeight();
        } else {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            layoutSize = footerLayout.getHeight();
        }
        scrollTo(0, scroll);
        // With no more data the footer keeps its tip and a release only springs back.
        boolean canRefresh = currentMode == PullToRefreshMode.PULL_FROM_START || footerRefreshEnabled;
        if (scroll == 0 || !canRefresh) {
            return;
        }
        // With a 60 px header, the −80 above exceeds the height and gives RELEASE_TO_REFRESH; −50
        // would give PULL_TO_REFRESH.
        State pulled = Math.abs(scroll) <= layoutSize ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
        // The layout callbacks fire once per change, not on every move.
        if (state != pulled) {
            setState(pulled, true);
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == PullToRefreshMode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void setState(State newState, boolean doScroll) {
        // Set before the callbacks, so isRefreshing is already true inside the refresh listener.
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                currentLayout().onPull();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().onReleaseToRefresh();
                break;
            case REFRESHING:
                currentLayout().onRefreshing();
                if (doScroll) {
                    // The footer rests at a positive scroll and the header at a negative one, each
                    // equal to the layout height.
                    smoothScrollTo(currentMode == PullToRefreshMode.PULL_FROM_END
                            ? footerLayout.getHeight() : -headerLayout.getHeight());
                }
                // The listener is called whether or not doScroll is set.
                callRefreshListener();
                break;
            default:
                // Both layouts are reset, not only the current one. The footer keeps its tip while
                // loading is off.
                headerLayout.onReset();
                if (footerRefreshEnabled) {
                    footerLayout.onReset();
                } else {
                    footerLayout.onNoMoreData();
                }
                smoothScrollTo(0);
                break;
        }
    }

    private void callRefreshListener() {
        boolean pullDown = currentMode == PullToRefreshMode.PULL_FROM_START;
        // Only one listener is called, and the single-method listener wins when both are set.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(pullDown);
        } else if (onRefreshListener2 != null) {
            if (pullDown) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        // With no items, any pull counts as being at the edge.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // A first row that is partly scrolled above the top padding blocks the pull.
        return refreshableView.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= refreshableView.getPaddingTop());
    }

    private boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisible = refreshableView.getLastVisiblePosition();
        if (lastVisible < refreshableView.getCount() - 1) {
            return false;
        }
        // The child index is taken relative to the first visible position, because getChildAt
        // counts only attached rows.
        View last = refreshableView.getChildAt(lastVisible - refreshableView.getFirstVisiblePosition());
        return last == null || last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    private void stopSmoothScroll() {
        if (smoothScroll != null) {
            // Clearing the field also stops a run that is already in progress, since run checks
            // the field before reposting.
            removeCallbacks(smoothScroll);
            smoothScroll = null;
        }
    }

    private void smoothScrollTo(int y) {
        stopSmoothScroll();
        if (getScrollY() != y) {
            smoothScroll = new SmoothScroll(getScrollY(), y);
            post(smoothScroll);
        }
    }

    /** 在 SCROLL_DURATION 内把容器滚到目标位置。 */
    private final class SmoothScroll implements Runnable {
        private final int from;
        private final int to;
        private final long startTime = AnimationUtils.currentAnimationTimeMillis();

        SmoothScroll(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            // Example: 100 ms in, progress is 0.5, and the decelerate curve gives 1 − (1 − 0.5)² =
            // 0.75, so a scroll from 0 to −60 sits at −45.
            float progress = Math.min(1f,
                    (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) SCROLL_DURATION);
            scrollTo(0, Math.round(from + (to - from) * scrollInterpolator.getInterpolation(progress)));
            // Reposts about every 16 ms until done, and stops once another SmoothScroll has
            // replaced this one.
            if (progress < 1f && smoothScroll == this) {
                postDelayed(this, 16);
            }
        }
    }
}
