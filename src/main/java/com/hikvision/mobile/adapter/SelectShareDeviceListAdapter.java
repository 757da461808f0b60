/*
 * Lists cameras for sharing and keeps the user's choices in shareResults, one
 * DX_CameraShareResultInfo per selected camera. Tapping a row's cover toggles that camera: an
 * existing result is removed, otherwise one is added with the default permission, default period
 * and a 00:00 to 23:59 window. Tapping the privilege or period row records selectedCameraId and
 * passes the camera's result to the ItemClickListener. The screen later calls setPermission or
 * setTimerSchedule, which write into the result whose cameraId equals selectedCameraId, so those
 * taps must come first. Each change ends with notifyDataSetChanged, and getView shows the selected
 * style, first time window and formatted permissions for selected cameras.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.util.ModuleNameFormatter;
import com.hikvision.mobile.view.impl.SelectShareDeviceActivity;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class SelectShareDeviceListAdapter extends BaseAdapter
        implements View.OnClickListener, PinnedSectionListView.PinnedSection {
    /**
     * Starting values copied into the share result of each newly selected camera.
     */
    private static String defaultPermission = "1,0,0,0,0";
    private static String defaultTimerStart = "00:00";
    private static String defaultTimerEnd = "23:59";
    private static String defaultTimerPeriod = "0,1,2,3,4,5,6";
    public List<DX_CameraInfo> cameraInfos;
    public ArrayList<DX_CameraShareResultInfo> shareResults;
    /**
     * Camera id that setPermission and setTimerSchedule target. It is -1 until a privilege or
     * period row is tapped. Deselecting that camera leaves it unchanged, and the setters then find
     * no match and change nothing.
     */
    private int selectedCameraId;
    private ViewHolder viewHolder;
    private Context context;
    private SelectShareDeviceActivity.ItemClickListener listener;

    public SelectShareDeviceListAdapter(Context context, SelectShareDeviceActivity.ItemClickListener listener) {
        this.context = context;
        this.cameraInfos = new ArrayList<DX_CameraInfo>();
        this.shareResults = new ArrayList<DX_CameraShareResultInfo>();
        this.selectedCameraId = -1;
        this.listener = listener;
    }

    /**
     * Linear scan that returns the first result with the camera's id. It returns null when none
     * matches or the list is null or empty. onClick only adds a result when none exists for that
     * camera.
     */
    private DX_CameraShareResultInfo findShareResult(DX_CameraInfo cameraInfo) {
        DX_CameraShareResultInfo shareResult = null;
        if (null != shareResults && shareResults.size() > 0) {
            for (int i = 0; i < shareResults.size(); i++) {
                if (shareResults.get(i).cameraId == cameraInfo.cameraId) {
                    shareResult = shareResults.get(i);
                    break;
                }
            }
        }
        return shareResult;
    }

    /**
     * Updates only the first result matching selectedCameraId and redraws. With no match it
     * neither changes anything nor notifies.
     */
    public void setPermission(String permission) {
        for (int i = 0; i < shareResults.size(); i++) {
            DX_CameraShareResultInfo shareResult = shareResults.get(i);
            if (shareResult.cameraId == selectedCameraId) {
                shareResult.permission = permission;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Overwrites all three time windows and the period together, so a caller changing one window
     * must also pass the values the others should keep.
     */
    public void setTimerSchedule(String timerStart1, String timerEnd1,
                                 String timerStart2, String timerEnd2, String timerStart3, String timerEnd3, String timePeriod) {
        for (int i = 0; i < shareResults.size(); i++) {
            DX_CameraShareResultInfo shareResult = shareResults.get(i);
            if (shareResult.cameraId == selectedCameraId) {
                shareResult.timerStart1 = timerStart1;
                shareResult.timerEnd1 = timerEnd1;
                shareResult.timerStart2 = timerStart2;
                shareResult.timerEnd2 = timerEnd2;
                shareResult.timerStart3 = timerStart3;
                shareResult.timerEnd3 = timerEnd3;
                shareResult.timerPeriod = timePeriod;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return cameraInfos != null ? cameraInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing. getView then updates only the tags
        // and leaves the row's texts and images as they were.
        return position >= 0 && getCount() > position ? cameraInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 不是section 则返回0
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_select_share_device, null);
            viewHolder = new ViewHolder(convertView);
            // Click listeners are attached once per inflated view, with the adapter itself as
            // listener. Later binds only update the tags, which onClick reads as the position.
            viewHolder.rlDeviceCover.setOnClickListener(this);
            viewHolder.rlSharePeriod.setOnClickListener(this);
            viewHolder.rlSharePrivilege.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DX_CameraInfo cameraInfo = (DX_CameraInfo) getItem(position);
        viewHolder.rlDeviceCover.setTag(position);
        viewHolder.rlSharePeriod.setTag(position);
        viewHolder.rlSharePrivilege.setTag(position);
        if (cameraInfo != null) {
            viewHolder.tvCameraName.setText(cameraInfo.cameraName);
            String picUrl = cameraInfo.picUrl;
            if (picUrl == null || picUrl.length() == 0) {
                Picasso.with(context)
                        .load(R.drawable.placeholder_dev_ico_small)
                        .fit().into(viewHolder.ivDeviceCover);
            } else {
                Picasso.with(context)
                        .load(picUrl)
                        .placeholder(R.drawable.placeholder_dev_ico_small)
                        .fit()
                        .into(viewHolder.ivDeviceCover);
            }

            // A camera counts as selected when shareResults holds a result with its id. That also
            // guarantees findShareResult below returns a result.
            boolean exist = false;
            for (int i = 0; i < shareResults.size(); i++) {
                if (shareResults.get(i).cameraId == cameraInfo.cameraId) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                // 显示选中样式和时间
                viewHolder.rlSharePrivilege.setVisibility(View.VISIBLE);
                viewHolder.rlSharePeriod.setVisibility(View.VISIBLE);
                viewHolder.ivSelectIco.setVisibility(View.VISIBLE);
                DX_CameraShareResultInfo shareResult = this.findShareResult(cameraInfo);

                // The time texts are hidden, keeping their space, only when all six timer fields
                // are empty. The row shows only the first window.
                if (TextUtils.isEmpty(shareResult.timerStart1) &&
                        TextUtils.isEmpty(shareResult.timerEnd1) &&
                        TextUtils.isEmpty(shareResult.timerStart2) &&
                        TextUtils.isEmpty(shareResult.timerEnd2) &&
                        TextUtils.isEmpty(shareResult.timerStart3) &&
                        TextUtils.isEmpty(shareResult.timerEnd3)) {
                    viewHolder.tvTimeStart.setVisibility(View.INVISIBLE);
                    viewHolder.tvTimeEnd.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.tvTimeStart.setVisibility(View.VISIBLE);
                    viewHolder.tvTimeEnd.setVisibility(View.VISIBLE);
                }

                viewHolder.tvTimeStart.setText(shareResult.timerStart1);
                viewHolder.tvTimeEnd.setText(shareResult.timerEnd1);
                // A new selection holds defaultPermission until setPermission changes it; the
                // string is shown through ModuleNameFormatter.formatModuleNames.
                viewHolder.tvPermissions.setText(ModuleNameFormatter.formatModuleNames(shareResult.permission));
            } else {
                // Unselected rows collapse both settings rows. The select icon is INVISIBLE rather
                // than GONE, so its space is kept.
                viewHolder.rlSharePrivilege.setVisibility(View.GONE);
                viewHolder.rlSharePeriod.setVisibility(View.GONE);
                viewHolder.ivSelectIco.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the position set in the latest getView.
        int index = (Integer) v.getTag();
        DX_CameraInfo cameraInfo = cameraInfos.get(index);
        switch (v.getId()) {
            case R.id.rlDeviceCover:
                // A second tap on a selected camera removes its result and returns at once,
                // dropping any permission or schedule set for it. Only an unselected camera
                // reaches the code that adds a new result.
                for (int i = 0; i < shareResults.size(); i++) {
                    if (shareResults.get(i).cameraId == cameraInfo.cameraId) {
                        shareResults.remove(i);
                        this.notifyDataSetChanged();
                        return;
                    }
                }
                // A new result copies the id, name and picture URL from the camera and takes its
                // permission, period and first window from the defaults. Windows 2 and 3 are not
                // set here.
                DX_CameraShareResultInfo newShareResult = new DX_CameraShareResultInfo();
                newShareResult.cameraId = cameraInfo.cameraId;
                newShareResult.cameraName = cameraInfo.cameraName;
                newShareResult.picUrl = cameraInfo.picUrl;
                newShareResult.permission = defaultPermission;
                newShareResult.timerPeriod = defaultTimerPeriod;
                newShareResult.timerStart1 = defaultTimerStart;
                newShareResult.timerEnd1 = defaultTimerEnd;
                this.shareResults.add(newShareResult);
                this.notifyDataSetChanged();
                break;
            case R.id.rlSharePrivilege:
                // Recorded before the listener call, so a later setPermission targets this camera.
                // findShareResult gives null for an unselected camera, though getView shows these
                // rows only for selected ones.
                selectedCameraId = cameraInfo.cameraId;
                listener.onPermissionClick(findShareResult(cameraInfo));
                break;
            case R.id.rlSharePeriod:
                selectedCameraId = cameraInfo.cameraId;
                listener.onTimerClick(findShareResult(cameraInfo));
                break;
        }
    }

    /**
     * Holder for one row's views, filled by ButterKnife.bind from list_item_select_share_device;
     * each id below must exist in that layout.
     */
    static class ViewHolder {
        @BindView(R.id.ivDeviceCover)
        ImageView ivDeviceCover;
        @BindView(R.id.tvCameraName)
        TextView tvCameraName;
        @BindView(R.id.rlDeviceCover)
        RelativeLayout rlDeviceCover;
        @BindView(R.id.ivSelectIco)
        ImageView ivSelectIco;
        @BindView(R.id.tvTimeStart)
        TextView tvTimeStart;
        @BindView(R.id.tvMoreTime)
        TextView tvMoreTime;
        @BindView(R.id.tvTimeEnd)
        TextView tvTimeEnd;
        @BindView(R.id.tvFullDay)
        TextView tvFullDay;
        @BindView(R.id.rlSharePeriod)
        RelativeLayout rlSharePeriod;
        @BindView(R.id.tvPermissions)
        TextView tvPermissions;
        @BindView(R.id.rlSharePrivilege)
        RelativeLayout rlSharePrivilege;
        @BindView(R.id.ivPrivilegeArrow)
        ImageView ivPrivilegeArrow;
        @BindView(R.id.ivPeriodArrow)
        ImageView ivPeriodArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
