/*
 * Applies one page of results from the full-list request to the presenter's CameraListState. A
 * header load replaces the list and a footer load appends to it, and then the view is told which
 * end finished. onFailure ends the refresh without touching the state.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

import hik.business.ga.hikan.common.base.BaseCallback;

final class CameraListCallback extends BaseCallback {

    final DeviceListPresenterImpl presenter;

    final boolean headerOrFooter;

    CameraListCallback(DeviceListPresenterImpl presenter, Context context, boolean header) {
        super(context);

        this.presenter = presenter;
        this.headerOrFooter = header;
    }

    @Override public final void onFinish() {
        presenter.view.finishRefresh(headerOrFooter);
    }

    @Override public final void onFailure(int errorCode, String msg) {
        presenter.view.finishRefresh(headerOrFooter);
    }

    @Override public final void onSuccess(Object result) {
        // A header load empties the list even if the result list turns out to be null.
        if (headerOrFooter) {
            presenter.cameraModel.clearCameras();
        }

        List<DX_CameraInfo> resultList = ((DX_CameraListRspModel)result).cameraList;
        if (resultList != null) {
            if (resultList.size() > 0) {
                presenter.cameraModel.addCameras(resultList);
            }
        }

        // With pageSize 20, 20 results set hasMore true and 3 results set it false. A null list
        // leaves it as it was.
        if (resultList != null) {
            presenter.cameraModel.updateHasMore(resultList.size());
        }

        presenter.view.showLoadResult(headerOrFooter);
    }
}
