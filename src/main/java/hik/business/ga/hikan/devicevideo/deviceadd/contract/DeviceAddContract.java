/*
 * Groups a two-method callback: one method requests a reset, the other delivers a DeviceAddInfo
 * once it is ready.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.contract;

import hik.business.ga.hikan.devicevideo.deviceadd.model.DeviceAddInfo;

public final class DeviceAddContract {

    public interface ViewCallback {
        void onResetRequested();
        void onInfoReady(DeviceAddInfo deviceAddInfo);
    }
}
