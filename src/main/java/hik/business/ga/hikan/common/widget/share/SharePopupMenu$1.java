package hik.business.ga.hikan.common.widget.share;

import android.view.View;

/**
 * Click handler that closes the given menu no matter which view was clicked.
 */
public final class SharePopupMenu$1 implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        val$menu.dismiss();
    }

    final SharePopupMenu val$menu;

    public SharePopupMenu$1(SharePopupMenu sharepopupmenu)
    {
        val$menu = sharepopupmenu;
    }
}
