package standin;

import com.videogo.openapi.DeviceRegistry;

/**
 * Adding a device: /mobile/camera/addCamera. The serial must be one of the devices registered with
 * the platform (seed.json "devices", the devices the device SDK stand-in probes) and the verify
 * code the one on its label; the device then becomes a camera of the session's account and is
 * listed with its cameras. The failure codes are those the add screen's error handler maps.
 */
public class DeviceAddActions {

    /** 设备未注册到平台 */
    public static final int NOT_REGISTERED = 120002;
    /** 设备已被自己添加 */
    public static final int ADDED_BY_SELF = 120017;
    /** 设备已被他人添加 */
    public static final int ADDED_BY_OTHERS = 120022;

    /** A device registered with the platform and not bound to an account by seed.json. */
    public static class Device {
        public String deviceSerial;
        public String validateCode;
        public String deviceName;
        public String model = "CAMERA";
    }

    public static void register(StandInServer server) {
        Store store = server.store;
        server.onSession("camera/addCamera", call -> {
            String serial = call.param("deviceSerial");
            for (Camera camera : store.cameras) {
                if (camera.deviceSerial.equals(serial)) {
                    return camera.userId == call.account.userId
                            ? Reply.fail(ADDED_BY_SELF, "设备已被自己添加")
                            : Reply.fail(ADDED_BY_OTHERS, "设备已被他人添加");
                }
            }
            Device device = null;
            for (Device registered : store.devices) {
                if (registered.deviceSerial.equals(serial)) {
                    device = registered;
                }
            }
            if (device == null) {
                return Reply.fail(NOT_REGISTERED, "设备未注册到平台");
            }
            if (!device.validateCode.equals(call.param("validateCode"))) {
                return Reply.fail(StandInServer.FAILED, "设备验证码错误");
            }
            Camera camera = new Camera();
            camera.userId = call.account.userId;
            for (Camera other : store.cameras) {
                camera.cameraId = Math.max(camera.cameraId, other.cameraId);
            }
            camera.cameraId++;
            camera.deviceSerial = serial;
            camera.cameraName = device.deviceName;
            camera.model = device.model;
            camera.validateCode = device.validateCode;
            camera.onlineStatus = DeviceRegistry.get(serial).online ? 1 : 0;
            store.cameras.add(camera);
            return Reply.ok();
        });
    }
}
