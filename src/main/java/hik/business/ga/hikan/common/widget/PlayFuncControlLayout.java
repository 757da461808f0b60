/*
 * Lays out equally sized button children in centered rows. onMeasure records the available size,
 * measures all children, rebuilds the list of VISIBLE children and sets topOffset to center the
 * rows vertically; onLayout uses that list and offset, so it relies on a measure pass coming
 * first, as Android ensures. INVISIBLE and GONE children take no slot. One or two buttons form one
 * row, four a 2x2 grid, five a row of three over a centered pair, and three or six and more fill
 * rows of three.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hikvision.mobile.util.DensityUtil;

import java.util.ArrayList;

/**
 * 播放功能按钮布局，按可见按钮数量自动排成一行或两行
 *
 *
 */
public class PlayFuncControlLayout extends ViewGroup {
    //行与行之间的垂直间隔
    private int verticalGap = 20;
    /**
     * Columns per row for the one-or-two and four-button cases.
     */
    private static int columnsSmall = 2;

    //每行最多的按钮数
    private static int columnsLarge = 3;

    //水平边界，图片间的间隔
    private int horizontalPadding = 20;
    //第一行间距全框顶部的像素，起始点
    private int topOffset = 20;

    private int measuredWidthLimit;
    private int measuredHeightLimit;

    //可见的child
    private ArrayList<View> visibleChildren = new ArrayList<View>();

    public PlayFuncControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayFuncControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Gap and padding are converted from dp to pixels once here; topOffset is not, since
        // onMeasure overwrites it whenever there is a visible child.
        verticalGap = DensityUtil.dpToPx(context, verticalGap);
        horizontalPadding = DensityUtil.dpToPx(context, horizontalPadding);
    }

    /**
     * 计算整行的初始偏移的位置，基于整个view的，而不是layout的
     * @param lineCount  所在行中，item数目
     * @param width  单个宽度
     */
    private int computeStartOffset(int lineCount, int width) {
        // Each item takes its width plus padding on both sides, and half the leftover width
        // centers the row: 1080 px wide, items 200, padding 20, three per row gives 1080 - 240*3 =
        // 360 and offset 180. The result is negative when the row is wider than the view.
        int leftover = measuredWidthLimit - (2 * horizontalPadding + width) * lineCount;

        return leftover / 2;
    }

    //按可见child数量布置各child的位置
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int itemWidth;
        int itemHeight;

        //获取首个child的宽度，其他child等同
        if (visibleChildren.size() > 0) {
            // Every child is placed at the first visible child's measured size; the 10 px fallback
            // applies only when nothing is visible and nothing is laid out.
            itemHeight = visibleChildren.get(0).getMeasuredHeight();
            itemWidth = visibleChildren.get(0).getMeasuredWidth();
        } else {
            itemHeight = 10;
            itemWidth = 10;
        }

        //基于获得可见child数量
        int visibleChildCount = visibleChildren.size();

        int offset;
        int column, row, left, top;
        View child;
        // i/2 is 0 for these indexes, so all items share one row, and the offset uses the actual
        // count so one or two buttons stay centered.
        if (visibleChildCount <= 2) {
            //3种情况，一行两个按钮，一行一个按钮，0个按钮都是本case，不失稳健性
            offset = computeStartOffset(visibleChildCount, itemWidth);
            for (int i = 0; i < visibleChildCount; i++) {
                child = visibleChildren.get(i);

                column = i % columnsSmall;
                left = offset + i % columnsSmall * itemWidth + (2 * column + 1 ) * horizontalPadding;
                top = topOffset + (itemHeight + verticalGap) * (i / columnsSmall);
                new StringBuilder("onLayout: 1、2时的情况 left=").append(left).append(" top=").append(top);
                child.layout(left, top, left + itemWidth, top + itemHeight);
            }
        } else if (visibleChildCount == 4 ) {
            // Both rows use the two-column offset, giving a centered 2x2 grid.
            offset = computeStartOffset(columnsSmall, itemWidth);
            for (int i = 0; i < visibleChildCount; i++) {
                child = visibleChildren.get(i);

                column = i % columnsSmall;
                left = offset + column * itemWidth + (2 * column + 1) * horizontalPadding;
                top = topOffset + (itemHeight + verticalGap) * (i / columnsSmall);
                child.layout(left, top, left + itemWidth, top + itemHeight);
            }

        } else if (visibleChildCount == 5) {
            // Items 0 to 2 form the first row with the three-column offset.
            offset = computeStartOffset(columnsLarge, itemWidth);
            for (int i = 0; i < columnsLarge; i++) {
                child = visibleChildren.get(i);

                column = i % columnsLarge;
                left = offset + column * itemWidth + (2 * column + 1) * horizontalPadding;
                top = topOffset + (itemHeight + verticalGap) * (i / columnsLarge);
                child.layout(left, top, left + itemWidth, top + itemHeight);
                new StringBuilder("onLayout: 5个情况 left=").append(left).append(" top=").append(top);

            }
            // Items 3 and 4 use the two-column offset so the pair is centered under the row of
            // three; i/3 puts them on row 1.
            offset = computeStartOffset(columnsSmall, itemWidth);
            for (int i = columnsLarge ; i < visibleChildCount; i++) {
                child = visibleChildren.get(i);

                column = (i - columnsLarge);
                left = offset + column * itemWidth + (2 * column + 1) * horizontalPadding;
                top = topOffset + (itemHeight + verticalGap) * (i / columnsLarge);
                child.layout(left, top, left + itemWidth, top + itemHeight);
                new StringBuilder("onLayout: 5个情况 left=").append(left).append(" top=").append(top);
            }
        } else {
            // 3个或6个及以上按钮的情况
            offset = computeStartOffset(columnsLarge, itemWidth);
            // All rows share the three-column offset, so a short final row (e.g. seven buttons)
            // starts at the grid's left edge rather than being centered.
            for (int i = 0; i < visibleChildCount; i++) {
                child = visibleChildren.get(i);

                column = i % columnsLarge;
                // Column c starts at offset + c*width + (2c+1)*padding: with offset 180, width
                // 200, padding 20 that is 200, 440 and 680, each item centered in its 240 px slot.
                left = offset + column * itemWidth + (2 * column + 1) * horizontalPadding;
                top = topOffset + (itemHeight + verticalGap) * (i / columnsLarge);
                child.layout(left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

    /**
     * 假设内部的子View是一样大的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);

        //获取可用像素的大小
        measuredWidthLimit = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeightLimit = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with this view's own specs, so each may claim up to the whole
        // area.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //更新可见的child
        int childCount = getChildCount();
        // Rebuilt on every measure, so a visibility change takes effect after the next layout
        // request.
        visibleChildren.clear();
        //过滤隐藏的child
        for(int i=0; i < childCount; i++) {
            if (getChildAt(i).getVisibility() == VISIBLE) {
                visibleChildren.add(getChildAt(i));
            }
        }

        if (visibleChildren.size() > 0) {
            int itemHeight = visibleChildren.get(0).getMeasuredHeight();
            int itemWidth = visibleChildren.get(0).getMeasuredWidth();

            //第一行距离全框顶部距离等于剩余的一半高度
            int availableCount = 1;
            // Centering assumes one row below four buttons and two rows from four on: 400 px high,
            // items 100, gap 40 and four buttons gives (400 - 200 - 40) / 2 = 80.
            if (visibleChildren.size() >= 4) {
                availableCount = 2;
            }
            topOffset = (measuredHeightLimit - itemHeight  * availableCount - verticalGap * (availableCount - 1)) / 2;
        }
    }
}
