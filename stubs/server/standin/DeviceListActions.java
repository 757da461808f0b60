package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device list's actions: /mobile/camera/getCameraList, getCameraListByGroup, getCamera,
 * getCameraBySn, getCameraPicUrl, trustCamera and /mobile/group/getGroupList (defence is one of
 * DeviceSetActions). They answer for the account's own cameras and those shared to it. Cameras
 * are paged by cameraId: currId is the last one the app has, pageSize how many more it wants.
 */
public class DeviceListActions {

    public static void register(StandInServer server) {
        Store store = server.store;

        server.onSession("camera/getCameraList", call -> {
            String name = call.param("cameraName");
            String mode = call.param("mode");
            List<Store.SeenCamera> found = new ArrayList<>();
            for (Store.SeenCamera seen : store.camerasOf(call.account.userId)) {
                if ((name == null || seen.camera.cameraName.toLowerCase().contains(name.trim().toLowerCase()))
                        && (mode == null || mode.isEmpty() || mode.equals(seen.camera.model))) {
                    found.add(seen);
                }
            }
            return cameraList(store, page(found, call));
        });
        server.onSession("camera/getCameraListByGroup", call -> {
            String groupId = call.param("groupId");
            Set<Integer> tree = groupId == null || "null".equals(groupId) ? null : store.groupTree(Integer.parseInt(groupId));
            List<Store.SeenCamera> found = new ArrayList<>();
            for (Store.SeenCamera seen : store.camerasOf(call.account.userId)) {
                if (tree == null || (seen.share == null && tree.contains(seen.camera.groupId))) {
                    found.add(seen);
                }
            }
            return cameraList(store, page(found, call));
        });
        server.onSession("camera/getCamera", call -> {
            Store.SeenCamera seen = store.cameraOf(call.account.userId, intParam(call, "cameraId", -1));
            if (seen == null) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            List<Store.SeenCamera> one = new ArrayList<>();
            one.add(seen);
            return cameraList(store, one);
        });
        server.onSession("camera/getCameraBySn", call -> {
            String serial = call.param("deviceSerial");
            int chanNum = intParam(call, "chanNum", -1);
            List<Store.SeenCamera> found = new ArrayList<>();
            for (Store.SeenCamera seen : store.camerasOf(call.account.userId)) {
                if (seen.camera.deviceSerial.equals(serial) && (chanNum == -1 || seen.camera.chanNum == chanNum)) {
                    found.add(seen);
                }
            }
            if (found.isEmpty()) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            return cameraList(store, found);
        });
        server.onSession("camera/getCameraPicUrl", call -> {
            Store.SeenCamera seen = store.cameraOf(call.account.userId, intParam(call, "cameraId", -1));
            if (seen == null) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            Camera camera = seen.camera;
            if (camera.onlineStatus != 1) {
                return Reply.fail(StandInServer.FAILED, "设备不在线");
            }
            camera.coverVersion++;
            // The stub takes no new picture here: it only moves the cover address to the loopback
            // host with a raised version number, so the app sees a changed address that only a
            // client on the same machine can load.
            camera.picUrl = "http://127.0.0.1:" + StandInServer.PORT + "/cover/" + camera.deviceSerial + "_"
                    + camera.chanNum + ".jpg?v=" + camera.coverVersion;
            return Reply.ok(AccountActions.one("picUrl", camera.picUrl));
        });
        server.onSession("camera/trustCamera", call -> {
            Camera camera = store.camera(intParam(call, "cameraId", -1));
            if (camera == null || camera.userId != call.account.userId) {
                return Reply.fail(StandInServer.FAILED, "设备不存在");
            }
            camera.isTrust = intParam(call, "isTrust", 0);
            camera.trustPhone = camera.isTrust == 1 && call.param("phoneNo") != null ? call.param("phoneNo") : "";
            return Reply.ok();
        });

        server.onSession("group/getGroupList", call -> {
            int parentId = intParam(call, "parentGroupId", 0);
            List<Store.SeenCamera> seen = store.camerasOf(call.account.userId);
            List<Map<String, Object>> groupList = new ArrayList<>();
            for (Group group : store.groupsOf(call.account.userId, parentId)) {
                Set<Integer> tree = store.groupTree(group.groupId);
                int all = 0;
                int online = 0;
                for (Store.SeenCamera one : seen) {
                    if (one.share == null && tree.contains(one.camera.groupId)) {
                        all++;
                        online += one.camera.onlineStatus == 1 ? 1 : 0;
                    }
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("groupId", String.valueOf(group.groupId));
                info.put("parentId", String.valueOf(group.parentId));
                info.put("groupName", group.groupName);
                info.put("allDevCount", all);
                info.put("onlineDevCount", online);
                groupList.add(info);
            }
            return Reply.ok(AccountActions.one("groupList", groupList));
        });
    }

    /** The cameras after currId (all when it is absent), at most pageSize of them. */
    private static List<Store.SeenCamera> page(List<Store.SeenCamera> cameras, Call call) {
        int currId = intParam(call, "currId", Integer.MIN_VALUE);
        int pageSize = intParam(call, "pageSize", 20);
        List<Store.SeenCamera> page = new ArrayList<>();
        for (Store.SeenCamera seen : cameras) {
            if (seen.camera.cameraId > currId && page.size() < pageSize) {
                page.add(seen);
            }
        }
        return page;
    }

    private static Reply cameraList(Store store, List<Store.SeenCamera> cameras) {
        List<Map<String, Object>> cameraList = new ArrayList<>();
        for (Store.SeenCamera seen : cameras) {
            cameraList.add(seen.info(store));
        }
        return Reply.ok(AccountActions.one("cameraList", cameraList));
    }

    static int intParam(Call call, String name, int absent) {
        String value = call.param(name);
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return absent;
        }
        return Integer.parseInt(value.trim());
    }
}
