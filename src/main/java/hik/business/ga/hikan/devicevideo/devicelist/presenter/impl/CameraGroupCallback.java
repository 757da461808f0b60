/*
 * Applies one page of grouped camera results to the presenter's shared CameraListState and tells
 * the view whether the header or footer load finished. onFinish and onFailure only end the refresh
 * indicator. onSuccess updates the list and hasMore.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

import hik.business.ga.hikan.common.base.BaseCallback;

final class CameraGroupCallback extends BaseCallback {

    final DeviceListPresenterImpl presenter;

    final boolean headerOrFooter;

    CameraGroupCallback(DeviceListPresenterImpl presenter, Context context, boolean header) {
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
        // Clearing comes before the null check, so a header load that gets a null list still
        // empties the stored list.
        if (headerOrFooter) {
            presenter.cameraModel.clearCameras();
        }

        List<DX_CameraInfo> resultList = ((DX_CameraListRspModel)result).cameraList;
        if (resultList != null) {
            if (resultList.size() > 0) {
                presenter.cameraModel.addCameras(resultList);
            }
        }

        // A null list leaves hasMore unchanged. With pageSize 20, a page of 20 sets it true.
        if (resultList != null) {
            presenter.cameraModel.updateHasMore(resultList.size());
        }
        presenter.view.showLoadResult(headerOrFooter);
    }
}
