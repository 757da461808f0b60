/*
 * Click listener that forwards clicks to the InputEdit's clickCallback, read at click time so a
 * later setClickCallbacks takes effect, and ignores clicks while none is set.
 */
package hik.business.ga.hikan.common.widget;

import android.view.View;

public final class InputEditClickListener implements View.OnClickListener
{
    final InputEdit edit;
    
    public InputEditClickListener(InputEdit edt)
    {
        edit = edt;
    }
    
    @Override
    public final void onClick(View arg0)
    {
        if (edit.clickCallback != null)
        {
            edit.clickCallback.onClick();
        }
    }
}
