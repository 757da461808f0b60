package standin;

import com.google.gson.Gson;
import com.videogo.openapi.DeviceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.AccountActions.one;

/**
 * The device settings, passenger-flow, cloud storage and alarm box actions: the settings part of
 * /mobile/camera/*, /mobile/passenger/*, /mobile/detector/*, the detector paths of the open API
 * (api/lapp/detector/*, plain JSON with code 200 on success) and the h5 passenger pages. Each acts
 * on the cameras of the session's account. Cloud storage plans are never paid: buying one is
 * refused and the state stays as it was. As the platform that configures the devices, it gives the
 * device SDK's stand-in the verify code of each encrypted camera, from the seed and when encryption
 * is switched.
 */
public class DeviceSetActions {
    private static final Gson GSON = new Gson();

    public static void register(StandInServer server) {
        Store store = server.store;
        for (Camera camera : store.cameras) {
            encrypt(camera, camera.isEncrypt);
        }

        server.onSession("camera/renameCamera", call -> {
            Camera camera = byId(store, call);
            String name = call.param("cameraName");
            if (camera == null) {
                return noCamera();
            }
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail(StandInServer.FAILED, "名称不能为空");
            }
            camera.cameraName = name;
            return Reply.ok();
        });
        server.onSession("camera/delCamera", call -> {
            List<Camera> channels = bySerial(store, call);
            if (channels.isEmpty()) {
                return noCamera();
            }
            store.cameras.removeAll(channels);
            return Reply.ok();
        });
        server.onSession("camera/defence", call -> {
            List<Camera> channels = bySerial(store, call);
            for (Camera camera : channels) {
                camera.defence = Integer.parseInt(call.param("defence"));
            }
            return channels.isEmpty() ? noCamera() : Reply.ok();
        });
        server.onSession("camera/encryptOn", call -> {
            List<Camera> channels = bySerial(store, call);
            for (Camera camera : channels) {
                encrypt(camera, 1);
            }
            return channels.isEmpty() ? noCamera() : Reply.ok();
        });
        server.onSession("camera/encryptOff", call -> {
            List<Camera> channels = bySerial(store, call);
            if (channels.isEmpty()) {
                return noCamera();
            }
            String code = channels.get(0).validateCode;
            if (code == null || !code.equals(call.param("validateCode"))) {
                return Reply.fail(StandInServer.FAILED, "设备验证码错误");
            }
            for (Camera camera : channels) {
                encrypt(camera, 0);
            }
            return Reply.ok();
        });

