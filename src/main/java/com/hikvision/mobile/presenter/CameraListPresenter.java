/*
 * Gives a camera list screen access to the shared CameraPager singleton and fetches pages into it.
 * loadCameras picks a request by the pager's pageIndex and hands the reply to CameraListCallback
 * or GroupCameraListCallback, which fill the pager and report back through the ToggleView.
 * getCameras and hasMore then read that same pager, and updateCamera and removeCamera edit its
 * camera list in place by cameraId.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.cloud.selection.CameraPager;
import com.hikvision.mobile.callback.CameraListView;
import com.hikvision.mobile.view.ToggleView;

import java.util.List;

public final class CameraListPresenter implements CameraListView {
    ToggleView view;
    /**
     * Package-visible so that both callbacks can clear and fill this same cache.
     */
    CameraPager cameraCache = CameraPager.SingletonHolder.getInstance();
    private Context context;

    public CameraListPresenter(Context context, ToggleView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void initToolbar() {
        this.view.initToolbar();
    }

    @Override
    public final void updateCamera(DX_CameraInfo info) {
        CameraPager cache = this.cameraCache;
        int size = cache.size();
        // Replaces every entry whose id matches, not just the first one.
        for (int i = 0; i < size; i++) {
            if (cache.cameras.get(i).cameraId == info.cameraId) {
                cache.cameras.set(i, info);
            }
        }
    }

    @Override
    public final void loadCameras(boolean refresh) {
        // pageIndex 1 uses the plain camera list request and 2 uses the group request; any other
        // value sends no request at all.
        if (this.cameraCache.pageIndex == 1) {
            Integer currentId;
            if (this.cameraCache.size() != 0) {
                currentId = new Integer(this.cameraCache.lastCameraId());
            } else {
                currentId = null;
            }
            // A refresh passes null instead of the last cached id, which is also what an empty
            // cache passes.
            if (refresh)
                currentId = null;
            new StringBuilder("headerOrFooter:").append(refresh).append("  currId:").append(currentId);
            DXOpenSDK.getInstance().getCameraList(currentId, null, this.cameraCache.pageSize, null, new CameraListCallback(this, this.context, refresh));
        } else if (this.cameraCache.pageIndex == 2) {
            // totalPages is passed as the group id, and -1 becomes null for no group; the page
            // size here is fixed at 20 instead of pageSize.
            int i = this.cameraCache.totalPages;
            Integer groupId = i == -1 ? null : new Integer(i);
            Integer lastId = !refresh && this.cameraCache.size() != 0 ? new Integer(this.cameraCache.lastCameraId()) : null;
            DXOpenSDK.getInstance().getCameraListByGroup(lastId, 20, groupId, new GroupCameraListCallback(this, this.context, refresh));
        }
    }

    @Override
    public final List<DX_CameraInfo> getCameras() {
        return this.cameraCache.cameras;
    }

    @Override
    public final void removeCamera(DX_CameraInfo info) {
        CameraPager cache = this.cameraCache;
        int size = cache.size();
        // Removes only the first entry whose id matches; the break also stops the loop from
        // indexing past the shortened list.
        for (int i = 0; i < size; i++) {
            if (cache.cameras.get(i).cameraId == info.cameraId) {
                cache.cameras.remove(i);
                break;
            }
        }
    }

    @Override
    public final boolean hasMore() {
        return this.cameraCache.hasMore;
    }
}
