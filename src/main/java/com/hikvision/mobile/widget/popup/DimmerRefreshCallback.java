/*
 * Closes the WindowDimmer's popup once the device menu adapter reports completion, skipping the
 * call when that window is null or no longer showing.
 */
package com.hikvision.mobile.widget.popup;

import com.hikvision.mobile.adapter.DeviceMoreAdapter;

/**
 * 适配器回调时关闭弹出窗口
 */
public final class DimmerRefreshCallback implements DeviceMoreAdapter.RefreshCallback {
    final WindowDimmer dimmer;

    public DimmerRefreshCallback(WindowDimmer windowDimmer) {
        dimmer = windowDimmer;
    }

    @Override
    public final void onComplete() {
        WindowDimmer windowDimmer = dimmer;
        if (windowDimmer.popupWindow != null && windowDimmer.popupWindow.isShowing()) {
            windowDimmer.popupWindow.dismiss();
        }
    }
}
