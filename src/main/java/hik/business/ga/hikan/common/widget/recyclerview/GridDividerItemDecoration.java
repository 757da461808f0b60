/*
 * Draws grid lines between RecyclerView items and reserves room for them. getItemOffsets gives
 * each item space on its right and below, with only the right gap for the last row and only the
 * bottom gap for the last column. onDraw then paints the divider drawable: a horizontal strip
 * under each visible child outside the trailing partial row, and a vertical strip right of every
 * visible child. Both use the span count of a GridLayoutManager or StaggeredGridLayoutManager and
 * the public dividerWidth and dividerHeight, which start at 2 pixels.
 */
package hik.business.ga.hikan.common.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridDividerItemDecoration
  extends RecyclerView.ItemDecoration
{
  private static final int[] DIVIDER_ATTRS = { 16843284 };
  private Drawable divider;
  private Context context;
  public int dividerHeight;
  public int dividerWidth;
  
  /**
   * The drawable read from the theme attribute is replaced at the end by the resource passed in,
   * so paramInt decides what is drawn.
   */
  public GridDividerItemDecoration(Context context, int paramInt)
  {
    TypedArray localTypedArray = context.obtainStyledAttributes(DIVIDER_ATTRS);
    this.divider = localTypedArray.getDrawable(0);
    localTypedArray.recycle();
    this.context = context;
    this.dividerHeight = 2;
    this.dividerWidth = 2;
    
    this.divider = this.context.getResources().getDrawable(paramInt);
  }
  
  /**
   * Returns -1 for any layout manager that is neither grid type.
   */
  private static int getSpanCount(RecyclerView paramRecyclerView)
  {
    RecyclerView.LayoutManager localLayoutManager = paramRecyclerView.getLayoutManager();
    int i;
    if ((localLayoutManager instanceof GridLayoutManager))
    	i = ((GridLayoutManager)localLayoutManager).getSpanCount();
    else if ((localLayoutManager instanceof StaggeredGridLayoutManager))
    	i = ((StaggeredGridLayoutManager)localLayoutManager).getSpanCount();
    else {
        i = -1;
    }
    return i;
  }
  
  @Override
  public final void onDraw(Canvas c, RecyclerView paramRecyclerView)
  {
    int i = paramRecyclerView.getChildCount();
    
    int j = getSpanCount(paramRecyclerView);

    // k marks where the trailing partial row of visible children starts: with 7 children and 3
    // spans, k is 6, so children 0 to 5 get a bottom line and child 6 gets none. Counts here come
    // from visible children, not the adapter.
    int k = i - i % j;
    int m;
    RecyclerView.LayoutParams localLayoutParams;
    for (m = 0; m < i; m++) {
      if (m < k)
      {
        View localView = paramRecyclerView.getChildAt(m);
        localLayoutParams = (RecyclerView.LayoutParams)localView.getLayoutParams();
        
        int n = localView.getLeft() - localLayoutParams.leftMargin;
        // The horizontal strip reaches dividerWidth past the right margin, so it also covers the
        // corner where it meets the vertical strip.
        int i3 = localView.getRight() + localLayoutParams.rightMargin + this.dividerWidth;
        
        int i4 = localView.getBottom();
        int i5 = i4 + localLayoutParams.bottomMargin;
        int i6 = i5 + this.dividerHeight;
        
        this.divider.setBounds(n, i5, i3, i6);
        this.divider.draw(c);
      }
    }
    k = paramRecyclerView.getChildCount();
    for (m = 0; m < k; m++)
    {
      View localView = paramRecyclerView.getChildAt(m);
      localLayoutParams = (RecyclerView.LayoutParams)localView.getLayoutParams();
      
      // Vertical strips span the child's full height including margins and sit just past its right
      // margin.
      int n = localView.getTop() - localLayoutParams.topMargin;
      int i1 = localView.getBottom() + localLayoutParams.bottomMargin;
      

      int i2 = localView.getRight();
      int i3 = i2 + localLayoutParams.rightMargin;
      int i4 = i3 + this.dividerWidth;
      
      this.divider.setBounds(i3, n, i4, i1);
      this.divider.draw(c);
    }
  }
  
  @Override
  public final void getItemOffsets(Rect outRect, int position, RecyclerView parent)
  {
    int spanCount = getSpanCount(parent);
    // Rows and columns here come from adapter positions and the adapter's item count, unlike
    // onDraw.
    int childCount = parent.getAdapter().getItemCount();
    
    boolean isLastRow = false;
    boolean isLastColumn = false;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    
    if ((layoutManager instanceof GridLayoutManager)) {
      // Example: 8 items in 3 spans give a threshold of 6, so positions 6 and 7 form the last row.
      if (position >= childCount - childCount % spanCount) {
        isLastRow = true;
      }
    } else if ((layoutManager instanceof StaggeredGridLayoutManager)) {
      // For the staggered grid, the row and column tests swap depending on the orientation.
      if (((StaggeredGridLayoutManager)layoutManager).getOrientation() == 1)
      {
        if (position >= childCount - childCount % spanCount) {
          isLastRow = true;
        }
      }
      else if ((position + 1) % spanCount == 0) {
        isLastRow = true;
      }
    }
    if (isLastRow) {
      outRect.set(0, 0, this.dividerWidth, 0);
    } else {
      RecyclerView.LayoutManager parentLayoutManager = parent.getLayoutManager();
      if ((parentLayoutManager instanceof GridLayoutManager))
      {
        if ((position + 1) % spanCount == 0) {
          isLastColumn = true;
        }
      }
      else if ((parentLayoutManager instanceof StaggeredGridLayoutManager))
      {
        // Orientation 1 is vertical, where columns follow position modulo span count; in
        // horizontal orientation the threshold test marks the last column instead.
        if (((StaggeredGridLayoutManager)parentLayoutManager).getOrientation() == 1)
        {
          if ((position + 1) % spanCount == 0) {
            isLastColumn = true;
          }
        }
        else if (position >= childCount - childCount % spanCount) {
          isLastColumn = true;
        }
      }
      if (isLastColumn) {
        outRect.set(0, 0, 0, this.dividerHeight);
      } else {
        outRect.set(0, 0, this.dividerWidth, this.dividerHeight);
      }
    }
  }
}
