/*
 * Brings the host window back to full opacity when the popup closes, undoing dimWindow(true).
 */
package hik.business.ga.hikan.devicevideo.devicelist.popup;

import android.widget.PopupWindow;

public final class DevicePopupDismissListener implements PopupWindow.OnDismissListener {

    final DevicePopup popup;

    public DevicePopupDismissListener(DevicePopup popup) {
        this.popup = popup;
    }

    @Override public final void onDismiss() {
        popup.dimWindow(false);
    }
}
