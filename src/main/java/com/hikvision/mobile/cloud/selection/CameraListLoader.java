/*
 * Loads the camera list page by page through DXOpenSDK, keeps the results in the shared cameras
 * list, and reports back through a QueryCallback. A refresh request starts with no cursor and
 * replaces the list once a response succeeds. A load-more request uses the cameraId of the last
 * loaded camera as its cursor and appends the next page. The list persists across calls, so each
 * call's cursor and page size depend on how many cameras are already held.
 */
package com.hikvision.mobile.cloud.selection;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.camera.CameraQuery;

import java.util.ArrayList;
import java.util.List;

public final class CameraListLoader implements CameraQuery {
    /**
     * Accumulated results across calls; its size drives loadedCount and the cursor, and it is
     * emptied only on a successful refresh.
     */
    List<DX_CameraInfo> cameras = new ArrayList<>();
    private Context context;
    private int loadedCount = 0;
    private int pageSize = 20;

    public CameraListLoader(final Context context) {
        this.context = context;
    }

    @Override
    public final void queryCameras(String keyword, final boolean refresh, final QueryCallback callback) {
        if (this.cameras == null) {
            callback.onSuccess(this.cameras);
        } else {
            // Recomputed on every call, so it always reflects what is currently held rather than a
            // separate counter.
            loadedCount = this.cameras.size();
        }

        Integer nextId = null;
        // A refresh always sends a null cursor; the page size is 20 when up to 50 cameras are held
        // and 50 above that, e.g. 60 held gives one page of 50.
        if (refresh) {
            if (loadedCount == 0) {
                nextId = null;
                pageSize = 20;
            } else if (loadedCount <= 50) {
                nextId = null;
                pageSize = 20;
            } else {
                nextId = null;
                pageSize = 50;
            }
        } else {
            if (loadedCount > 0) {
                // Cursor for the next page: with 20 cameras held, this is
                // cameras.get(19).cameraId.
                nextId = this.cameras.get(loadedCount - 1).cameraId;
            } else {
                nextId = null;
            }
            pageSize = 20;
        }
        DXOpenSDK.getInstance().getCameraList(nextId, keyword, pageSize, null, new ApiCallback(context) {
            @Override
            public void handleSuccess(final int requestCode, final Object object) {
                if (refresh) {
                    // Clearing happens only inside the success handler, so a failed refresh leaves
                    // the previous list intact.
                    cameras.clear();
                }
                DX_CameraListRspModel rspModel = (DX_CameraListRspModel) object;
                List<DX_CameraInfo> cameraList = rspModel.cameraList;
                // Both error branches still fall through to onSuccess, so the callback receives an
                // error followed by the current list.
                if (cameraList == null) {
                    callback.onError("获取数据失败");
                } else if (cameraList.size() > 0) {
                    for (final DX_CameraInfo model : cameraList) {
                        cameras.add(model);
                    }
                } else if (!refresh) {
                    callback.onError("没有更多搜索结果");
                }
                callback.onSuccess(cameras);
            }

            @Override
            public void handleError(final int requestCode, final String error) {
                callback.onError(error);
                callback.onLoadMore(cameras);
            }

            @Override
            public void onFinished() {
                callback.onLoadMore(cameras);
            }
        });
    }
}
