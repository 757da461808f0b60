/*
 * Fetches the device details for the presenter's camera serial on a background thread and stores
 * them on the presenter. It then posts 100 to playerHandler on success, or 101 when the result is
 * null or the SDK throws.
 */
package com.hikvision.mobile.presenter;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;

final class DeviceInfoFetcher implements Runnable {
    final RealPlayPresenter presenter;

    DeviceInfoFetcher(RealPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        try {
            this.presenter.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(this.presenter.cameraInfo.deviceSerial);
            if (this.presenter.deviceInfo == null)
                this.presenter.playerHandler.sendEmptyMessage(101);
            else
                this.presenter.playerHandler.sendEmptyMessage(100);
        } catch (BaseException e) {
            e.printStackTrace();
            this.presenter.playerHandler.sendEmptyMessage(101);
        }
    }
}
