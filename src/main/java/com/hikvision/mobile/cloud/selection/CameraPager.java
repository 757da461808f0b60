/*
 * Holds the paging state for camera lists as one shared instance, reached through
 * SingletonHolder.getInstance because the constructor is private. Loaded cameras accumulate in
 * cameras, and hasMore shows whether the last page was full.
 */
package com.hikvision.mobile.cloud.selection;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.ArrayList;
import java.util.List;

public final class CameraPager {


    /** 每页可包含的数据量 */
    public int pageSize = 20;

    /** 当前页索引 */
    public int pageIndex = 1;

    /** 总页数 */
    public int totalPages = 1;

    /** 是否包含更多数据 */
    public boolean hasMore = false;

    /** 已加载的数据 */
    public List<DX_CameraInfo> cameras = new ArrayList<DX_CameraInfo>();

    private CameraPager() {
    }

    /**
     * 数据大小
     * @return 大小
     */
    public final int size() {
        return cameras != null ? cameras.size() : 0;
    }

    /**
     * 更新是否有更多
     * @param amount 数据量
     */
    public final void updateHasMore(int amount) {
        // A full page means more data may follow. With pageSize 20, an amount of 20 sets true and
        // 19 sets false.
        if (amount < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    /**
     * 更新数据
     * @param cameraInfos 新加载的监控点数据
     */
    public final void addCameras(List<DX_CameraInfo> cameraInfos) {
        cameras.addAll(cameraInfos);
    }

    /**
     * 最后一个监控点的 ID
     * @return 无数据时为 -1
     */
    public final int lastCameraId() {
        return cameras != null && cameras.size() > 0
                ? cameras.get(cameras.size() - 1).cameraId
                : -1;
    }

    /**
     * 清理数据
     */
    public final void clear() {
        cameras.clear();
    }
    /**
     * 单例管理器
     */
    public static final class SingletonHolder {
        /**
         * The static field is created when the holder class is first initialized, so every caller
         * shares one instance.
         */
        private static final CameraPager instance = new CameraPager();

        public static CameraPager getInstance() {
            return instance;
        }
    }

}
