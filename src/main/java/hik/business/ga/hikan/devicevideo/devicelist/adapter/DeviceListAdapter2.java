/*
 * Binds a list of DX_CameraInfo records to thumbnail rows and turns a tap on a row into either a
 * warning toast or the launch of an alarm-box or video activity. getView inflates or recycles a
 * row and stores the row's position in the root view's tag. onClick reads that tag back to find
 * the camera again. A camera counts as disabled when its status is not 1 or DX_TimeZoneUtil
 * reports it expired. getView and onClick both test this the same way, so a row showing the
 * disable mark also refuses to open. No method here adds items, so callers fill the public
 * cameraInfos list themselves and then notify the adapter.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.content.ActivityNotFoundException;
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

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.squareup.picasso.Picasso;

import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter2 extends BaseAdapter implements View.OnClickListener, PinnedSectionListView.PinnedSection {

    /**
     * Read directly by getCount and getItem. The constructor sets it to an empty list, and if a
     * caller sets it to null the adapter reports zero rows instead of failing.
     */
    public List<DX_CameraInfo> cameraInfos = null;
    /**
     * Overwritten on every getView call, so it only refers to the row currently being bound and
     * means nothing between calls.
     */
    private ViewHolder         holder;

    private Context            context     = null;

    public DeviceListAdapter2(Context context) {
        super();
        cameraInfos = new ArrayList<DX_CameraInfo>();
        this.context = context;
    }

    @Override
    public final int getCount() {
        return cameraInfos != null ? cameraInfos.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        // Out-of-range indexes return null instead of throwing: with three cameras, both i = -1
        // and i = 3 give null.
        return i >= 0 && getCount() > i ? cameraInfos.get(i) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types are declared, but getItemViewType reports type 0 for every row, so all
        // rows share one recycling pool.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters on the XML root are not applied
            // when the row is created.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_device_list_thumbnail, null);
            holder = new ViewHolder(convertView);
            // The click listener is attached only when a row is first created; recycled rows keep
            // it.
            holder.root.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on creation, because a recycled row may last have shown
        // another position; onClick parses this tag.
        holder.root.setTag(position);

        DX_CameraInfo cameraInfo = (DX_CameraInfo) getItem(position);
        holder.name.setText(cameraInfo.cameraName);
        holder.serial.setText(cameraInfo.deviceSerial);

        if (cameraInfo.isShareToMe()) {
            holder.shareFrom.setVisibility(View.VISIBLE);
            holder.shareFrom.setText(context.getString(R.string.from) + cameraInfo.fromFriend);
        } else {
            holder.shareFrom.setVisibility(View.GONE);
        }
        // For example, status 2, or status 1 with an expireTime that DX_TimeZoneUtil treats as
        // past, both show the disable mark.
        boolean disable = ((cameraInfo.status != 1) || (DX_TimeZoneUtil.getIsDeviceOutOfDate(cameraInfo.expireTime)));
        if (disable) {
            holder.disable.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the mark's space stays reserved and the row layout
            // does not shift.
            holder.disable.setVisibility(View.INVISIBLE);
        }

        // Non-alarm cameras get a cover picked from three cases, and the offline state hides the
        // cover completely.
        if (!cameraInfo.isModelAlarm()) {
            String imgId = cameraInfo.picUrl;
            // The verification code is stored in SharedPrefs under the device serial, with "" as
            // the default when none was saved.
            String verifyCode = (String)SharedPrefs.get(cameraInfo.deviceSerial, "");
            // An encrypted camera with no saved code always shows the encryption placeholder, even
            // when it has a picUrl.
            if (cameraInfo.isEncrypt == 1 && TextUtils.isEmpty(verifyCode)) {
                Picasso.with(context).load(R.drawable.placeholder_dev_encrypt_small).fit().into(holder.cover);
            } else if (!TextUtils.isEmpty(imgId)) {
                Picasso.with(context).load(imgId).placeholder(R.drawable.placeholder_dev_ico_small).fit()
                        .into(holder.cover);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small).fit().into(holder.cover);
            }
            if (cameraInfo.isOnline()) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.offline.setVisibility(View.GONE);
            } else {
                holder.cover.setVisibility(View.GONE);
                holder.offline.setVisibility(View.VISIBLE);
                // Offline text is white here, but alarm rows below use a separate offline colour.
                holder.offline.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.cover.setVisibility(View.VISIBLE);
            // Cancels any Picasso load still pending on this recycled ImageView, so an earlier
            // camera's picture cannot arrive later and replace the alarm background.
            Picasso.with(context).cancelRequest(holder.cover);
            holder.cover.setImageResource(R.drawable.bg_device_list_alarm);
            if (cameraInfo.isOnline()) {
                holder.offline.setVisibility(View.GONE);
            } else {
                holder.offline.setVisibility(View.VISIBLE);
                holder.offline.setTextColor(context.getResources().getColor(R.color.txt_alarm_offline));
            }
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the Integer position set in getView, turned back into an int through its
        // string form.
        final int position = Integer.valueOf(v.getTag().toString());
        final DX_CameraInfo cameraInfo = (DX_CameraInfo) getItem(position);
        if (v.getId() == R.id.rlRoot) {
            boolean disable = ((cameraInfo.status != 1) || (DX_TimeZoneUtil.getIsDeviceOutOfDate(cameraInfo.expireTime)));
            if (disable) {
                ToastUtil.showToast(context, R.string.tip_device_is_not_enable);
            }
            if (!disable) {
                if (!cameraInfo.isOnline()) {
                    ToastUtil.showToast(context, R.string.tip_device_not_online);
                } else {
                    // Alarm hosts open AlarmBoxActivityImpl with the camera passed as an extra.
                    // This line reads model directly, so model must be non-null for online,
                    // enabled cameras.
                    if (cameraInfo.model.equals("ALARM")) {//从设备列表拿到报警主机信息
                        Intent intent = new Intent(context, AlarmBoxActivityImpl.class);
                        intent.putExtra("intent_camera_info", cameraInfo);
                        context.startActivity(intent);
                    } else {
                        // Preview must pass three checks in order: a privilege object is present,
                        // it grants PREVIEW, and the current time falls inside its timer period
                        // and zone. Each failed check shows its own toast, and a missing privilege
                        // reuses the no-preview-right message.
                        DX_CameraPrivilege cameraPrivilege = cameraInfo.privilege;
                        if (cameraPrivilege != null) {
                            if(DX_PermissionUtil
                                    .getFunctionPermission(cameraPrivilege.permission, DX_Function.PREVIEW)) {
                                if(DX_TimeZoneUtil
                                        .getFunctionTimeZone(cameraPrivilege.timerPeriod, cameraPrivilege.timerZone)) {
                                        if (cameraInfo == null || cameraInfo.isOriginHik()) {
                                            // 行业设备，进入行业预览界面
                                            final String PATH_INDUSTRY_VIDEO = "com.hikvision.mobile.realplay.view.CameraPlayGaActivity";
                                            final String INTENT_CAMERA_INFO = "intent_camera_info";
                                            Intent intent = new Intent();
                                            // The industry preview activity is looked up by class
                                            // name at run time, so an ActivityNotFoundException is
                                            // caught and shown as a toast.
                                            intent.setClassName(context, PATH_INDUSTRY_VIDEO);
                                            intent.putExtra(INTENT_CAMERA_INFO, cameraInfo);
                                            try {
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                ToastUtil.showToast(context, "行业设备预览activity未找到!");
                                            }
                                        } else {
                                            Intent intent = new Intent();
                                            // The cast requires the adapter to have been built
                                            // with a FragmentActivity context; any other Context
                                            // throws ClassCastException here.
                                            intent.setClass((FragmentActivity) context, CameraPlayActivity.class);
                                            intent.putExtra("intent_camera_info", cameraInfo);
                                            context.startActivity(intent);
                                        }
                                } else {
                                    Toast.makeText(context, context.getResources()
                                            .getText(R.string.tip_device_list_time_outof_timeperiod),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(context, context.getResources()
                                        .getText(R.string.tip_device_list_time_no_preview_right),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(context, context.getResources()
                                    .getText(R.string.tip_device_list_time_no_preview_right),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches the seven row views, looked up once when a row is inflated, and is stored as the
     * row's tag so recycled rows skip findViewById.
     */
    static final class ViewHolder {
        RelativeLayout root;
        ImageView cover;
        TextView name;
        TextView serial;
        TextView shareFrom;
        TextView offline;
        ImageView disable;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.ivDeviceCover);
            name = (TextView) view.findViewById(R.id.tvDeviceName);
            serial = (TextView) view.findViewById(R.id.tvDeviceSerialNum);
            shareFrom = (TextView) view.findViewById(R.id.tvShareFrom);
            offline = (TextView) view.findViewById(R.id.tvOffline);
            disable = (ImageView) view.findViewById(R.id.ivDisable);
            root = (RelativeLayout) view.findViewById(R.id.rlRoot);
        }
    }

}
