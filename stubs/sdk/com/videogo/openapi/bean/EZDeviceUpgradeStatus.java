// Stand-in for the device and video SDK (com.videogo): how far a firmware upgrade has got.
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {

    /** 0: 升级中, 1: 升级完成, 3: 升级失败 */
    private final int upgradeStatus;
    /** 0 - 100 */
    private final int upgradeProgress;

    public EZDeviceUpgradeStatus(int upgradeStatus, int upgradeProgress) {
        this.upgradeStatus = upgradeStatus;
        this.upgradeProgress = upgradeProgress;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public int getUpgradeProgress() {
        return upgradeProgress;
    }
}
