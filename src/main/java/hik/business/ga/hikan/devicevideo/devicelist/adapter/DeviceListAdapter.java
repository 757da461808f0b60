/*
 * Turns a list of DX_CameraInfo records into list rows and handles taps on them. getView fills a
 * recycled row in one of two layouts held in the same view: a cover layout for ordinary cameras,
 * or an alarm layout when isModelAlarm() is true. It stores the row position as a tag on each
 * clickable view. The one itemClickListener reads that tag back and fetches the record through
 * getItem. Unless checkDeviceAvailable reports the device disabled or expired, it then opens the
 * options popup, a live-view activity or the alarm-box activity. The context must be a
 * FragmentActivity, since the constructor and the popup code cast it.
 */
package hik.business.ga.hikan.devicevideo.devicelist.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.squareup.picasso.Picasso;

import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.recyclerview.AutoHeightGridLayoutManager;
import hik.business.ga.hikan.common.widget.recyclerview.GridDividerItemDecoration;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.devicelist.popup.DevicePopup;
import hik.business.ga.hikan.devicevideo.devicelist.popup.DevicePopupActionCallback;
import hik.business.ga.hikan.devicevideo.devicelist.popup.DevicePopupDismissListener;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设备列表适配器
 **/
public final class DeviceListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    /**
     * Backing list read by getCount, getItem and the click listener; it is public so other code
     * can fill it, and the list view only redraws after the adapter is notified of a change.
     */
    public List<DX_CameraInfo> devices = null;
    Context                    context;
    /**
     * Holder of the row most recently bound; getView overwrites it on every call and uses it only
     * within that call.
     */
    private DeviceListViewHolder   holder;

    public DeviceListAdapter(Context mContext) {
        devices = new ArrayList<>();
        this.context = mContext;
        DisplayMetrics metrics = new DisplayMetrics();
        // 获取屏幕像素
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        // coverHeight is a 16:9 cover height in dp. It is the pixel width less dip2px(context,
        // 10), times 9 / 16 in integer math, then divided by the density and rounded by adding 0.5
        // before truncation. Example: width 1080, dip2px returning 30, density 3 gives 1050 * 9 /
        // 16 = 590, and 590 / 3 + 0.5 = 197.17, so 197. getView turns it back into pixels with
        // dip2px.
        coverHeight = (int) (((screenWidth - DensityUtil.dip2px(context, 10)) * 9 / 16) / context.getResources()
                                                                                             .getDisplayMetrics().density + 0.5f);
    }

    private int coverHeight;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Null-safe, so the list view sees an empty adapter if devices is set to null.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of an exception; getView and the click listener
        // cast and use the result directly.
        return position >= 0 && getCount() > position ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; the holder is built once per inflated view and kept in its tag, so
        // later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(DeviceVideoResources.LayoutRes.list_item_device_list, null);
            holder = new DeviceListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceListViewHolder) convertView.getTag();
        }

        DX_CameraInfo camBean = (DX_CameraInfo) getItem(position);
        holder.tvDeviceName.setText(camBean.cameraName);

        // Every bind sets the cover frame height from coverHeight, so all covers share the same
        // 16:9 height whatever the layout file declares.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.flCover.getLayoutParams();
        params.height = DensityUtil.dip2px(context, coverHeight);
        holder.flCover.setLayoutParams(params);

        // A recycled row may last have shown the other kind of device, so each branch resets the
        // visibility, listeners and tags of the views it relies on.
        if (!camBean.isModelAlarm()) {//普通设备
            holder.rlAlarmContent.setVisibility(View.GONE);
            holder.rlDeviceCover.setVisibility(View.VISIBLE);
            // The position tags let the single shared itemClickListener find which record was
            // tapped.
            holder.btnMoreOptions.setTag(position);
            holder.ivDeviceCover.setTag(position);
            holder.tvOffline.setTag(position);
            // The alarm branch makes the title clickable, so its listener is cleared here for
            // ordinary rows reused from alarm rows.
            holder.rlTitle.setOnClickListener(null);
            holder.btnMoreOptions.setOnClickListener(itemClickListener);
            holder.ivDeviceCover.setOnClickListener(itemClickListener);
            holder.tvOffline.setOnClickListener(itemClickListener);

            if (camBean.isOnline()) {//设备在线
                holder.ivOfflineBg.setVisibility(View.GONE);
                holder.tvOffline.setVisibility(View.GONE);
                holder.ivDeviceCover.setVisibility(View.VISIBLE);
            } else {
                holder.ivOfflineBg.setVisibility(View.VISIBLE);
                holder.tvOffline.setVisibility(View.VISIBLE);
                holder.ivDeviceCover.setVisibility(View.GONE);
                holder.tvOffline.setTextColor(context.getResources().getColor(DeviceVideoResources.ColorRes.white));
            }

            if (camBean.isDefense()) {
                holder.ivActDetect.setVisibility(View.VISIBLE);
            } else {
                holder.ivActDetect.setVisibility(View.INVISIBLE);
            }

            holder.tvDeviceName.setText(camBean.cameraName);
            // Devices shared by a friend show the sender's name and hide the options button, and
            // the name is limited to 8 ems instead of 11.
            if (camBean.isShareToMe()) {//分享给我的
                holder.tvShareFrom.setText(context.getString(DeviceVideoResources.StringRes.from) + camBean.fromFriend);
                holder.tvShareFrom.setVisibility(View.VISIBLE);
                holder.btnMoreOptions.setVisibility(View.GONE);
                holder.tvDeviceName.setMaxEms(8);
            } else {
                holder.tvShareFrom.setVisibility(View.GONE);
                holder.btnMoreOptions.setVisibility(View.VISIBLE);
                holder.btnMoreOptions.setImageResource(DeviceVideoResources.DrawableRes.device_list_item_more);
                holder.tvDeviceName.setMaxEms(11);
            }
            String imgUrl = camBean.picUrl;
            // A verification code is looked up in SharedPrefs under the device serial; an empty
            // result means none has been saved.
            String verifyCode = (String) SharedPrefs.get(camBean.deviceSerial, "");
            // Cancelling first stops a still-running load for the row's previous device from
            // landing in this reused ImageView.
            Picasso.with(context).cancelRequest(holder.ivDeviceCover);
            // An encrypted device (isEncrypt == 1) with no saved code shows the encrypted
            // placeholder instead of its picture. Otherwise picUrl is loaded with no_camera as the
            // placeholder, or no_camera is shown when the URL is empty.
            if (camBean.isEncrypt == 1 && TextUtils.isEmpty(verifyCode)) {
                holder.ivDeviceCover.setImageResource(DeviceVideoResources.DrawableRes.placeholder_dev_encrypt_big);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                //加载封面图
                Picasso.with(context).load(imgUrl).placeholder(DeviceVideoResources.DrawableRes.no_camera).into(holder.ivDeviceCover);
            } else {
                holder.ivDeviceCover.setImageResource(DeviceVideoResources.DrawableRes.no_camera);
            }

            // The disabled overlay shows when status is not 1 or DX_TimeZoneUtil judges expireTime
            // past, the same test checkDeviceAvailable applies on tap.
            if (camBean.status == 1 && !DX_TimeZoneUtil.getIsDeviceOutOfDate(camBean.expireTime)) {
                holder.ivDisable.setVisibility(View.GONE);
            } else {
                holder.ivDisable.setVisibility(View.VISIBLE);
            }
        } else {
            // Alarm rows hide the cover area and show the options button as a plain arrow with no
            // listener.
            holder.tvDeviceName.setMaxEms(12);
            holder.rlDeviceCover.setVisibility(View.GONE);
            holder.rlAlarmContent.setVisibility(View.VISIBLE);

            holder.btnMoreOptions.setImageResource(DeviceVideoResources.DrawableRes.date_arrow_right);
            holder.btnMoreOptions.setVisibility(View.VISIBLE);
            holder.btnMoreOptions.setOnClickListener(null);
            holder.tvShareFrom.setVisibility(View.GONE);

            if (camBean.status == 1 && !DX_TimeZoneUtil.getIsDeviceOutOfDate(camBean.expireTime)) {
                holder.ivDisable.setVisibility(View.GONE);
            } else {
                holder.ivDisable.setVisibility(View.VISIBLE);
            }

            // Offline alarm rows keep their tags but drop their listeners, so taps on the title or
            // cover do nothing.
            if (camBean.isOnline()) {
                holder.tvAlarmOffline.setVisibility(View.GONE);
                holder.rlTitle.setOnClickListener(itemClickListener);
                holder.rlTitle.setTag(position);
                holder.ivAlarmCover.setOnClickListener(itemClickListener);
                holder.ivAlarmCover.setTag(position);
            } else {
                holder.tvAlarmOffline.setVisibility(View.VISIBLE);
                holder.rlTitle.setOnClickListener(null);
                holder.rlTitle.setTag(position);
                holder.ivAlarmCover.setOnClickListener(null);
                holder.ivAlarmCover.setTag(position);
            }
        }

        return convertView;
    }

    /**
     * Shared handler for every clickable row view; it branches on the view id and needs the
     * Integer position tag set in getView.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the position tag; a view clicked without one would throw here.
            int position = (int) v.getTag();
            DX_CameraInfo mCamera = (DX_CameraInfo) getItem(position);
            int id = v.getId();
            if (id == DeviceVideoResources.IdRes.btnMoreOptions) {
                // checkDeviceAvailable returns true when the device is disabled or expired, after
                // showing a toast, so each branch acts only on false.
                boolean isDeviceAvailable = checkDeviceAvailable(mCamera);
                if (!isDeviceAvailable) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int realScreenWidth = metrics.widthPixels;
                    int realScreenHeight = metrics.heightPixels;
                    // Builds the options popup by hand. It makes a 3-column grid RecyclerView
                    // whose DeviceMoreAdapter is sized from the popup dimensions, with a
                    // DevicePopupActionCallback for item actions and 2-unit grid dividers. It then
                    // wraps the view in a focusable, full-width PopupWindow centred on screen.
                    DevicePopup popupWindow = new DevicePopup((FragmentActivity) context, realScreenWidth, realScreenHeight);
                    popupWindow.selectedCamera = mCamera;
                    View popView = LayoutInflater.from(popupWindow.context).inflate(
                            DeviceVideoResources.LayoutRes.device_list_more, null);
                    popupWindow.recyclerView = (RecyclerView) popView.findViewById(DeviceVideoResources.IdRes.recDeviceMore);
                    AutoHeightGridLayoutManager layoutManager = new AutoHeightGridLayoutManager(
                            popupWindow.context, 3);
                    popupWindow.recyclerView.setLayoutManager(layoutManager);
                    popupWindow.adapter = new DeviceMoreAdapter(popupWindow.context, popupWindow.popupWidth,
                            popupWindow.popupHeight, popupWindow.selectedCamera);
                    popupWindow.recyclerView.setAdapter(popupWindow.adapter);
                    popupWindow.adapter.listener = new DevicePopupActionCallback(popupWindow);
                    GridDividerItemDecoration deviceMoreItemDecoration = new GridDividerItemDecoration(
                            popupWindow.context, DeviceVideoResources.DrawableRes.shape_device_more_grid_divider);
                    deviceMoreItemDecoration.dividerWidth = 2;
                    deviceMoreItemDecoration.dividerHeight = 2;
                    popupWindow.recyclerView.addItemDecoration(deviceMoreItemDecoration);
                    popupWindow.popupWindow = new PopupWindow(popView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.popupWindow.setOutsideTouchable(true);
                    popupWindow.popupWindow.setFocusable(true);
                    popupWindow.popupWindow.setBackgroundDrawable(new BitmapDrawable());//形成点击popup外时popup消失
                    // Dismissal is handled by DevicePopupDismissListener, which holds the same
                    // DevicePopup that dimWindow(true) darkens below.
                    popupWindow.popupWindow.setOnDismissListener(new DevicePopupDismissListener(popupWindow));
                    if (popupWindow.popupWindow != null && !popupWindow.popupWindow.isShowing()) {
                        popupWindow.popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0); //设置popup出现的位置
                    }
                    popupWindow.dimWindow(true);
                }
            } else if (id == DeviceVideoResources.IdRes.ivDeviceCover || id == DeviceVideoResources.IdRes.tvOffline) {
                // tvOffline is visible only on offline rows, so for a usable device a tap on it
                // ends in the not-online toast.
                boolean isDeviceAvailable = checkDeviceAvailable(mCamera);
                if (!isDeviceAvailable) {
                    // Live view opens only if the device is online, has a privilege record, has
                    // PREVIEW permission and is inside its allowed time period; each failed check
                    // ends in its own toast.
                    if (mCamera.isOnline()) {//设备在线
                        DX_CameraPrivilege privilege = mCamera.privilege;
                        if (privilege != null) {
                            if (DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PREVIEW)) {
                                if (DX_TimeZoneUtil.getFunctionTimeZone(privilege.timerPeriod, privilege.timerZone)) {
                                    // Industry devices open an activity named by a class string,
                                    // which is resolved only at run time. If no such activity is
                                    // installed, startActivity throws ActivityNotFoundException
                                    // and a toast is shown instead.
                                    if (mCamera.isOriginHik()) {//是行业设备
                                        Intent gaIntent = new Intent();
                                        gaIntent.setClassName(context,
                                                "com.hikvision.mobile.realplay.view.CameraPlayGaActivity");
                                        // All three target activities receive the camera under the
                                        // same extra key, intent_camera_info.
                                        gaIntent.putExtra("intent_camera_info", mCamera);
                                        try {
                                            context.startActivity(gaIntent);
                                        } catch (ActivityNotFoundException e) {
                                            ToastUtil.show(context, "行业设备预览activity未找到!");
                                        }
                                    } else {//非行业设备
                                        Intent intent = new Intent((FragmentActivity) context, CameraPlayActivity.class);
                                        intent.putExtra("intent_camera_info",
                                                mCamera);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(context,
                                            context.getResources().getText(DeviceVideoResources.StringRes.tip_device_list_time_outof_timeperiod),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context,
                                        context.getResources().getText(DeviceVideoResources.StringRes.tip_device_list_time_no_preview_right),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A missing privilege record gets the same no-preview toast as a
                            // missing PREVIEW permission.
                            Toast.makeText(context,
                                    context.getResources().getText(DeviceVideoResources.StringRes.tip_device_list_time_no_preview_right),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.show(context, DeviceVideoResources.StringRes.tip_device_not_online);
                    }
                }
            } else if (id == DeviceVideoResources.IdRes.rlTitle || id == DeviceVideoResources.IdRes.ivAlarmCover) {
                boolean isDeviceAvailable = checkDeviceAvailable(mCamera);
                if (!isDeviceAvailable) {
                    // Only online alarm rows have listeners, so this branch runs just for them,
                    // and only when the device is usable.
                    Intent alarmIntent = new Intent(context, AlarmBoxActivityImpl.class);
                    alarmIntent.putExtra("intent_camera_info", mCamera);
                    context.startActivity(alarmIntent);
                }
            }

        }
    };

    /**
     * 设备可用性判断
     */
    boolean checkDeviceAvailable(DX_CameraInfo mCamera) {
        // Returns true when the device cannot be used, that is when status is not 1 or expireTime
        // is past, and shows the not-enabled toast in that case. It returns false silently for
        // usable devices.
        boolean isDeviceAvaliable = false;
        if (mCamera.status == 1 && !DX_TimeZoneUtil.getIsDeviceOutOfDate(mCamera.expireTime)) {
            isDeviceAvaliable = false;
        } else {
            isDeviceAvaliable = true;
            ToastUtil.show(context, DeviceVideoResources.StringRes.tip_device_is_not_enable);
        }
        return isDeviceAvaliable;
    }

    /**
     * Caches a row's child views once per inflated layout; it covers both the cover layout and the
     * alarm layout, since one row view contains both.
     */
    static final class DeviceListViewHolder {
        public TextView     tvDeviceName;
        public ImageButton  btnMoreOptions;
        public TextView     tvShareFrom;
        public RelativeLayout rlDeviceMore;
        public ImageView    ivDeviceCover;
        public TextView     tvOffline;
        public ImageView    ivOfflineBg;
        public ImageView    ivActDetect;
        public RelativeLayout rlDeviceCover;
        public ImageView    ivDisable;
        public RelativeLayout rlAlarmContent;
        public RelativeLayout rlTitle;
        public ImageView    ivAlarmCover;
        public TextView     tvAlarmOffline;
        public ImageView    ivAlarmOfflineBg;
        public FrameLayout  flCover;

        DeviceListViewHolder(View view) {
            tvDeviceName = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvDeviceName);
            btnMoreOptions = (ImageButton) view.findViewById(DeviceVideoResources.IdRes.btnMoreOptions);
            tvShareFrom = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvShareFrom);
            rlDeviceMore = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlDeviceMore);
            ivDeviceCover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivDeviceCover);
            tvOffline = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvOffline);
            ivOfflineBg = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivOfflineBg);
            ivActDetect = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivActDetect);
            rlDeviceCover = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlDeviceCover);
            ivDisable = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivDisable);
            rlAlarmContent = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlAlarmContent);
            rlTitle = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlTitle);
            ivAlarmCover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivAlarmCover);
            tvAlarmOffline = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvAlarmOffline);
            ivAlarmOfflineBg = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivAlarmOfflineBg);
            flCover = (FrameLayout) view.findViewById(DeviceVideoResources.IdRes.flCover);
        }
    }
}
