/*
 * Searches cameras by keyword through DXOpenSDK and pages the results into a caller-owned list,
 * reporting back through a TextInputView. The input checks read view.getText(), while the request
 * sends the keyword argument. The page size and forward cursor come from the list length in the
 * same way as the alarm list.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.CameraGroupListener;
import com.hikvision.mobile.view.TextInputView;

import java.util.List;

/**
 * 搜索结果
 *
 */
public final class CameraSearchPresenter implements CameraGroupListener {

    private Context context;
    TextInputView view;
    /**
     * Size of the camera list at the last search; it sets the page size and the forward cursor.
     */
    private int itemCount = 0;
    /**
     * 50 when refreshing a list of more than 50 items, otherwise 20: a refresh of 60 items asks
     * for 50, and paging forward asks for 20.
     */
    private int pageSize = 20;

    public CameraSearchPresenter(Context context, TextInputView searchView) {
        this.context = context;
        view = searchView;
    }

    @Override
    public final void searchCameras(String keyword, final boolean refresh, final List<DX_CameraInfo> cameras) {
        String content = view.getText();
        // Checks run in order: empty text, whitespace-only text, then more than 32 characters
        // counted before trimming. Each failure shows a message and ends the refresh without a
        // request.
        if (content == null || content.length() == 0) {
            view.showMessage("请输入内容");
            view.finishRefresh(refresh);
            return;
        } else if (content.trim().length() == 0) {
            view.showMessage("请输入有效内容");
            view.finishRefresh(refresh);
            return;
        } else if (content.length() > 32) {
            view.showMessage("搜索内容过长，请重新输入");
            view.finishRefresh(refresh);
            return;
        }
        if (cameras == null) {
            view.finishRefresh(refresh);
            return;
        }
        Integer lastId = null;
        itemCount = cameras.size();
        if (refresh) {
            if (itemCount != 0) {
                if (itemCount > 50) {
                    pageSize = 50;
                } else {
                    pageSize = 20;
                }
            } else {
                pageSize = 20;
            }
        } else {
            if (itemCount > 0) {
                // Paging forward uses the last camera's cameraId as the cursor; a refresh or an
                // empty list sends null for the first page.
                lastId = cameras.get(itemCount - 1).cameraId;
            }
            pageSize = 20;
        }
        DXOpenSDK.getInstance().getCameraList(lastId, keyword, pageSize, null, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.finishRefresh(refresh);
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                if (refresh) {
                    cameras.clear();
                }
                List<DX_CameraInfo> deviceList = ((DX_CameraListRspModel) objModel).cameraList;
                if (deviceList == null) {
                    view.showMessage("获取数据失败");
                } else if (deviceList.size() > 0) {
                    for (DX_CameraInfo camera : deviceList) {
                        cameras.add(camera);
                    }
                } else {
                    // An empty page only shows a no-more-devices message and sets no flag.
                    view.showMessage("没有更多设备");
                }
                // setVisible runs after any successful response, including a null or empty page.
                view.setVisible(refresh);
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.showMessage(errorMsg);
                view.finishRefresh(refresh);
            }
        });
    }

}
