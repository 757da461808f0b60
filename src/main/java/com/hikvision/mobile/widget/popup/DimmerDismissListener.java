/*
 * When the popup it is registered on closes, tells the WindowDimmer to fade the activity window
 * back to full opacity.
 */
package com.hikvision.mobile.widget.popup;

import android.widget.PopupWindow;

public final class DimmerDismissListener implements PopupWindow.OnDismissListener {
    final WindowDimmer dimmer;

    public DimmerDismissListener(WindowDimmer windowDimmer) {
        dimmer = windowDimmer;
    }

    @Override
    public final void onDismiss() {
        dimmer.animateDim(false);
    }

}
