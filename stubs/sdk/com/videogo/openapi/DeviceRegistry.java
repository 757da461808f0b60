// Part of the stand-in for the device and video SDK (com.videogo): the devices the stand-in
// answers for, kept in memory and keyed by serial. An entry is made for any serial asked; its
// fields are public so that a test or the stand-in server can set a device up.
package com.videogo.openapi;

import java.util.HashMap;
import java.util.Map;

public final class DeviceRegistry {

    /** 升级/格式化进度每毫秒增长的百分比的倒数: 2 秒走完 */
    static final long MILLIS_PER_PERCENT = 20L;

    private static final Map<String, Device> DEVICES = new HashMap<>();

    private DeviceRegistry() {
    }

    public static synchronized Device get(String serial) {
        Device device = DEVICES.get(serial);
        if (device == null) {
            device = new Device(serial);
            DEVICES.put(serial, device);
        }
        return device;
    }

    public static synchronized void clear() {
        DEVICES.clear();
    }

    public static final class Device {
        public final String serial;
        public String name;
        public String type = "IPC";
        public String cover;
        public boolean online = true;
        /** 视频加密时的验证码; null 表示不加密 */
        public String verifyCode;
        public int supportWifi = 1;
        public boolean supportPTZ = true;
        public EZConstants.EZTalkbackCapability talk = EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex;
        public String supportExtShort;
        public int cameraCount = 1;
        public final Map<Integer, EZConstants.EZVideoLevel> videoLevels = new HashMap<>();
        public String currentVersion = "V1.0.0";
        public String newestVersion = "V1.1.0";
        public String upgradeDesc = "修复已知问题";
        /** 0: 正常, 1: 存储介质错误, 2: 未格式化, 3: 正在格式化 */
        public int storageStatus = 2;
        long upgradeStartedAt = -1L;
        long formatStartedAt = -1L;

        Device(String serial) {
            this.serial = serial;
            this.name = serial;
        }

        EZConstants.EZVideoLevel videoLevel(int cameraNo) {
            EZConstants.EZVideoLevel level = videoLevels.get(cameraNo);
            return level != null ? level : EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
        }

        /** 升级进度, 没有在升级时为 -1; 到 100 时升级完成, 当前版本换成最新版本 */
        synchronized int upgradeProgress() {
            if (upgradeStartedAt < 0) {
                return -1;
            }
            long progress = (System.currentTimeMillis() - upgradeStartedAt) / MILLIS_PER_PERCENT;
            if (progress >= 100) {
                upgradeStartedAt = -1L;
                currentVersion = newestVersion;
                return 100;
            }
            return (int) progress;
        }

        /** 格式化进度; 到 100 时存储卡变为正常 */
        synchronized int formatRate() {
            if (formatStartedAt < 0) {
                return 0;
            }
            long rate = (System.currentTimeMillis() - formatStartedAt) / MILLIS_PER_PERCENT;
            if (rate >= 100) {
                formatStartedAt = -1L;
                storageStatus = 0;
                return 0;
            }
            return (int) rate;
        }
    }
}
