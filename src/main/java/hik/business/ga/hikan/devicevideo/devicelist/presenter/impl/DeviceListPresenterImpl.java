/*
 * Drives the device list screen. It passes toolbar and back events to the view, records the chosen
 * group and loads camera pages from the SDK into CameraListState. Every instance takes the same
 * singleton state, so cameras, mode and paging are shared across presenters. Loaded pages arrive
 * through CameraListCallback or CameraGroupCallback, which update that state and notify the view.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

import hik.business.ga.hikan.devicevideo.devicelist.model.CameraListState;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.DeviceListPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.view.DeviceListView;

/**
 * desc 设备列表 Presenter 实现类
 */
public final class DeviceListPresenterImpl implements DeviceListPresenter {

    DeviceListView view;

    private Context context;

    CameraListState cameraModel = CameraListState.Holder.getInstance();

    @Override public final void initToolbar() {
        view.initToolbar();
    }

    /**
     * A value of -1 selects the full list (mode 1, groupId -1). Any other id, for example 5,
     * selects grouped mode with groupId 5.
     */
    @Override public final void selectGroup(int groupId) {
        String id = null;

        // -1 表示不按分组查询
        if (groupId != -1) {
            id = String.valueOf(groupId);
            cameraModel.listMode = 2;
        } else {
            cameraModel.listMode = 1;
        }

        if (id == null) {
            cameraModel.groupId = -1;
        } else {
            cameraModel.groupId = Integer.parseInt(id);
        }

        view.startRefresh();
    }

    /**
     * Every entry with the same cameraId is replaced, not only the first.
     */
    @Override public final void updateCamera(DX_CameraInfo cameraInfo) {
        CameraListState state = cameraModel;
        int cameraSize = state.getCameraCount();
        for (int i = 0; i < cameraSize; ++i) {
            if (state.cameras.get(i).cameraId == cameraInfo.cameraId) {
                state.cameras.set(i, cameraInfo);
            }
        }
    }

    @Override public final void loadCameras(final boolean headerOrFooter) {
        if (cameraModel.listMode == 1) {
            Integer currId = null;
            // The last loaded camera's id is the cursor for the next page. A header load drops it
            // and starts from the beginning.
            if (cameraModel.getCameraCount() != 0) {
                currId = new Integer(cameraModel.getLastCameraId());
            }

            if (headerOrFooter) {
                currId = null;
            }

            DXOpenSDK.getInstance().getCameraList(currId, null, cameraModel.pageSize, null, new CameraListCallback(this, context, headerOrFooter));
        } else if (cameraModel.listMode == 2) {
            // A stored -1 means no group filter and is sent as null.
            Integer groupId = cameraModel.groupId;
            if (groupId == -1) {
                groupId = null;
            } else {
                groupId = new Integer(cameraModel.groupId);
            }

            // Grouped pages are fixed at 20, but CameraGroupCallback judges hasMore against
            // cameraModel.pageSize, so the two must stay equal.
            int pageSize = 20;
            Integer currId = null;
            if (headerOrFooter) {
                currId = null;
            } else {
                if (cameraModel.getCameraCount() != 0) {
                    currId = new Integer(cameraModel.getLastCameraId());
                }
            }

            DXOpenSDK.getInstance().getCameraListByGroup(currId, pageSize, groupId, new CameraGroupCallback(this, context, headerOrFooter));
        }
    }

    @Override public final void notifyBack() {
        view.notifyBack();
    }

    @Override public final void removeCamera(DX_CameraInfo camera) {
        CameraListState state = cameraModel;
        int i = 0;
        // The loop stops after the first match, because removal shortens the list and n, read only
        // once, would then run past its end.
        for (int n = state.getCameraCount(); i < n; ++i) {
            if (state.cameras.get(i).cameraId == camera.cameraId) {
                state.cameras.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the live shared list, so changes made by callers change the state itself.
     */
    @Override public final List<DX_CameraInfo> getCameras() {
        return cameraModel.cameras;
    }

    @Override public final boolean hasMore() {
        return cameraModel.hasMore;
    }

    public DeviceListPresenterImpl(Context context, DeviceListView view) {
        this.context = context;
        this.view = view;
    }
}
