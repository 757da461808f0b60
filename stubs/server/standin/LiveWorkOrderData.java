package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Live channels (categories and published lives) and work orders, seeded from live-workorder.json.
 * A seeded live without times starts when the data is loaded and lasts its expireTime seconds.
 */
public class LiveWorkOrderData {
    public static final Path SEED = Paths.get("stubs", "server", "standin", "live-workorder.json");

    public List<LiveClass> liveClasses = new ArrayList<>();
    public List<Live> lives = new ArrayList<>();
    public List<WorkOrder> workOrders = new ArrayList<>();

    /** A category as the app reads it (DX_LiveClassInfo). */
    public static class LiveClass {
        public int classId;
        public String className;
    }

    /** A published live as the app reads it (DX_LiveInfo), with its publisher, camera and category. */
    public static class Live {
        public int liveId;
        public int userId;
        public String userName;
        public int cameraId;
        public String deviceSerial;
        public String cameraName;
        public int classId;
        public String className;
        public String liveName;
        public String liveAddress;
        public String ezopenLiveAddress;
        public String macAddress;
        public String remark;
        public String picUrl = "";
        public Integer topOn = 0;
        public Integer voiceOn = 1;
        /** 直播时长（秒） */
        public Integer expireTime;
        /** 有效期起止（毫秒） */
        public Long beginTime;
        public Long endTime;
    }

    /** A work order as the app reads it (DX_WorkOrderInfo), with the userId of its executor. */
    public static class WorkOrder {
        public int orderId;
        public int userId;
        public String orderNo;
        public Integer orderType;
        /** 0 已创建, 1 待处理, 2 被拒收, 3 处理中, 4 待验收, 5 已完成, 6 验收不通过 */
        public Integer orderStatus;
        public Integer isEmerg;
        public String title;
        public String orderContent;
        public String address;
        public String contact;
        public String contactName;
        public String creator;
        public Long createTime;
        public String executor;
        public Long finishTime;
        public String checker;
        public Long updateTime;
        public Long endTime;
        public String refuseReason;
        public String finishDesc;
        public String[] imageList;
        public String checkResult;
    }

    public static LiveWorkOrderData seeded() {
        Path seed = Paths.get(System.getProperty("basedir", ".")).resolve(SEED);
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            LiveWorkOrderData data = new Gson().fromJson(reader, LiveWorkOrderData.class);
            long now = System.currentTimeMillis();
            for (Live live : data.lives) {
                if (live.beginTime == null) {
                    live.beginTime = now;
                    live.endTime = now + live.expireTime * 1000L;
                }
                data.complete(live);
            }
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed.toAbsolutePath(), e);
        }
    }

    /** Fills what follows from the other fields: the category name and the stream addresses. */
    public void complete(Live live) {
        LiveClass liveClass = liveClass(live.classId);
        live.className = liveClass == null ? null : liveClass.className;
        live.liveAddress = "rtmp://127.0.0.1:" + StandInServer.PORT + "/live/" + live.liveId;
        live.ezopenLiveAddress = "ezopen://127.0.0.1:" + StandInServer.PORT + "/" + live.deviceSerial + "/1.live";
    }

    public LiveClass liveClass(int classId) {
        for (LiveClass liveClass : liveClasses) {
            if (liveClass.classId == classId) {
                return liveClass;
            }
        }
        return null;
    }

    public Live live(int liveId) {
        for (Live live : lives) {
            if (live.liveId == liveId) {
                return live;
            }
        }
        return null;
    }

    public WorkOrder workOrder(int orderId) {
        for (WorkOrder order : workOrders) {
            if (order.orderId == orderId) {
                return order;
            }
        }
        return null;
    }
}
