/*
 * Lets a grid RecyclerView shrink to the height of its content. After the default measurement it
 * measures the first item of each row and adds up those row heights. If the sum is below the
 * height offered by heightSpec, that sum becomes the measured height. An EXACTLY spec keeps the
 * offered height instead, and content at least as tall as the offer falls back to the default
 * measurement. The span count given to the constructor sets how far each loop step jumps.
 */
package hik.business.ga.hikan.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AutoHeightGridLayoutManager extends GridLayoutManager
{

    /**
     * Scratch array reused across rows and measure passes; index 1 holds the last measured row
     * height including vertical margins.
     */
    private int[] measuredSize = new int[2];
    private int spanCount;

    public AutoHeightGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec)
    {
        // Default measurement runs first, so a size is set even when state.getItemCount() is 0 and the block
        // below is skipped.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int mHeightMode = View.MeasureSpec.getMode(heightSpec);
        int realWidth = View.MeasureSpec.getSize(widthSpec);
        int realHeight = View.MeasureSpec.getSize(heightSpec);
        if (state.getItemCount() != 0) {
            int totalHeight = 0;
            // one item per row is measured and the row heights are summed up
            for (int i = 0; i < getItemCount(); i += spanCount) {
                int mWidth = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                int mHeight = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                int[] dimensions = measuredSize;

                View view = recycler.getViewForPosition(i);
                super.measureChildWithMargins(view, 0, 0);
                if (view != null) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
                            .getLayoutParams();

                    int widthSpec1 = ViewGroup.getChildMeasureSpec(
                            mWidth,
                            getPaddingRight() + getPaddingLeft()
                                    + getDecoratedLeft(view)
                                    + getDecoratedRight(view),
                            layoutParams.width);
                    int heightSpec1 = ViewGroup.getChildMeasureSpec(
                            mHeight,
                            getPaddingTop()
                                    + getPaddingBottom() +
                                    getPaddingBottom() +
                                    getDecoratedBottom(view),
                            layoutParams.height);

                    super.measureChildWithMargins(view, 0, 0);

                    dimensions[0] = getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
                    dimensions[1] = getDecoratedMeasuredHeight(view) + layoutParams.bottomMargin + layoutParams.topMargin;
                    recycler.recycleView(view);
                }

                // If getViewForPosition gave null, the height left in measuredSize from the
                // previous row or pass is added again.
                totalHeight += measuredSize[1];
            }
            // Example: three rows of 100 sum to 300; with an AT_MOST spec of 500 the height
            // becomes 300, with EXACTLY 500 it stays 500, and with a spec of 250 the default
            // measurement is redone.
            if (totalHeight < realHeight) {
                int measureHeight = totalHeight;
                switch (mHeightMode) {
                    case View.MeasureSpec.EXACTLY:
                        measureHeight = realHeight;
                        break;
                    default:
                        break;
                }
                setMeasuredDimension(realWidth, measureHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        }
    }
}
