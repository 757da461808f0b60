// Stand-in for the device and video SDK (com.videogo): a device's firmware versions.
package com.videogo.openapi.bean;

public class EZDeviceVersion {

    private final String currentVersion;
    private final String newestVersion;
    /** 1: 有新版本可升级, 0: 已是最新 */
    private final int isNeedUpgrade;
    private final String upgradeDesc;

    public EZDeviceVersion(String currentVersion, String newestVersion, int isNeedUpgrade, String upgradeDesc) {
        this.currentVersion = currentVersion;
        this.newestVersion = newestVersion;
        this.isNeedUpgrade = isNeedUpgrade;
        this.upgradeDesc = upgradeDesc;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public int getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }
}