        server.onSession("camera/getLightSwitchStatus", call -> {
            Camera camera = byId(store, call);
            return camera == null ? noCamera() : Reply.ok(one("data", one("enable", camera.light)));
        });
        server.onSession("camera/setLightSwitchStatus", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            camera.light = Integer.parseInt(call.param("enable"));
            return Reply.ok();
        });
        server.onSession("camera/getFullDayRecordSwitchStatus", call -> {
            Camera camera = byId(store, call);
            return camera == null ? noCamera() : Reply.ok(one("data", one("enable", camera.fullDayRecord)));
        });
        server.onSession("camera/setFullDayRecordSwitchStatus", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            camera.fullDayRecord = Integer.parseInt(call.param("enable"));
            return Reply.ok();
        });
        server.onSession("camera/ptzMirror", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            camera.mirror = 1 - camera.mirror;
            return Reply.ok();
        });
        server.onSession("camera/setAlarmSound", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            camera.alarmSoundMode = Integer.parseInt(call.param("type"));
            return Reply.ok();
        });
        server.onSession("camera/getDevAlgorithmConfig", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            Map<String, Object> sensitivity = one("type", "0");
            sensitivity.put("value", camera.sensitivity);
            List<Object> data = new ArrayList<>();
            data.add(sensitivity);
            return Reply.ok(one("data", data));
        });
        server.onSession("camera/setDevAlgConfig", call -> {
            Camera camera = byId(store, call);
            if (camera == null) {
                return noCamera();
            }
            if (!"0".equals(call.param("type"))) {
                return Reply.fail(StandInServer.FAILED, "不支持的算法类型");
            }
            camera.sensitivity = Integer.parseInt(call.param("value"));
            return Reply.ok();
        });

        // 客流统计
        server.onSession("passenger/switchSet", call -> {
            Camera camera = byId(store, call);
            if (camera == null || camera.ispassenger != 1) {
                return Reply.fail(StandInServer.FAILED, "该设备不支持客流统计");
            }
            camera.flowstatus = Integer.parseInt(call.param("enable"));
            return Reply.ok();
        });
        server.onRaw("h5/mobile/page/passengers/help.jsp", call ->
                page("客流统计帮助", "开启客流统计后，设备统计进出人数，可在客流统计页查看。"));
        server.onRaw("h5/mobile/page/passengers/index.jsp", call -> passengerPage(store, call, "客流统计"));
        server.onRaw("h5/mobile/page/passengers/setting.jsp", call -> passengerPage(store, call, "客流统计设置"));

        // 云存储：套餐从不支付
        server.onSession("camera/getCloudStoreInfo", call -> {
            Camera camera = byChannel(store, call);
            if (camera == null) {
                return noCamera();
            }
            Map<String, Object> data = one("status", camera.cloudStatus);
            data.put("totalDays", camera.cloudTotalDays);
            data.put("validDays", camera.cloudValidDays);
            return Reply.ok(one("ezviz", one("data", data)));
        });
        server.onSession("camera/openCloudStore", call ->
                byId(store, call) == null ? noCamera() : Reply.fail(StandInServer.FAILED, "云存储套餐未支付，开通失败"));
        server.onSession("camera/switchCloudStore", call -> {
            Camera camera = byChannel(store, call);
            if (camera == null) {
                return noCamera();
            }
            if (camera.cloudStatus != 0 && camera.cloudStatus != 1) {
                return Reply.fail(StandInServer.FAILED, "云存储未开通");
            }
            camera.cloudStatus = Integer.parseInt(call.param("enableCloudStore"));
            return Reply.ok();
        });

        // 报警盒子与探测器
        server.onSession("detector/getDetectorList", call -> {
            Camera box = box(store, call);
            return box == null ? noCamera() : Reply.ok(one("detectorList", box.detectors));
        });
        server.onSession("detector/deleteDetector", call -> {
            Camera box = box(store, call);
            Camera.Detector detector = detector(box, call.param("detectorSerial"));
            if (detector == null) {
                return Reply.fail(StandInServer.FAILED, "探测器不存在");
            }
            box.detectors.remove(detector);
            return Reply.ok();
        });
        server.onSession("detector/getBindableCameraList", call -> {
            if (box(store, call) == null) {
                return noCamera();
            }
            List<Object> list = new ArrayList<>();
            for (Camera camera : store.cameras) {
                if (camera.userId == call.account.userId && !"ALARM".equals(camera.model)) {
                    list.add(ipc(camera));
                }
            }
            return Reply.ok(one("bindIpcList", list));
        });
        server.onSession("detector/getBoundCameraList", call -> {
            Camera.Detector detector = detector(box(store, call), call.param("detectorSerial"));
            if (detector == null) {
                return Reply.fail(StandInServer.FAILED, "探测器不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Camera camera : store.cameras) {
                if (camera.userId == call.account.userId && detector.ipcSerials.contains(camera.deviceSerial)) {
                    list.add(ipc(camera));
                }
            }
            return Reply.ok(one("bindIpcList", list));
        });
        server.onSession("detector/setIpcRelation", call -> {
            Camera.Detector detector = detector(box(store, call), call.param("detectorSerial"));
            String ipcSerial = call.param("ipcSerial");
            if (detector == null) {
                return Reply.fail(StandInServer.FAILED, "探测器不存在");
            }
            detector.ipcSerials.remove(ipcSerial);
            if ("1".equals(call.param("operation"))) {
                detector.ipcSerials.add(ipcSerial);
            }
            return Reply.ok();
        });
        server.onSession("detector/cancelAlarm", call -> {
            Camera box = box(store, call);
            if (box == null) {
                return noCamera();
            }
            box.alarming = 0;
            return Reply.ok();
        });

        // 开放平台的探测器接口：以 accessToken 认人
        server.onRaw("api/lapp/detector/list", call -> {
            Camera box = openApiBox(store, call);
            if (box == null) {
                return openApi(20002, "设备不存在", null);
            }
            return openApi(200, "操作成功", box.detectors);
        });
        server.onRaw("api/lapp/detector/status/set", call -> {
            Camera.Detector detector = detector(openApiBox(store, call), call.param("detectorSerial"));
            if (detector == null) {
                return openApi(20002, "设备不存在", null);
            }
            int enable = Integer.parseInt(call.param("enable"));
            switch (call.param("safeMode")) {
                case "0":
                    detector.atHomeEnable = enable;
                    break;
                case "1":
                    detector.outerEnable = enable;
                    break;
                case "2":
                    detector.sleepEnable = enable;
                    break;
                default:
                    return openApi(10001, "参数错误", null);
            }
            return openApi(200, "操作成功", null);
        });
        server.onRaw("api/lapp/detector/name/change", call -> {
            Camera.Detector detector = detector(openApiBox(store, call), call.param("detectorSerial"));
            if (detector == null) {
                return openApi(20002, "设备不存在", null);
            }
            detector.location = call.param("newName");
            return openApi(200, "操作成功", null);
        });
    }

    /** The camera of the account with the call's cameraId. */
    static Camera byId(Store store, Call call) {
        for (Camera camera : store.cameras) {
            if (camera.userId == call.account.userId && String.valueOf(camera.cameraId).equals(call.param("cameraId"))) {
                return camera;
            }
        }
        return null;
    }

    /** All channels of the account's device with the call's deviceSerial. */
    static List<Camera> bySerial(Store store, Call call) {
        List<Camera> channels = new ArrayList<>();
        for (Camera camera : store.cameras) {
            if (camera.userId == call.account.userId && camera.deviceSerial.equals(call.param("deviceSerial"))) {
                channels.add(camera);
            }
        }
        return channels;
    }

    /** The channel chanNum of the device deviceSerial. */
    private static Camera byChannel(Store store, Call call) {
        for (Camera camera : bySerial(store, call)) {
            if (String.valueOf(camera.chanNum).equals(call.param("chanNum"))) {
                return camera;
            }
        }
        return null;
    }

    /** The account's alarm box with the call's deviceSerial. */
    private static Camera box(Store store, Call call) {
        for (Camera camera : bySerial(store, call)) {
            if ("ALARM".equals(camera.model)) {
                return camera;
            }
        }
        return null;
    }

    /** The alarm box deviceSerial of the account whose session holds the call's accessToken. */
    private static Camera openApiBox(Store store, Call call) {
        for (Store.Session session : store.sessions.values()) {
            if (session.accessToken.equals(call.param("accessToken"))) {
                for (Camera camera : store.cameras) {
                    if (camera.userId == session.userId && "ALARM".equals(camera.model)
                            && camera.deviceSerial.equals(call.param("deviceSerial"))) {
                        return camera;
                    }
                }
            }
        }
        return null;
    }

    private static Camera.Detector detector(Camera box, String serial) {
        if (box != null) {
            for (Camera.Detector detector : box.detectors) {
                if (detector.detectorSerial.equals(serial)) {
                    return detector;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> ipc(Camera camera) {
        Map<String, Object> ipc = one("deviceSerial", camera.deviceSerial);
        ipc.put("cameraName", camera.cameraName);
        return ipc;
    }

    private static String passengerPage(Store store, Call call, String title) {
        Account account = store.accountOfSession(call.param("sessionId"));
        if (account == null) {
            return page(title, "登录已失效，请重新登录");
        }
        call.account = account;
        Camera camera = byId(store, call);
        if (camera == null || camera.ispassenger != 1) {
            return page(title, "该设备不支持客流统计");
        }
        return page(title, camera.cameraName + "：客流统计" + (camera.flowstatus == 1 ? "已开启" : "未开启"));
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text
                + "</p></body></html>";
    }

    private static String openApi(int code, String msg, Object data) {
        Map<String, Object> reply = one("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return GSON.toJson(reply);
    }

    private static Reply noCamera() {
        return Reply.fail(StandInServer.FAILED, "设备不存在");
    }

    /** Sets the camera's encryption and its device's verify code (none when not encrypted). */
    private static void encrypt(Camera camera, int isEncrypt) {
        camera.isEncrypt = isEncrypt;
        DeviceRegistry.get(camera.deviceSerial).verifyCode = isEncrypt == 1 ? camera.validateCode : null;
    }
}
