/*
 * Closes the device popup when an adapter action completes. It skips the call when the window was
 * never built or is already hidden.
 */
package hik.business.ga.hikan.devicevideo.devicelist.popup;

import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceMoreAdapter;

public final class DevicePopupActionCallback implements DeviceMoreAdapter.ActionCallback {

    final DevicePopup popup;

    public DevicePopupActionCallback(DevicePopup popup) {
        this.popup = popup;
    }

    @Override public final void onActionDone() {
        if (popup.popupWindow != null) {
            if (popup.popupWindow.isShowing()) {
                popup.popupWindow.dismiss();
            }
        }
    }
}
