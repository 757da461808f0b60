package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.format.DateFormat;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

import java.util.Date;
import java.util.List;

/**
 * Handles one camera-list page. It appends the page, picks the cameras to display, and updates
 * paging state and the footer.
 */
final class SelectShareDeviceActivity$5 extends ApiCallback {

	private final SelectShareDeviceActivity activityRef;
	private final boolean fromPullRefresh;

	SelectShareDeviceActivity$5(SelectShareDeviceActivity activity, Context context, boolean fromPullRefresh) {
		super(context);
		activityRef = activity;
		this.fromPullRefresh = fromPullRefresh;
	}

	@Override
	public final void onFinished() {
		activityRef.finishLoading(fromPullRefresh);
	}

	@Override
	public final void handleSuccess(int i, Object response) {
		List<DX_CameraInfo> cameraList = ((DX_CameraListRspModel) response).cameraList;
		SelectShareDeviceActivity selectShareDeviceActivity = activityRef;
		// A null or empty page adds nothing, but the paging and footer updates below still run.
		if (cameraList != null && cameraList.size() > 0) {
			selectShareDeviceActivity.cameraList.addAll(cameraList);
			// With an existing selection, a camera is shown only if its id is not in
			// sharedCameraList and it is not shared to this account. This is a linear scan, so
			// cost is page size times selection size (20 × n).
			if(selectShareDeviceActivity.sharedCameraList != null && selectShareDeviceActivity.sharedCameraList.size() > 0){
                for(int k = 0; k < cameraList.size(); k++){
                    DX_CameraInfo cameraInfo = cameraList.get(k);
                    if(selectShareDeviceActivity.sharedCameraList == null){
                        break;
                    }
                    boolean found = false;
                    for(int j = 0; j < selectShareDeviceActivity.sharedCameraList.size(); j++){
                        DX_CameraShareResultInfo shareCameraInfo = selectShareDeviceActivity.sharedCameraList.get(j);
                        if(shareCameraInfo.cameraId == cameraInfo.cameraId){
                            found = true;
                            break;
                        }
                    }
                    if(!found && !cameraInfo.isShareToMe()){
                        selectShareDeviceActivity.unsharedCameraList.add(cameraInfo);
                    }
                }
            }else{
                for(int k = 0; k < cameraList.size(); k++){
                    DX_CameraInfo cameraInfo = cameraList.get(k);
                    if(!cameraInfo.isShareToMe()){
                        selectShareDeviceActivity.unsharedCameraList.add(cameraInfo);
                    }
                }
            }
		}
		// A full page means another may exist. For example, 20 returned sets hasMore true and 19
		// sets it false. A total divisible by 20 therefore costs one extra empty request.
		if (cameraList != null && cameraList.size() == 20) {
			selectShareDeviceActivity.hasMore = true;
		} else {
			selectShareDeviceActivity.hasMore = false;
		}
		selectShareDeviceActivity.lvDevice.onRefreshComplete();
		// Only a pull-down stamps the refresh time on every header layout and re-enables pull-up,
		// because it restarts paging.
		if (fromPullRefresh) {
			CharSequence currentTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
			for (LoadingLayout layout : selectShareDeviceActivity.lvDevice.getLoadingLayoutProxy(true, false).loadingLayouts) {
				PullToRefreshHeader header = (PullToRefreshHeader) layout;
				header.setLastRefreshTime(":" + currentTime);
			}
			selectShareDeviceActivity.lvDevice.setFooterRefreshEnabled(true);
			selectShareDeviceActivity.lvDevice.getRefreshableView().removeFooterView(selectShareDeviceActivity.footerView);
		}
		// With no more pages, pull-up is switched off and the "no more" footer is shown.
		if (!selectShareDeviceActivity.hasMore) {
			selectShareDeviceActivity.lvDevice.setFooterRefreshEnabled(false);
			selectShareDeviceActivity.lvDevice.getRefreshableView().addFooterView(selectShareDeviceActivity.footerView);
		}
		// After the first successful load pull-down is disabled, so the list is only extended by
		// pull-up from then on.
		if (selectShareDeviceActivity.firstLoad) {
			selectShareDeviceActivity.lvDevice.setHeaderRefreshEnabled(false);
			selectShareDeviceActivity.firstLoad = false;
		}
		selectShareDeviceActivity.listAdapter.notifyDataSetChanged();
	}

	/**
	 * On error the message is shown and loading ends. firstLoad stays set, so the next onResume
	 * tries again.
	 */
	@Override
	public final void handleError(int i, String s) {
		ToastUtil.show(activityRef, s);
		activityRef.finishLoading(fromPullRefresh);
	}
}
