package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The actions on one camera of the live view: /mobile/camera/* (PTZ, presets, switches, cover picture; the
 * camera info is DeviceListActions', the mirror DeviceSetActions') and /mobile/live/ getLiveShare, setLiveShare. Each works on the
 * camera the session's account owns; uploaded pictures are served back under /pictures/.
 */
public class CameraActions {

    /** 预置点最多 12 个 */
    public static final int MAX_PRESETS = 12;

    public static void register(StandInServer server) {
        Store store = server.store;

        onCamera(server, "camera/ptzStart", (call, camera) -> {
            camera.ptzDirection = Integer.valueOf(call.param("direction"));
            camera.ptzSpeed = Integer.valueOf(call.param("speed"));
            return Reply.ok();
        });
        onCamera(server, "camera/ptzStop", (call, camera) -> {
            camera.ptzDirection = null;
            camera.ptzSpeed = null;
            return Reply.ok();
        });

        onCamera(server, "camera/getPresetList", (call, camera) -> Reply.ok(one("data", camera.presets)));
        onCamera(server, "camera/addPreset", (call, camera) -> {
            byte[] picture = call.files.get("picFile");
            String name = call.param("presetName");
            if (name == null || name.trim().isEmpty() || picture == null) {
                return Reply.fail(StandInServer.FAILED, "预置点名称或图片为空");
            }
            if (camera.presets.size() >= MAX_PRESETS) {
                return Reply.fail(StandInServer.FAILED, "预置点已满");
            }
            Camera.Preset preset = new Camera.Preset();
            preset.presetIndex = 1;
            for (Camera.Preset other : camera.presets) {
                if (other.presetIndex >= preset.presetIndex) {
                    preset.presetIndex = other.presetIndex + 1;
                }
            }
            preset.presetName = name;
            String ext = call.param("extName") != null ? call.param("extName") : ".jpg";
            preset.picUrl = keep(server, "preset-" + camera.cameraId + "-" + preset.presetIndex + ext, picture);
            camera.presets.add(preset);
            return Reply.ok();
        });
        onCamera(server, "camera/movePreset", (call, camera) -> {
            Camera.Preset preset = preset(camera, call.param("index"));
            if (preset == null) {
                return Reply.fail(StandInServer.FAILED, "预置点不存在");
            }
            camera.presetAt = preset.presetIndex;
            return Reply.ok();
        });
        onCamera(server, "camera/clearPreset", (call, camera) -> {
            Camera.Preset preset = preset(camera, call.param("index"));
            if (preset == null) {
                return Reply.fail(StandInServer.FAILED, "预置点不存在");
            }
            camera.presets.remove(preset);
            if (camera.presetAt == preset.presetIndex) {
                camera.presetAt = 0;
            }
            return Reply.ok();
        });

        onCamera(server, "camera/getSceneSwitchStatus", (call, camera) -> Reply.ok(switchStatus(camera.sceneEnable)));
        onCamera(server, "camera/setSceneSwitchStatus", (call, camera) -> {
            camera.sceneEnable = Integer.parseInt(call.param("enable"));
            return Reply.ok();
        });
        onCamera(server, "camera/getSslSwitchStatus", (call, camera) -> Reply.ok(switchStatus(camera.sslEnable)));
        onCamera(server, "camera/setSslSwitchStatus", (call, camera) -> {
            camera.sslEnable = Integer.parseInt(call.param("enable"));
            return Reply.ok();
        });

        onCamera(server, "camera/setCameraPicUrl", (call, camera) -> {
            byte[] picture = call.files.get("picFile");
            if (picture == null) {
                return Reply.fail(StandInServer.FAILED, "图片为空");
            }
            String ext = call.param("extName") != null ? call.param("extName") : ".jpg";
            camera.picUrl = keep(server, "cover-" + camera.cameraId + "-" + System.currentTimeMillis() + ext, picture);
            return Reply.ok(one("picUrl", camera.picUrl));
        });

        onCamera(server, "live/getLiveShare", (call, camera) -> {
            Camera.LiveShare share = camera.liveShares.get(Integer.valueOf(call.param("shareType")));
            return Reply.ok(share != null ? one("data", share) : new Object());
        });
        onCamera(server, "live/setLiveShare", (call, camera) -> {
            Integer shareType = Integer.valueOf(call.param("shareType"));
            long seconds = Long.parseLong(call.param("expireTime"));
            // 有效时长为 0 即取消分享
            if (seconds <= 0) {
                camera.liveShares.remove(shareType);
                return Reply.ok();
            }
            Camera.LiveShare share = new Camera.LiveShare();
            share.shareId = ++store.lastShareId;
            share.shareType = shareType;
            share.beginTime = System.currentTimeMillis();
            share.endTime = share.beginTime + seconds * 1000L;
            // In this stub the share link points at the loopback host and this server's own port,
            // so only a client on the same machine can open it, unlike the real platform, whose
            // share links reach other devices.
            share.shareUrl = "http://127.0.0.1:" + StandInServer.PORT + "/mobile/live/share?shareId=" + share.shareId;
            camera.liveShares.put(shareType, share);
            return Reply.ok();
        });
    }

    /** Adds a session action on the camera named by the cameraId parameter; without such a camera it is refused. */
    private static void onCamera(StandInServer server, String action, BiFunction<Call, Camera, Reply> handler) {
        server.onSession(action, call -> {
            Camera camera = DeviceSetActions.byId(call.store, call);
            if (camera == null) {
                return Reply.fail(StandInServer.FAILED, "监控点不存在");
            }
            return handler.apply(call, camera);
        });
    }

    /** Keeps an uploaded picture where the server serves it, and gives its address. */
    private static String keep(StandInServer server, String name, byte[] picture) {
        String path = "/pictures/" + name;
        server.files.put(path, picture);
        // The stub gives uploaded pictures a loopback address on its own port, unlike the real
        // platform, whose picture addresses lie on its own servers and can be opened from other
        // devices.
        return "http://127.0.0.1:" + StandInServer.PORT + path;
    }

    private static Camera.Preset preset(Camera camera, String index) {
        for (Camera.Preset preset : camera.presets) {
            if (String.valueOf(preset.presetIndex).equals(index)) {
                return preset;
            }
        }
        return null;
    }

    private static Map<String, Object> switchStatus(int enable) {
        return one("data", one("enable", enable));
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
