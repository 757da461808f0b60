// Stand-in for the device and video SDK (com.videogo): the SDK's entry point. It answers from
// DeviceRegistry (devices made for any serial asked) and from the asked time range; players it
// creates report to the handler they are given.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EZOpenSDK {

    /** 序列号为空 */
    public static final int ERROR_SERIAL_EMPTY = 1;

    /** 加密图片的开头 */
    private static final byte[] ENCRYPTED_MARK = "EZENC1".getBytes(StandardCharsets.US_ASCII);
    /** 加密图片中标记之后的 IV 长度 */
    private static final int IV_BYTES = 12;

    private static EZOpenSDK instance;

    private String accessToken;
    private volatile boolean configuringWifi;

    private EZOpenSDK() {
    }

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    /** 初始化 SDK */
    public static boolean initLib(Application application, String appKey, String apiUrl) {
        // The application, app key and API address are ignored and this always returns true,
        // whereas the real SDK sets itself up with them and can report failure.
        getInstance();
        return true;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /** 没有缓存的取流信息, 无事可做 */
    public void clearStreamInfoCache() {
    }

    /**
     * 解密设备用验证码加密的图片 (见 {@link #encryptData}); 校验码不对时返回 null.
     * 不带加密标记的数据原样返回.
     */
    public byte[] decryptData(byte[] data, String verifyCode) {
        if (data == null || data.length < ENCRYPTED_MARK.length + IV_BYTES
                || !Arrays.equals(Arrays.copyOf(data, ENCRYPTED_MARK.length), ENCRYPTED_MARK)) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(verifyCode),
                    new GCMParameterSpec(128, data, ENCRYPTED_MARK.length, IV_BYTES));
            int start = ENCRYPTED_MARK.length + IV_BYTES;
            return cipher.doFinal(data, start, data.length - start);
        } catch (GeneralSecurityException e) {
            // 认证标签不符: 校验码错误
            return null;
        }
    }

    /**
     * 设备加密图片的方式 (供服务端替身使用): 加密标记, 12 字节随机 IV, 再是以校验码的 SHA-256 前 16 字节为
     * 密钥的 AES/GCM 密文; GCM 的认证标签能识别错误的校验码.
     */
    public static byte[] encryptData(byte[] data, String verifyCode) {
        try {
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(verifyCode), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(ENCRYPTED_MARK, ENCRYPTED_MARK.length + iv.length + sealed.length);
            System.arraycopy(iv, 0, out, ENCRYPTED_MARK.length, iv.length);
            System.arraycopy(sealed, 0, out, ENCRYPTED_MARK.length + iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec key(String verifyCode) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf(verifyCode).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        List<EZCameraInfo> cameras = new ArrayList<>();
        // Every camera lists all four quality levels, with the two lower ones on stream type 2,
        // whatever the device, where the SDK gives what the device reports.
        for (int cameraNo = 1; cameraNo <= device.cameraCount; cameraNo++) {
            List<EZVideoQualityInfo> qualities = new ArrayList<>();
            for (EZConstants.EZVideoLevel level : EZConstants.EZVideoLevel.values()) {
                EZVideoQualityInfo quality = new EZVideoQualityInfo();
                quality.setVideoLevel(level.getVideoLevel());
                quality.setVideoQualityName(qualityName(level));
                quality.setStreamType(level.getVideoLevel() < EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel() ? 2 : 1);
                qualities.add(quality);
            }
            cameras.add(new EZCameraInfo(cameraNo, device.videoLevel(cameraNo), qualities));
        }
        return new EZDeviceInfo(device.serial, device.name, device.type, device.cover, device.supportPTZ,
                device.talk, cameras, device.supportExtShort);
    }

    private static String qualityName(EZConstants.EZVideoLevel level) {
        switch (level) {
            case VIDEO_LEVEL_FLUNET:
                return "流畅";
            case VIDEO_LEVEL_BALANCED:
                return "均衡";
            case VIDEO_LEVEL_HD:
                return "高清";
            default:
                return "超清";
        }
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        EZConstants.EZVideoLevel level = EZConstants.EZVideoLevel.of(videoLevel);
        DeviceRegistry.Device device = device(deviceSerial);
        if (level == null || cameraNo < 1 || cameraNo > device.cameraCount) {
            return false;
        }
        device.videoLevels.put(cameraNo, level);
        return true;
    }

    /** 设备支持云台时接受命令 */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        // The speed is ignored and nothing moves; unlike the SDK, which sends the command to the
        // device, this only says whether it would be accepted.
        DeviceRegistry.Device device = device(deviceSerial);
        return device.online && device.supportPTZ && command != null && action != null;
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        return new EZProbeDeviceInfo(device.online ? 1 : 0, device.supportWifi);
    }

    public EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        device.upgradeProgress();
        boolean needUpgrade = !device.newestVersion.equals(device.currentVersion);
        return new EZDeviceVersion(device.currentVersion, device.newestVersion, needUpgrade ? 1 : 0,
                device.upgradeDesc);
    }

    /** 开始升级, 进度由 getDeviceUpgradeStatus 按经过的时间给出 */
    public void upgradeDevice(String deviceSerial) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        synchronized (device) {
            if (device.upgradeStartedAt < 0 && !device.newestVersion.equals(device.currentVersion)) {
                device.upgradeStartedAt = System.currentTimeMillis();
            }
        }
    }

    /** 升级中为状态 0; 没有升级或升级完成为状态 1, 进度 100 */
    public EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException {
        int progress = device(deviceSerial).upgradeProgress();
        if (progress < 0 || progress == 100) {
            return new EZDeviceUpgradeStatus(1, 100);
        }
        return new EZDeviceUpgradeStatus(0, progress);
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        int rate = device.formatRate();
        List<EZStorageStatus> list = new ArrayList<>();
        list.add(new EZStorageStatus(0, device.storageStatus, rate));
        return list;
    }

    /** 格式化第 index 张存储卡 (只有一张, 序号 0) */
    public boolean formatStorage(String deviceSerial, int index) throws BaseException {
        DeviceRegistry.Device device = device(deviceSerial);
        synchronized (device) {
            if (index != 0 || !device.online) {
                return false;
            }
            device.storageStatus = 3;
            device.formatStartedAt = System.currentTimeMillis();
            return true;
        }
    }

    /** 云存储购买页在这里不可用, 什么也不打开 */
    public void openCloudPage(String deviceSerial) throws BaseException {
        device(deviceSerial);
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
                                                             Calendar startTime, Calendar endTime) throws BaseException {
        device(deviceSerial);
        List<EZCloudRecordFile> files = new ArrayList<>();
        // The camera number is ignored, so every camera gets the same hourly segments of the asked
        // range instead of the recordings that really exist.
        for (Calendar[] segment : segments(startTime, endTime)) {
            files.add(new EZCloudRecordFile(segment[0], segment[1], null, null));
        }
        return files;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        device(deviceSerial);
        List<EZDeviceRecordFile> files = new ArrayList<>();
        // Same segments as the cloud search, again for any camera number.
        for (Calendar[] segment : segments(startTime, endTime)) {
            files.add(new EZDeviceRecordFile(segment[0], segment[1]));
        }
        return files;
    }

    /**
     * 设备一直在录像: 把查询时间段 (截止到现在) 按整点切成若干段录像; 时间段在将来时没有录像.
     */
    static List<Calendar[]> segments(Calendar startTime, Calendar endTime) {
        List<Calendar[]> list = new ArrayList<>();
        if (startTime == null || endTime == null) {
            return list;
        }
        long end = Math.min(endTime.getTimeInMillis(), System.currentTimeMillis());
        long start = startTime.getTimeInMillis();
        while (end - start >= 1000L) {
            Calendar from = (Calendar) startTime.clone();
            from.setTimeInMillis(start);
            Calendar to = (Calendar) from.clone();
            to.set(Calendar.MINUTE, 0);
            to.set(Calendar.SECOND, 0);
            to.set(Calendar.MILLISECOND, 0);
            to.add(Calendar.HOUR_OF_DAY, 1);
            if (to.getTimeInMillis() > end) {
                to.setTimeInMillis(end);
            }
            list.add(new Calendar[]{from, to});
            start = to.getTimeInMillis();
        }
        return list;
    }

    /** 配网: 依次报告连接中、已连接、已注册, 设备随后在线 */
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String password,
                                EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // Unlike the SDK, which sends the settings and reports as the device answers, this sends
        // nothing, ignores the context and password, and reports all three states at once on the
        // calling thread, so stopConfigWiFi can only cut the sequence short between two callbacks.
        configuringWifi = true;
        if (deviceSerial == null || ssid == null || callback == null) {
            return;
        }
        callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING);
        if (!configuringWifi) {
            return;
        }
        callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
        if (!configuringWifi) {
            return;
        }
        DeviceRegistry.get(deviceSerial).online = true;
        callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
    }

    public void stopConfigWiFi() {
        configuringWifi = false;
    }

    private static DeviceRegistry.Device device(String deviceSerial) throws BaseException {
        if (deviceSerial == null || deviceSerial.length() == 0) {
            throw new BaseException("设备序列号为空", ERROR_SERIAL_EMPTY);
        }
        return DeviceRegistry.get(deviceSerial);
    }
}
