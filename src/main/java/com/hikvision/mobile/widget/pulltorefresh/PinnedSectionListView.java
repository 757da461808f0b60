/*
 * Draws a copy of the current section header over the top of the list. The constructor installs an
 * internal scroll listener through super, and the overridden setOnScrollListener only stores a
 * delegate that the internal listener calls first, so callers can't displace it. Each scroll runs
 * updatePinnedSection, which finds the section, builds the copy through the adapter and computes
 * the push-up offset; dispatchDraw then paints the copy over the rows.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * <功能描述> 分组标题吸顶的 ListView。适配器实现 PinnedSection 时，视图类型为 SECTION_TYPE 的行是分组标题，
 * 滚动时首个可见行所属的标题固定在列表顶部，下一个标题到达时把它推上去。
 */
public class PinnedSectionListView extends ListView {
    /** 分组标题行的视图类型。 */
    public static final int SECTION_TYPE = 1;

    /** 适配器实现此接口即启用吸顶分组标题。 */
    public interface PinnedSection {
    }

    /** 带吸顶分组标题的列表适配器。 */
    public interface PinnedSectionListAdapter extends ListAdapter, PinnedSection {
    }

    private View pinnedView;
    /**
     * A value of -1 means no cached section, which forces the next update to rebuild pinnedView.
     */
    private int pinnedPosition = -1;
    private int pinnedOffset;
    private OnScrollListener delegateScrollListener;
    /**
     * Any data change or invalidation drops the cache, so the copy is re-bound even if the same
     * section stays on top.
     */
    private final DataSetObserver pinnedDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScroll(view, firstVisible, visibleCount, totalCount);
                }
                updatePinnedSection(firstVisible, visibleCount);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter old = getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(pinnedDataObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(pinnedDataObserver);
        }
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    private boolean isSection(ListAdapter adapter, int position) {
        // The range check comes first, so probing past the last row, as the push-up loop can,
        // returns false instead of querying the adapter.
        return position >= 0 && position < adapter.getCount() && adapter.getItemViewType(position) == SECTION_TYPE;
    }

    private void updatePinnedSection(int firstVisible, int visibleCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        if (adapter != null && getWrappedAdapter() instanceof PinnedSection) {
            // Scans back from the first visible row, clamped to the last index: with sections at 0
            // and 5 and firstVisible 7, it picks 5. An empty adapter skips the loop.
            for (int i = Math.min(firstVisible, adapter.getCount() - 1); i >= 0; i--) {
                if (isSection(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        // A section row that is itself the first row and fully shown needs no pinned copy.
        View first = getChildAt(0);
        // Example: if section 5 is the first row and its top is at or below the top padding,
        // nothing is pinned. Once it scrolls partly off, its copy appears.
        if (section < 0 || section == firstVisible && first != null && first.getTop() >= getPaddingTop()) {
            pinnedPosition = -1;
            pinnedView = null;
            invalidate();
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, pinnedView, this);
            if (pinnedView.getLayoutParams() == null) {
                pinnedView.setLayoutParams(generateDefaultLayoutParams());
            }
            // Width is exactly the list's width minus horizontal padding, and height is left
            // unspecified so the header takes its natural height. The view is laid out at 0,0
            // because dispatchDraw positions it by translation.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next section pushes the pinned one up as it reaches the top.
        pinnedOffset = 0;
        // Only the first section below the top row matters. Example: a pinned height of 40 and
        // that row's top at 25 give an offset of -15; a top of 40 or more leaves the offset at 0.
        for (int i = 1; i < visibleCount; i++) {
            if (isSection(adapter, firstVisible + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private ListAdapter getWrappedAdapter() {
        ListAdapter adapter = getAdapter();
        // Unwraps header and footer wrapping so the PinnedSection check sees the caller's adapter;
        // positions elsewhere still count the header rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
