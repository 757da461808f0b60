package com.hikvision.mobile.camera;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * 监控点查询输入端口
 */
public interface CameraQuery {

    /**
     * 查询监控点数据
     * @param name 搜索名称
     * @param refreshData 是否刷新
     * @param queryCallback 数据回调
     */
    void queryCameras(String name, boolean refreshData, QueryCallback queryCallback);

    /**
     * 查询结果回调
     */
    interface QueryCallback {
        /**
         * 查询成功回调
         * @param cameras 监控点数据
         */
        void onSuccess(List<DX_CameraInfo> cameras);

        /**
         * 查询错误
         * @param message 错误信息
         */
        void onError(String message);

        /**
         * 加载更多
         * @param cameras 监控点数据
         */
        void onLoadMore(List<DX_CameraInfo> cameras);
    }
}
