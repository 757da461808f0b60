/*
 * Pads every item with the same fixed offset on its left and right, leaving top and bottom as the
 * default decoration sets them.
 */
package hik.business.ga.hikan.common.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class OffsetItemDecoration
  extends RecyclerView.ItemDecoration
{
	/**
	 * Pixel amount applied to both sides of each item.
	 */
	int offset;
  
  public OffsetItemDecoration(int paramInt)
  {
    this.offset = paramInt;
  }
  
  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    super.getItemOffsets(outRect, view, parent, state);
    
    outRect.left = this.offset;
    outRect.right = this.offset;
  }
}
