package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera (one channel of a device) of the stand-in backend, as seed.json holds it: the
 * DX_CameraInfo fields the app reads, under the same JSON names, its owner, the privilege its owner
 * has on it, and the device settings the settings screens switch. An alarm box (model ALARM) carries
 * its detectors. Cameras shared to other accounts are {@link CameraShare}s.
 */
public class Camera {
    /** 所属账号 */
    public int userId;
    public int cameraId;
    public String deviceSerial;
    public int chanNum = 1;
    public String cameraName;
    public String picUrl = "";
    public String ysCameraId = "";
    /** CAMERA / ALARM */
    public String model = "CAMERA";
    /** "ys7": a device of the device SDK (com.videogo); "hik": an industry camera (isOriginHik) */
    public String origin = "ys7";
    public int groupId;
    public int onlineStatus = 1;
    public int status = 1;
    public int isShared;
    public int isTrust;
    public String trustPhone = "";
    public int videoLevel = 1;
    /** 普通设备 0/1 撤防/布防；报警盒子 0 就寝、8 在家、16 外出 */
    public int defence;
    public int isEncrypt;
    /** 设备验证码：关闭加密时核对 */
    public String validateCode;
    public int ispassenger;
    public int flowstatus;
    public int alarmSoundMode;
    public String direction = "";
    public String angle = "";
    public String radius = "";
    public String recLocation = "";
    /** 预览,回放,报警,对讲,云台: "1" allowed, "0" not */
    public String permission = "1,1,1,1,1";
    /** the weekdays allowed, 0 = Monday ... 6 = Sunday */
    public String timerPeriod = "0123456";
    /** the allowed HH:mm windows of those days; none means all day */
    public List<TimeWindow> timerZone = new ArrayList<>();
    /** Times the cover was refreshed: part of the cover address, so each refresh gives a new one. */
    public int coverVersion;

    // 设置项
    public int light = 1;
    public int fullDayRecord = 1;
    public int mirror;
    /** 移动侦测灵敏度 */
    public int sensitivity = 3;
    /** 云存储：-2 不支持、-1 未开通、0 未启用、1 已启用、2 已过期 */
    public int cloudStatus = -1;
    public int cloudTotalDays;
    public int cloudValidDays;
    /** 报警盒子是否正在报警 */
    public int alarming;
    public List<Detector> detectors = new ArrayList<>();

    /** A detector of an alarm box, with the DX_DetectorInfo fields and the cameras linked to it. */
    public static class Detector {
        public String detectorSerial;
        public String detectorType;
        public String detectorTypeName;
        public String location;
        public int detectorState = 1;
        public int atHomeEnable = 1;
        public int outerEnable = 1;
        public int sleepEnable;
        /** 关联的监控点序列号 */
        public List<String> ipcSerials = new ArrayList<>();
    }

    public static class TimeWindow {
        public String timerStart;
        public String timerEnd;
    }

    /**
     * The camera as the cameraList of a reply gives it to the account: its own privilege for the
     * owner, the share's privilege, sender and expiry for a camera shared to the account.
     */
    public Map<String, Object> info(Store store, CameraShare share) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cameraId", cameraId);
        info.put("deviceSerial", deviceSerial);
        info.put("chanNum", chanNum);
        info.put("cameraName", cameraName);
        info.put("picUrl", picUrl);
        info.put("ysCameraId", ysCameraId);
        info.put("origin", origin);
        info.put("model", model);
        info.put("groupId", groupId);
        info.put("defence", defence);
        info.put("isEncrypt", isEncrypt);
        info.put("validateCode", validateCode);
        info.put("onlineStatus", onlineStatus);
        info.put("status", status);
        info.put("videoLevel", videoLevel);
        info.put("isTrust", isTrust);
        info.put("flowstatus", flowstatus);
        info.put("ispassenger", ispassenger);
        info.put("alarmSoundMode", alarmSoundMode);
        info.put("direction", direction);
        info.put("angle", angle);
        info.put("radius", radius);
        info.put("recLocation", recLocation);
        Map<String, Object> privilege = new LinkedHashMap<>();
        if (share == null) {
            info.put("isShared", store.sharesOf(cameraId).isEmpty() ? 0 : 1);
            privilege.put("permission", permission);
            privilege.put("timerPeriod", timerPeriod);
            privilege.put("timerZone", timerZone);
        } else {
            Account from = store.accountById(userId);
            info.put("isShared", 0);
            info.put("fromFriend", from != null ? from.nickName : "");
            info.put("expireTime", share.expireTime);
            privilege.put("permission", share.permission);
            privilege.put("timerPeriod", share.timerPeriod);
            privilege.put("timerZone", share.timerZone);
        }
        info.put("privilege", privilege);
        return info;
    }
}
