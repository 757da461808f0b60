package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera (one channel of a device) of the stand-in backend, as seed.json holds it: the
 * DX_CameraInfo fields the app reads, under the same JSON names, its owner, and the device settings
 * the settings screens switch. An alarm box (model ALARM) carries its detectors.
 */
public class Camera {
    /** 所属账号 */
    public int userId;
    public int cameraId;
    public String deviceSerial;
    public int chanNum = 1;
    public String cameraName;
    public String picUrl = "";
    /** CAMERA / ALARM */
    public String model = "CAMERA";
    public String origin = "ys7";
    public int groupId;
    public int onlineStatus = 1;
    public int status = 1;
    public int isShared;
    public int isTrust;
    /** 普通设备 0/1 撤防/布防；报警盒子 0 就寝、8 在家、16 外出 */
    public int defence;
    public int isEncrypt;
    /** 设备验证码：关闭加密时核对 */
    public String validateCode;
    public int ispassenger;
    public int flowstatus;
    public int alarmSoundMode;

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

    // 地图：标注的位置（未标注为 null）及可视区域（方向、张角、半径）
    public Double longitude;
    public Double latitude;
    public String direction;
    public String angle;
    public String radius;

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
}
