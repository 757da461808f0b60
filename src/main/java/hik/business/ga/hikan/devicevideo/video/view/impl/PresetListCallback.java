/*
 * Handles the reply to a preset-list request for CameraPlayActivity by writing straight into the
 * activity's fields. On success it stores the returned list, gives that same list to the preset
 * adapter, refreshes the adapter and enables the delete button. A null response or null data
 * disables the delete button instead. Both cases then ask the activity to redraw its preset view.
 * Every outcome ends the pull-to-refresh on presetGrid: a failure shows a toast first, and a
 * success also stamps each header with its last-refresh time.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.adapter.PresetAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PresetListCallback extends BaseCallback {
    final CameraPlayActivity activity;

    PresetListCallback(CameraPlayActivity cameraPlayActivity, Context context) {
        super(context);
        activity = cameraPlayActivity;
    }

    @Override
    public final void onFinish() {
        activity.presetGrid.onRefreshComplete();
    }

    @Override
    public final void onFailure(int i, String str) {
        // A blank server message is replaced by the localized get_preset_list_error text, so the
        // toast always has something to show.
        if (TextUtils.isEmpty(str)) {
            str = activity.getString(DeviceVideoResources.string.get_preset_list_error);
        }
        ToastUtil.showToast(activity, str);
        activity.presetGrid.onRefreshComplete();
    }

    @Override
    public final void onSuccess(Object obj) {
        DX_PresetListRspModel dX_PresetListRspModel = (DX_PresetListRspModel) obj;
        if (dX_PresetListRspModel == null || dX_PresetListRspModel.data == null) {
            activity.presetDeleteButton.setEnabled(false);
        } else {
            // The adapter gets the same list reference that the activity keeps, so both point at
            // one list until the next success replaces it.
            activity.presetList = dX_PresetListRspModel.data;
            PresetAdapter presetAdapter = activity.presetAdapter;
            presetAdapter.presets = activity.presetList;
            presetAdapter.notifyDataSetChanged();
            activity.presetDeleteButton.setEnabled(true);
        }
        activity.updatePresetView();
        activity.presetGrid.onRefreshComplete();
        Date date = new Date();
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // Only the header side of the proxy is stamped, since the flags are true and false. Each
        // layout there is cast to PullToRefreshHeader. The time has the shape yyyy-MM-dd HH:mm:ss
        // and is prefixed with a colon.
        for (LoadingLayout loadingLayout : activity.presetGrid.getLoadingLayoutProxy(true, false).loadingLayouts) {
            ((PullToRefreshHeader) loadingLayout).setLastRefreshTime(":" + format);
        }
    }
}
