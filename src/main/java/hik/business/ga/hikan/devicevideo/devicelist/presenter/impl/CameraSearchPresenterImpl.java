/*
 * Runs a keyword camera search and pages its results into a list owned by the caller. search
 * checks the keyword held by the view, then picks a cursor and page size from the size and last
 * entry of the caller's list. It then requests a page from the SDK. The anonymous callback writes
 * results into that same list and reports back to the view.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.CameraSearchPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.view.DeviceListFilterView;

public final class CameraSearchPresenterImpl implements CameraSearchPresenter {

    private int cameraCount = 0;

    private int pageSize = 20;

    DeviceListFilterView view;

    private Context context;

    @Override public final void search(final String keyword, final boolean headerOrFooter, final List<DX_CameraInfo> addCameras) {
        // The checks read the view's current keyword, while the request below sends the keyword
        // argument.
        String resultKey = view.getKeyword();
        // Each rejected input shows a prompt and finishes the refresh, with no request sent.
        if (resultKey == null || resultKey.length() == 0) {
            view.showMessage("请输入内容");
            view.finishRefresh(headerOrFooter);
            return;
        }

        // A keyword of only spaces passes the empty check but fails here. For example, "   " has
        // length 3 and trimmed length 0.
        if (resultKey.trim().length() == 0) {
            view.showMessage("请输入有效内容");
            view.finishRefresh(headerOrFooter);
            return;
        }

        // The 32-character limit counts the untrimmed text, spaces included.
        if (resultKey.length() > 32) {
            view.showMessage("搜索内容过长，请重新输入");
            view.finishRefresh(headerOrFooter);
            return;
        }

        if (addCameras == null) {
            view.finishRefresh(headerOrFooter);
            return;
        }

        // A header load starts again from the first page with no cursor. It asks for 50 when more
        // than 50 cameras are already in the list, otherwise 20. For example, 60 loaded asks for
        // 50, while 30 or 0 loaded asks for 20.
        cameraCount = addCameras.size();
        Integer currId = null;
        if (headerOrFooter) {
            if (cameraCount != 0) {
                if (cameraCount > 50) {
                    currId = null;
                    pageSize = 50;
                } else {
                    currId = null;
                    pageSize = 20;
                }
            } else {
                currId = null;
                pageSize = 20;
            }
        } else {
            // A footer load uses the last camera's id as the cursor for the next 20. With an empty
            // list it sends no cursor and so fetches the first page.
            if (cameraCount > 0) {
                currId = addCameras.get(cameraCount - 1).cameraId;
            }
            pageSize = 20;
        }

        DXOpenSDK.getInstance().getCameraList(currId, keyword, pageSize, null, new BaseCallback(context) {
            @Override public void onFinish() {
                view.finishRefresh(headerOrFooter);
            }

            // The message passed to the callback is shown as it is.
            @Override public void onFailure(int errorCode, String msg) {
                view.showMessage(msg);
                view.finishRefresh(headerOrFooter);
            }

            // addCameras is cleared only on success. A null list shows a failure message and an
            // empty list shows a no-more message. Both still reach showLoadResult.
            @Override public void onSuccess(Object result) {
                String content = null;
                if (headerOrFooter) {
                    addCameras.clear();
                }

                List<DX_CameraInfo> resultList = ((DX_CameraListRspModel)result).cameraList;

                if (resultList == null) {
                    content = "获取数据失败";
                } else {
                    if (resultList.size() > 0) {
                        for (DX_CameraInfo tmp : resultList) {
                            addCameras.add(tmp);
                        }
                    } else {
                        content = "没有更多设备";
                    }
                }

                if (content != null) {
                    view.showMessage(content);
                }

                view.showLoadResult(headerOrFooter);
            }
        });
    }

    public CameraSearchPresenterImpl(Context context, DeviceListFilterView view) {
        this.context = context;
        this.view = view;
    }
}
