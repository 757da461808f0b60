/*
 * Holds the single shared state of the paged camera list: query mode, group, page size, whether
 * more pages exist and the loaded cameras. The private constructor and Holder allow only one
 * instance. Presenter code reads and changes it directly through the public fields and helpers.
 */
package hik.business.ga.hikan.devicevideo.devicelist.model;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.ArrayList;
import java.util.List;

public final class CameraListState {

    // 1 全部列表 2 分组查询
    public int listMode = 1;

    // 当前分组id
    public int groupId = 1;

    // 每页数量
    public int pageSize = 20;

    // 是否有下一页的标志
    public boolean hasMore = false;

    // 监控点数据
    public List<DX_CameraInfo> cameras = new ArrayList<>();

    public final int getCameraCount() {
        return cameras != null ? cameras.size() : 0;
    }

    /**
     * A full page means more may follow. With pageSize 20, a 20-item page sets hasMore true and a
     * 12-item page sets it false.
     */
    public final void updateHasMore(int cameraSize) {
        if (cameraSize < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    public final void addCameras(List<DX_CameraInfo> cameraInfos) {
        cameras.addAll(cameraInfos);
    }

    /**
     * Returns -1 for an empty list. Otherwise the id is used as the cursor for the next page.
     */
    public final int getLastCameraId() {
        int id = -1;
        if (cameras != null) {
            if (cameras.size() > 0) {
                id = cameras.get(cameras.size() - 1).cameraId;
            }
        }

        return id;
    }

    public final void clearCameras() {
        cameras.clear();
    }

    private CameraListState() {}

    public static final class Holder {
        private static final CameraListState instance = new CameraListState();

        public static CameraListState getInstance() {
            return instance;
        }
    }
}
