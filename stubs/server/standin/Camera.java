package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera (one channel of a device) of the stand-in backend: the DX_CameraInfo fields the app
 * reads, its owner, and the privilege its owner has on it. Cameras shared to other accounts are
 * {@link CameraShare}s.
 */
public class Camera {
    public int cameraId;
    public int ownerId;
    public String deviceSerial;
    public int chanNum = 1;
    public String cameraName;
    public String picUrl = "";
    public String ysCameraId = "";
    /** "ys7": a device of the device SDK (com.videogo); "hik": an industry camera (isOriginHik) */
    public String origin = "ys7";
    /** CAMERA, NCGCAMERA or ALARM */
    public String model = "CAMERA";
    public int groupId;
    public int defence;
    public int isEncrypt;
    public String validateCode = "";
    public int onlineStatus = 1;
    /** 1 可用, 0 不可用 */
    public int status = 1;
    public int videoLevel = 1;
    public int isTrust;
    public String trustPhone = "";
    public int flowstatus;
    public int ispassenger;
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
            info.put("status", status);
            info.put("isShared", store.sharesOf(cameraId).isEmpty() ? 0 : 1);
            privilege.put("permission", permission);
            privilege.put("timerPeriod", timerPeriod);
            privilege.put("timerZone", timerZone);
        } else {
            Account from = store.accountById(ownerId);
            info.put("status", status);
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
