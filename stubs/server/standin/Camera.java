package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera of the stand-in backend, as seed.json holds it. The non-transient fields are the keys of the app's
 * camera info (DX_CameraInfo) and go out as they are in camera replies; the transient ones are what the app
 * changes on the camera while the server runs.
 */
public class Camera {
    public int cameraId;
    public String deviceSerial;
    public int chanNum = 1;
    public String cameraName;
    public String picUrl = "";
    public int onlineStatus = 1;
    /** 1: 视频加密, 播放要输入设备验证码 */
    public int isEncrypt;
    public int defence;
    public int groupId;
    public int videoLevel = 2;
    public int status = 1;
    public int isShared;
    public String model = "CAMERA";
    public String origin = "ys7";
    public int ispassenger;
    public Privilege privilege = new Privilege();
    /** userId of the account that owns the camera */
    public int ownerId;

    public transient List<Preset> presets = new ArrayList<>();
    /** index of the preset the camera last moved to, 0 for none */
    public transient int presetAt;
    /** 场景遮蔽, 定位 (SSL) switches: 1 on, 0 off */
    public transient int sceneEnable;
    public transient int sslEnable;
    /** the PTZ command moving the camera (ptzStart's direction), null while it stands */
    public transient Integer ptzDirection;
    public transient Integer ptzSpeed;
    /** mirror commands sent (ptzMirror), each flips the picture once more */
    public transient Map<Integer, Boolean> mirrored = new HashMap<>();
    /** live shares by share type */
    public transient Map<Integer, LiveShare> liveShares = new HashMap<>();

    /** The camera's rights for the account: "preview,playback,alarm,talk,ptz" flags, and the time window. */
    public static class Privilege {
        public String permission = "1,1,1,1,1";
        public String timerPeriod;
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
}
