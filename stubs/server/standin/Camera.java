package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera (one channel of a device) of the stand-in backend, as seed.json holds it: the
 * DX_CameraInfo fields the app reads, under the same JSON names, its owner, and the device settings
 * the settings screens switch. An alarm box (model ALARM) carries its detectors. The transient fields are
 * what the live view changes while the server runs (presets, switches, PTZ, live shares). The privilege is
 * the owner's; a camera shared to another account is a {@link CameraShare} with the share's privilege.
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
    /** The camera's rights for the account: "preview,playback,alarm,talk,ptz" flags, and the time window. */
    public Privilege privilege = new Privilege();

    // 预览界面改变的状态
    public transient List<Preset> presets = new ArrayList<>();
    /** index of the preset the camera last moved to, 0 for none */
    public transient int presetAt;
    /** 场景遮蔽, 定位 (SSL) switches: 1 on, 0 off */
    public transient int sceneEnable;
    public transient int sslEnable;
    /** the PTZ command moving the camera (ptzStart's direction), null while it stands */
    public transient Integer ptzDirection;
    public transient Integer ptzSpeed;
    /** live shares by share type */
    public transient Map<Integer, LiveShare> liveShares = new HashMap<>();

    public static class Privilege {
        public String permission = "1,1,1,1,1";
        /** the weekdays allowed, 0 = Monday ... 6 = Sunday */
        public String timerPeriod = "0123456";
        /** the allowed HH:mm windows of those days; none means all day */
        public List<TimeWindow> timerZone = new ArrayList<>();
    }

    public static class TimeWindow {
        public String timerStart;
        public String timerEnd;
    }

    public static class Preset {
        public Integer presetIndex;
        public String presetName;
        public String picUrl;
    }

    /** A link that shares the live video until endTime (ms). */
    public static class LiveShare {
        public String shareUrl;
        public Integer shareId;
        public Integer shareType;
        public Long beginTime;
        public Long endTime;
    }

    /** 地图上标注的位置（未标注为 null）；可视区域在 direction、angle、radius */
    public Double longitude;
    public Double latitude;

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
        // the device SDK's id of the channel; a camera seeded or added without one has serial_channel
        info.put("ysCameraId", ysCameraId.isEmpty() ? deviceSerial + "_" + chanNum : ysCameraId);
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
        if (share == null) {
            info.put("isShared", store.sharesOf(cameraId).isEmpty() ? 0 : 1);
            info.put("privilege", privilege);
        } else {
            Account from = store.accountById(userId);
            info.put("isShared", 0);
            info.put("fromFriend", from != null ? from.nickName : "");
            info.put("expireTime", share.expireTime);
            info.put("privilege", share.privilege);
        }
        return info;
    }
}
