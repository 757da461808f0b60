package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Live channels (/mobile/live/ getLiveClassList, getLiveList, addLive and the getLivePage page) and
 * work orders (/mobile/workOrder/ getWorkOrderList, getWorkOrder, acceptWorkOrder, finishWorkOrder),
 * on Store.liveWorkOrderData. A live is listed until its endTime; a work order belongs to the account
 * that executes it. Photos sent with a finished order are served back under /pictures/.
 */
public class LiveWorkOrderActions {

    /** Lists of getWorkOrderList: orderStatus 0 未处理, 1 已处理 (refused ones included). */
    static final List<Integer> UNPROCESSED = Arrays.asList(0, 1, 3, 6);
    static final List<Integer> PROCESSED = Arrays.asList(2, 4, 5);

    /** Top lives first, then the newest. */
    static final Comparator<LiveWorkOrderData.Live> LIVE_ORDER =
            Comparator.comparing((LiveWorkOrderData.Live live) -> live.topOn != null && live.topOn == 1 ? 0 : 1)
                    .thenComparing(live -> -live.liveId);

    public static void register(StandInServer server) {
        final LiveWorkOrderData data = server.store.liveWorkOrderData;

        server.onSession("live/getLiveClassList", call -> Reply.ok(one("liveClassList", data.liveClasses)));

        // classId: 分类; currId: 上一页最后一个直播, 只取排在它之后的; 过期的不列出
        server.onSession("live/getLiveList", call -> {
            int classId = intParam(call, "classId", -1);
            Integer currId = intParam(call, "currId", null);
            int pageSize = intParam(call, "pageSize", 20);
            LiveWorkOrderData.Live after = currId == null ? null : data.live(currId);
            long now = System.currentTimeMillis();
            List<LiveWorkOrderData.Live> lives = new ArrayList<>(data.lives);
            lives.sort(LIVE_ORDER);
            List<LiveWorkOrderData.Live> page = new ArrayList<>();
            for (LiveWorkOrderData.Live live : lives) {
                if (live.classId != classId || live.endTime <= now
                        || currId != null && (after == null || LIVE_ORDER.compare(live, after) <= 0)) {
                    continue;
                }
                if (page.size() == pageSize) {
                    break;
                }
                page.add(live);
            }
            return Reply.ok(one("liveList", page));
        });

        server.onSession("live/addLive", call -> {
            String name = call.param("liveName");
            LiveWorkOrderData.LiveClass liveClass = data.liveClass(intParam(call, "classId", -1));
            Camera camera = null;
            for (Camera own : call.store.cameras) {
                if (own.userId == call.account.userId && own.cameraId == intParam(call, "cameraId", -1)) {
                    camera = own;
                }
            }
            Integer expireTime = intParam(call, "expireTime", null);
            if (name == null || name.isEmpty() || name.length() > 50) {
                return Reply.fail(StandInServer.FAILED, "直播名称为1到50个字符");
            }
            if (camera == null || liveClass == null || expireTime == null || expireTime <= 0) {
                return Reply.fail(StandInServer.FAILED, "监控点、直播类别或直播时长无效");
            }
            LiveWorkOrderData.Live live = new LiveWorkOrderData.Live();
            for (LiveWorkOrderData.Live other : data.lives) {
                live.liveId = Math.max(live.liveId, other.liveId);
            }
            live.liveId++;
            live.userId = call.account.userId;
            live.userName = call.account.userName;
            live.cameraId = camera.cameraId;
            live.deviceSerial = camera.deviceSerial;
            live.cameraName = camera.cameraName;
            live.picUrl = camera.picUrl;
            live.classId = liveClass.classId;
            live.liveName = name;
            live.topOn = intParam(call, "topOn", 0);
            live.voiceOn = intParam(call, "voiceOn", 1);
            live.macAddress = call.param("macAddress");
            live.remark = call.param("remark");
            live.expireTime = expireTime;
            live.beginTime = System.currentTimeMillis();
            live.endTime = live.beginTime + expireTime * 1000L;
            data.complete(live);
            data.lives.add(live);
            return Reply.ok();
        });

        server.onRaw("live/getLivePage", call -> {
            LiveWorkOrderData.Live live = data.live(intParam(call, "liveId", -1));
            if (live == null || live.endTime <= System.currentTimeMillis()) {
                return "<html><body><p>直播不存在或已过期</p></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + live.liveName + "</title></head><body><h3>"
                    + live.liveName + "</h3><video src=\"" + live.liveAddress + "\" autoplay controls></video></body></html>";
        });

        // orderStatus 0 未处理, 1 已处理; currTime: 上一页最后一个工单的 updateTime, 只取更早的
        server.onSession("workOrder/getWorkOrderList", call -> {
            List<Integer> statuses = intParam(call, "orderStatus", 0) == 1 ? PROCESSED : UNPROCESSED;
            String currTime = call.param("currTime");
            int pageSize = intParam(call, "pageSize", 20);
            List<LiveWorkOrderData.WorkOrder> orders = new ArrayList<>();
            for (LiveWorkOrderData.WorkOrder order : data.workOrders) {
                if (order.userId == call.account.userId && statuses.contains(order.orderStatus)
                        && (currTime == null || order.updateTime < Long.parseLong(currTime))) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparing((LiveWorkOrderData.WorkOrder order) -> order.updateTime).reversed());
            return Reply.ok(one("workOrderList", orders.subList(0, Math.min(pageSize, orders.size()))));
        });
        onOrder(server, "workOrder/getWorkOrder", (call, order) -> Reply.ok(one("workOrderList", Collections.singletonList(order))));
        // operationFlag 0 拒收, 1 接收; 只有待处理的工单可以
        onOrder(server, "workOrder/acceptWorkOrder", (call, order) -> {
            if (order.orderStatus != 1) {
                return Reply.fail(StandInServer.FAILED, "工单状态已变更");
            }
            order.orderStatus = intParam(call, "operationFlag", 0) == 1 ? 3 : 2;
            order.updateTime = System.currentTimeMillis();
            return Reply.ok(one("workOrderList", Collections.singletonList(order)));
        });
        // 处理中或验收不通过的工单提交完成说明和现场照片后待验收
        onOrder(server, "workOrder/finishWorkOrder", (call, order) -> {
            String finishDesc = call.param("finishDesc");
            if (order.orderStatus != 3 && order.orderStatus != 6) {
                return Reply.fail(StandInServer.FAILED, "工单状态已变更");
            }
            if (finishDesc == null || finishDesc.trim().isEmpty()) {
                return Reply.fail(StandInServer.FAILED, "请填写完成说明");
            }
            List<byte[]> photos = call.fileParts.getOrDefault("images", Collections.emptyList());
            order.imageList = new String[photos.size()];
            for (int i = 0; i < photos.size(); i++) {
                String path = "/pictures/workorder-" + order.orderId + "-" + (i + 1) + ".jpg";
                server.files.put(path, photos.get(i));
                order.imageList[i] = "http://127.0.0.1:" + StandInServer.PORT + path;
            }
            order.finishDesc = finishDesc;
            order.orderStatus = 4;
            order.finishTime = System.currentTimeMillis();
            order.updateTime = order.finishTime;
            return Reply.ok(one("workOrderList", Collections.singletonList(order)));
        });
    }

    /** An action on one work order of the session's account (orderId), failing for any other. */
    private static void onOrder(StandInServer server, String action,
                                BiFunction<Call, LiveWorkOrderData.WorkOrder, Reply> handler) {
        server.onSession(action, call -> {
            LiveWorkOrderData.WorkOrder order = call.store.liveWorkOrderData.workOrder(intParam(call, "orderId", -1));
            if (order == null || order.userId != call.account.userId) {
                return Reply.fail(StandInServer.FAILED, "工单不存在");
            }
            return handler.apply(call, order);
        });
    }

    private static Integer intParam(Call call, String name, Integer fallback) {
        String value = call.param(name);
        try {
            return value == null ? fallback : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }
}
