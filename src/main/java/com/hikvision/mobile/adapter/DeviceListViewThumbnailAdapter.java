/*
 * Binds the device list rows: each row shows one DX_CameraInfo from the public cameras list with
 * its name, serial, share source, a disable overlay and a cover chosen by model, encryption and
 * online state. getView recycles rows through the ViewHolder kept in each view's tag and writes
 * the row position into the rlRoot tag. onClick reads that position back, repeats the status and
 * expiry check, and then shows a toast or starts a player or alarm-box activity with the camera
 * under the extra "intent_camera_info". The context is cast to FragmentActivity when a player is
 * started, so it must be one for those clicks to work.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.hikvision.mobile.realplay.view.CameraPlayGaActivity;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备缩略图适配器
 */
public final class DeviceListViewThumbnailAdapter extends BaseAdapter implements View.OnClickListener,
        PinnedSectionListView.PinnedSection {

    /**
     * 设备数据源.
     */
    public List<DX_CameraInfo> cameras = null;

    /**
     * Used to inflate rows, read strings and colors, load covers with Picasso and start activities
     * from clicks.
     */
    private Context context;

    /**
     * Shared by every getView call; it holds the holder of the row being bound and is only
     * meaningful inside one getView call.
     */
    private ViewHolder viewHolder;

    /**
     * Starts with an empty list; callers fill or replace the public cameras list and then refresh
     * the adapter.
     */
    public DeviceListViewThumbnailAdapter(Context context) {
        this.cameras = new ArrayList<DX_CameraInfo>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0 to count minus one returns null instead of throwing.
        return (position < 0 || getCount() <= position) ? null : cameras.get(position);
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
        // Every row reports type 0, so any recycled row view can be reused for any position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the item root's layout parameters from the XML are not applied;
            // the ListView assigns its own.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_device_list_thumbnail, null);
            viewHolder = new ViewHolder(convertView);
            // The click listener is attached once per inflated view; the position it needs is
            // re-tagged on each bind below.
            viewHolder.rlRoot.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is stored as an Integer and cast back in onClick, so a recycled view always
        // reports the row it now shows.
        viewHolder.rlRoot.setTag(position);

        DX_CameraInfo camera = (DX_CameraInfo) getItem(position);
        viewHolder.tvDeviceName.setText(camera.cameraName);
        viewHolder.tvDeviceSerialNum.setText(camera.deviceSerial);
        // Shared cameras show the "from" label followed by the friend's name; other cameras hide
        // the label so recycled views do not keep it.
        if (camera.isShareToMe()) {
            viewHolder.tvShareFrom.setVisibility(View.VISIBLE);
            viewHolder.tvShareFrom.setText(context.getString(R.string.from)
                    + camera.fromFriend);
        } else {
            viewHolder.tvShareFrom.setVisibility(View.GONE);
        }

        // A camera counts as enabled only when status is 1 and its expireTime is not out of date;
        // any other case shows the disable overlay.
        if (camera.status == 1 && !DX_TimeZoneUtil
                .getIsDeviceOutOfDate(camera.expireTime)) {//验证状态以及是否过期
            viewHolder.ivDisable.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivDisable.setVisibility(View.VISIBLE);
        }

        // 摄像机
        if (camera.model.equals("CAMERA")) {
            // Cover priority: an encrypted camera with no locally stored code gets the encrypted
            // placeholder, otherwise a non-empty picUrl is loaded with the default icon as
            // placeholder, and otherwise the default icon alone is shown.
            String coverUrl= camera.picUrl;
            // The local code is read from SharedPrefs keyed by the device serial, with an empty
            // string when nothing is stored.
            String localEncryptCode = (String) SharedPrefs.get(camera.deviceSerial, "");
            if(camera.isEncrypt == 1 && TextUtils.isEmpty(localEncryptCode)){//加密且本地密码为空
                Picasso.with(context).load(R.drawable.placeholder_dev_encrypt_small)
                        .fit().into(viewHolder.ivDeviceCover);
            }else if (!TextUtils.isEmpty(coverUrl)) {
                Picasso.with(context).load(coverUrl)
                        .placeholder(R.drawable.placeholder_dev_ico_small).fit()
                        .into(viewHolder.ivDeviceCover);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small)
                        .fit().into(viewHolder.ivDeviceCover);
            }

            // Online cameras show the cover; offline cameras hide it and show the offline text in
            // white.
            if (camera.isOnline()) {
                viewHolder.ivDeviceCover.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setVisibility(View.GONE);
            } else {
                viewHolder.ivDeviceCover.setVisibility(View.GONE);
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(context.getResources().getColor(
                        R.color.white));
            }

        // 报警机
        } else if (camera.model.equals("ALARM")) {
            viewHolder.ivDeviceCover.setVisibility(View.VISIBLE);
            // Cancelling first stops a Picasso load started for a camera that earlier used this
            // recycled view from replacing the alarm image when it finishes.
            Picasso.with(context).cancelRequest(viewHolder.ivDeviceCover);
            viewHolder.ivDeviceCover
                    .setImageResource(R.drawable.bg_device_list_alarm);

            // Offline alarm boxes keep the cover visible and use a separate offline text color.
            if (camera.isOnline()) {
                viewHolder.tvOffline.setVisibility(View.GONE);
            } else {
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(context.getResources().getColor(
                        R.color.txt_alarm_offline));
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields from the inflated layout in
     * the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.ivDeviceCover)
        ImageView ivDeviceCover;
        @BindView(R.id.tvDeviceName) TextView tvDeviceName;
        @BindView(R.id.tvDeviceSerialNum) TextView tvDeviceSerialNum;
        @BindView(R.id.tvOffline) TextView tvOffline;
        @BindView(R.id.tvShareFrom) TextView tvShareFrom;
        @BindView(R.id.ivDisable) ImageView ivDisable;
        @BindView(R.id.rlRoot) RelativeLayout rlRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written in getView.
        int position = (Integer) v.getTag();
        DX_CameraInfo camera = (DX_CameraInfo) getItem(position);

        switch (v.getId()) {
            case R.id.rlRoot://设备有效性判断
                // Same enabled rule as getView: status 1 and not expired; a disabled device only
                // gets a toast.
                boolean isDisable = camera.status == 1 && !DX_TimeZoneUtil
                        .getIsDeviceOutOfDate(camera.expireTime) ? false : true;
                if (isDisable) {
                    ToastUtil.showToast(context, R.string.tip_device_is_not_enable);
                }
                if (!isDisable) {
                    // An enabled camera that is not online starts the player straight away and
                    // returns before the alarm and privilege checks; CameraPlayActivity is used
                    // when isOriginHik is false, CameraPlayGaActivity otherwise.
                    if (!camera.isOnline()) {
                        Intent intent = new Intent();
                        if(null!=camera && !camera.isOriginHik()){
                            intent.setClass((FragmentActivity) context, CameraPlayActivity.class);
                        }else{
                            intent.setClass((FragmentActivity) context, CameraPlayGaActivity.class);
                        }
                        intent.putExtra("intent_camera_info", camera);
                        context.startActivity(intent);
                        return;
                    }

                    // 报警机直接进入报警界面
                    if (camera.model.equals("ALARM")) {
                        Intent intent = new Intent(context, AlarmBoxActivityImpl.class);
                        intent.putExtra("intent_camera_info", camera);
                        context.startActivity(intent);
                        return;
                    }

                    // An online camera plays only when it has a privilege record, the PREVIEW
                    // function is granted and the privilege's time period and zone allow it now;
                    // each failure shows its own toast.
                    DX_CameraPrivilege privilege = camera.privilege;
                    if (privilege != null) {
                        boolean hasPrivilege = DX_PermissionUtil
                                .getFunctionPermission(privilege.permission, DX_Function.PREVIEW);
                        if (hasPrivilege) {
                            // The time check uses the privilege's timerPeriod and timerZone, so
                            // permission alone is not enough to preview.
                            boolean isTimeAllowed = DX_TimeZoneUtil.getFunctionTimeZone(
                                    privilege.timerPeriod, privilege.timerZone);
                            if (isTimeAllowed) {
                                Intent intent = new Intent();
                                if(null!=camera && !camera.isOriginHik()){
                                    intent.setClass((FragmentActivity) context, CameraPlayActivity.class);
                                }else{
                                    intent.setClass((FragmentActivity) context, CameraPlayGaActivity.class);
                                }
                                intent.putExtra("intent_camera_info", camera);
                                context.startActivity(intent);
                            } else {//非允许时间预览
                                Toast.makeText(
                                        context,
                                        context.getResources().getText(
                                                R.string.tip_device_list_time_outof_timeperiod),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {//无预览权限
                            Toast.makeText(
                                    context,
                                    context.getResources().getText(
                                            R.string.tip_device_list_time_no_preview_right),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {//无预览权限
                        Toast.makeText(
                                context,
                                context.getResources().getText(
                                        R.string.tip_device_list_time_no_preview_right),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }



}
