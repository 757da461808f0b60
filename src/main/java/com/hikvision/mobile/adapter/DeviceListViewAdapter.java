/*
 * Shows the user's devices as a list with two row layouts sharing one inflated view. Camera rows
 * have a 16:9 cover image, offline, share and lock markers, and a more button; alarm box rows have
 * their own cover and offline label. The constructor works out the cover height once from the
 * screen width, and getView reapplies it to every row. getView stores the row position as the tag
 * of each clickable view. The shared itemClickListener reads that tag to find the camera, then
 * opens the more-actions popup, the alarm box screen or a live preview after the enable,
 * permission and time checks. The context must be a FragmentActivity, since the constructor, the
 * popup code and the preview code cast it.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.dxopensdk.util.DX_TimeZoneUtil;
import com.hikvision.mobile.realplay.view.CameraPlayGaActivity;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import com.hikvision.mobile.widget.popup.DimmerDismissListener;
import com.hikvision.mobile.widget.popup.DimmerRefreshCallback;
import com.hikvision.mobile.widget.popup.WindowDimmer;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.recyclerview.AutoHeightGridLayoutManager;
import com.hikvision.mobile.widget.recyclerview.GridDividerDecoration;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设备列表适配器
 * 
 * 在这里使用了viewHolder并且添加了ButterKnife注解
 * 
 **/
public final class DeviceListViewAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {


    /**
     * One holder covers both row layouts: getView shows rlDeviceCover for cameras and
     * rlAlarmContent for alarm boxes, so the row layout holds both sets of views.
     */
    static class ViewHolder {
        @BindView(R.id.rlDeviceMore)
        RelativeLayout rlDeviceMore;
        @BindView(R.id.flCover)
        FrameLayout flCover;
        @BindView(R.id.rlDeviceCover)
        RelativeLayout rlDeviceCover;
        @BindView(R.id.rlTitle)
        RelativeLayout rlTitle;
        @BindView(R.id.tvDeviceName)
        TextView tvDeviceName;
        @BindView(R.id.btnMoreOptions)
        ImageButton btnMoreOptions;
        @BindView(R.id.rlAlarmContent)
        RelativeLayout rlAlarmContent;
        @BindView(R.id.ivDeviceCover)
        ImageView ivDeviceCover;
        @BindView(R.id.tvOffline)
        TextView tvOffline;
        @BindView(R.id.tvShareFrom)
        TextView tvShareFrom;
        @BindView(R.id.ivDisable)
        ImageView ivDisable;
        @BindView(R.id.ivActDetect)
        ImageView ivActDetect;
        @BindView(R.id.ivOfflineBg)
        ImageView ivOfflineBg;
        @BindView(R.id.ivAlarmCover)
        ImageView ivAlarmCover;
        @BindView(R.id.ivAlarmOfflineBg)
        ImageView ivAlarmOfflineBg;
        @BindView(R.id.tvAlarmOffline)
        TextView tvAlarmOffline;

        ViewHolder(View v) {
            // Looks up every annotated view in the row once; later binds reuse the holder from the
            // view tag.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 上下文
     */
    Context context;
    /**
     * 设备列表
     */
    public List<DX_CameraInfo> cameras = null;
    /**
     * 封面高度(dp)
     */
    private int coverHeight;
    /**
     * Holder对象
     */
    private ViewHolder holder;

    /**
     * 条目点击事件
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the row position set in getView, which sets a tag on every view it gives
            // this listener, because unboxing the tag of an untagged view would fail.
            int position = (int) v.getTag();
            final DX_CameraInfo item = (DX_CameraInfo) getItem(position);

            // The more button opens the popup, the alarm box cover and title open the alarm box
            // screen, and the camera cover or offline label start a preview; each path first
            // refuses disabled or expired devices.
            switch (v.getId()) {
                case R.id.btnMoreOptions:
                    // isCameraDisabled shows its own toast, so returning here needs no further
                    // message.
                    if (isCameraDisabled(item)) {
                        return;
                    }
                    initPopupWindow(item);
                    break;
                // The alarm box cover and title share one path; getView attaches this listener to
                // them only for online alarm boxes.
                case R.id.ivAlarmCover:
                case R.id.rlTitle:
                    if (isCameraDisabled(item)) {
                        return;
                    }
                    // 启动告警箱界面
                    Intent intent = new Intent(context, AlarmBoxActivityImpl.class);
                    intent.putExtra("intent_camera_info", item);
                    context.startActivity(intent);
                    break;
                case R.id.ivDeviceCover:
                // Tapping the offline label goes through the same preview checks as tapping the
                // cover.
                case R.id.tvOffline:// 再次执行ivDeviceCover的流程
                    if (isCameraDisabled(item)) {
                        return;
                    }
                    DX_CameraPrivilege privilege = item.privilege;
                    // A camera with no privilege record gets the no-preview-right tip, the same
                    // message as a missing preview permission.
                    if (privilege == null) {
                        Resources res = context.getResources();
                        Toast.makeText(context, res.getText(R.string.tip_device_list_time_no_preview_right), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    // 1.判断权限
                    if (!DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PREVIEW)) {
                        // Preview needs the PREVIEW function in the privilege's permission value.
                        Resources res = context.getResources();
                        Toast.makeText(context, res.getText(R.string.tip_device_list_time_no_preview_right), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 2.判断时间段
                    if (!DX_TimeZoneUtil.getFunctionTimeZone(privilege.timerPeriod, privilege.timerZone)) {
                        // Even with permission, preview is refused outside the privilege's allowed
                        // time period and zone.
                        Resources res = context.getResources();
                        Toast.makeText(context, res.getText(R.string.tip_device_list_time_outof_timeperiod), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 判断是不是海康的设备，启动对应的预览界面
                    if (item.isOriginHik()) {
                        // Devices reporting isOriginHik open CameraPlayGaActivity and all others
                        // open CameraPlayActivity. Both get the camera under the
                        // intent_camera_info key, as the alarm box screen does.
                        Intent playActivtyIntent = new Intent((FragmentActivity) context, CameraPlayGaActivity.class);
                        playActivtyIntent.putExtra("intent_camera_info", item);
                        context.startActivity(playActivtyIntent);
                    } else {
                        Intent playActivtyIntent = new Intent((FragmentActivity) context, CameraPlayActivity.class);
                        playActivtyIntent.putExtra("intent_camera_info", item);
                        context.startActivity(playActivtyIntent);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 构造方法
     */
    public DeviceListViewAdapter(Context context) {

        // Starts with an empty list rather than null, so getCount is 0 until cameras is filled.
        cameras = new ArrayList<DX_CameraInfo>();
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((FragmentActivity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The cover spans the screen width less 10 dp, in pixels.
        int widthPx = width - DensityUtil.dip2px(this.context, 10.0F);
        // The height follows a 16:9 ratio with integer division: a widthPx of 1050 gives 1050 * 9
        // / 16 = 590.
        int heightPx = widthPx * 9 / 16;
        float density = this.context.getResources().getDisplayMetrics().density;
        // Converts back to dp with rounding: 590 px at density 3.0 gives (int)(196.67 + 0.5) =
        // 197, which getView turns into pixels again.
        coverHeight = (int) (heightPx / density + 0.5f);// 四舍五入
    }

    /**
     * 弹出设备更多操作窗口
     */
    private void initPopupWindow(DX_CameraInfo item) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The dimmer is sized to the full screen and holds the popup, its grid and the chosen
        // camera, so the callback and the dismiss listener can reach them.
        WindowDimmer morePopup = new WindowDimmer((FragmentActivity) context, width, height);
        morePopup.cameraInfo = item;
        View contentView = LayoutInflater.from(morePopup.context).inflate(R.layout.device_list_more, null);
        morePopup.recyclerView = (RecyclerView) contentView.findViewById(R.id.recDeviceMore);
        // Lays out the action buttons three per row.
        AutoHeightGridLayoutManager layoutManager = new AutoHeightGridLayoutManager(morePopup.context, 3);
        morePopup.recyclerView.setLayoutManager(layoutManager);
        // anchorX and anchorY are read from the dimmer right after it is built and are passed,
        // with the camera, to the actions adapter.
        morePopup.adapter = new DeviceMoreAdapter(morePopup.context, morePopup.anchorX,
                morePopup.anchorY, morePopup.cameraInfo);
        morePopup.recyclerView.setAdapter(morePopup.adapter);
        // The refresh callback gets the dimmer, which links actions in the grid back to the popup
        // that shows them.
        morePopup.adapter.callback = new DimmerRefreshCallback(morePopup);
        // 网格分割线
        GridDividerDecoration decoration = new GridDividerDecoration(morePopup.context);
        // Sets dividers of 2 in both width and height between the grid cells.
        decoration.dividerWidth = 2;
        decoration.dividerHeight = 2;
        morePopup.recyclerView.addItemDecoration(decoration);
        // The popup is full width and as tall as its content, and it is created focusable, so it
        // takes key and touch focus while open.
        morePopup.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.popupWindow.setOutsideTouchable(true);
        morePopup.popupWindow.setFocusable(true);
        // An empty background drawable, together with outside touch, lets a tap outside the popup
        // dismiss it.
        morePopup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // On dismiss, DimmerDismissListener is handed the dimmer, so dismissal is reported back to
        // it.
        morePopup.popupWindow.setOnDismissListener(new DimmerDismissListener(morePopup));
        // Shows the popup centered over the activity's decor view unless it is already showing.
        if (morePopup.popupWindow != null && !morePopup.popupWindow.isShowing()) {
            morePopup.popupWindow.showAtLocation(((FragmentActivity) context).getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
        // Dimming starts after the popup is shown.
        morePopup.animateDim(true);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions return null. getView reads the item's fields without a null
        // check, so it relies on getting positions inside the list.
        if (position < 0 || getCount() <= position) {
            return null;
        }
        return cameras.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row reports type 0 of the two declared types, so any recycled row can be reused
        // for either kind of device; getView resets the visibility of both layouts on each bind.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so the row's root gets no layout params from the list.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_device_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DX_CameraInfo item = (DX_CameraInfo) getItem(position);

        holder.tvDeviceName.setText(item.cameraName);
        // 设置容器大小
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.flCover.getLayoutParams();
        // coverHeight is in dp; it is converted to pixels for this screen and applied to flCover,
        // which the cast requires to sit in a LinearLayout.
        int px = DensityUtil.dip2px(context, coverHeight);
        lp.height = px;
        holder.flCover.setLayoutParams(lp);
        // 因为摄像头和告警箱的列表布局显示不一样，所以这地方需要针对两种设备类型对控件进行相关的逻辑处理
        if (item.model.equals("CAMERA")) {
            // 共有控件处理
            holder.rlAlarmContent.setVisibility(View.GONE);
            // Reached only when model equals "CAMERA"; any other model, such as an alarm box, gets
            // the second layout below.
            holder.rlDeviceCover.setVisibility(View.VISIBLE);
            // Position tags let itemClickListener find this camera; they are refreshed on each
            // bind because the row may be recycled.
            holder.btnMoreOptions.setTag(position);
            holder.ivDeviceCover.setTag(position);
            holder.tvOffline.setTag(position);
            // Clears any title listener left from when this row showed an alarm box, so a camera
            // title is not clickable.
            holder.rlTitle.setOnClickListener(null);
            holder.btnMoreOptions.setOnClickListener(itemClickListener);
            holder.ivDeviceCover.setOnClickListener(itemClickListener);
            holder.tvOffline.setOnClickListener(itemClickListener);
            // 在线设备单独处理
            if (item.isOnline()) {
                // Online cameras show the cover. Offline ones show the offline background and a
                // white label instead, and tapping that label also starts the preview checks.
                holder.ivOfflineBg.setVisibility(View.GONE);
                holder.tvOffline.setVisibility(View.GONE);
                holder.ivDeviceCover.setVisibility(View.VISIBLE);
            } else {
                holder.ivOfflineBg.setVisibility(View.VISIBLE);
                holder.tvOffline.setVisibility(View.VISIBLE);
                holder.ivDeviceCover.setVisibility(View.GONE);
                Resources res = context.getResources();
                holder.tvOffline.setTextColor(res.getColor(R.color.white));
            }

            // 布防状态图标
            if (item.isDefense()) {
                holder.ivActDetect.setVisibility(View.VISIBLE);
            } else {
                holder.ivActDetect.setVisibility(View.INVISIBLE);
            }

            holder.tvDeviceName.setText(item.cameraName);

            // 分享设备单独处理
            if (item.isShareToMe()) {
                // Shared devices show who shared them and hide the more button, and the name is
                // limited to 8 ems instead of the 11 used for the user's own devices.
                holder.tvShareFrom.setText(context.getString(R.string.from) + item.fromFriend);
                holder.tvShareFrom.setVisibility(View.VISIBLE);
                holder.btnMoreOptions.setVisibility(View.GONE);
                holder.tvDeviceName.setMaxEms(8);
            } else {
                holder.tvShareFrom.setVisibility(View.GONE);
                holder.btnMoreOptions.setVisibility(View.VISIBLE);
                // 更多按钮图标
                holder.btnMoreOptions.setImageResource(R.drawable.device_list_item_more);
                holder.tvDeviceName.setMaxEms(11);

            }

            /************** 加载图片 **************/
            String coverUrl = item.picUrl;
            // Reads a string stored under the device serial, or an empty string when none is
            // saved.
            String videoID = (String) SharedPrefs.get(item.deviceSerial, "");
            // Cancels any Picasso load still pending for this recycled ImageView, so an image
            // meant for an older row cannot land here.
            Picasso.with(context).cancelRequest(holder.ivDeviceCover);
            // An encrypted camera (isEncrypt 1) with nothing stored for its serial gets the
            // encrypted placeholder instead of its picture.
            if ((item.isEncrypt == 1) && TextUtils.isEmpty(videoID)) {
                holder.ivDeviceCover.setImageResource(R.drawable.placeholder_dev_encrypt_big);
            } else {
                // With no picture URL, the no_camera image is shown; with a URL, no_camera serves
                // as the placeholder while Picasso loads.
                if (!TextUtils.isEmpty(coverUrl)) {
                    Picasso.with(context).load(coverUrl).placeholder(R.drawable.no_camera)
                            .into(holder.ivDeviceCover);
                } else {
                    holder.ivDeviceCover.setImageResource(R.drawable.no_camera);
                }
            }

            // The lock icon appears when status is not 1 or the expiry time has passed;
            // isCameraDisabled applies the same test before acting on a click.
            if (item.status != 1 || DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
                holder.ivDisable.setVisibility(View.VISIBLE);
            } else {
                holder.ivDisable.setVisibility(View.GONE);
            }

        } else {
            // Alarm box rows have no share label or more button beside the name, so the name may
            // take 12 ems.
            holder.tvDeviceName.setMaxEms(12);
            // 共有控件处理
            holder.rlDeviceCover.setVisibility(View.GONE);
            holder.rlAlarmContent.setVisibility(View.VISIBLE);
            holder.btnMoreOptions.setImageResource(R.drawable.date_arrow_right);
            holder.btnMoreOptions.setVisibility(View.VISIBLE);
            // The arrow replaces the more icon and is not clickable; the title and cover handle
            // taps instead.
            holder.btnMoreOptions.setOnClickListener(null);
            holder.tvShareFrom.setVisibility(View.GONE);

            // 是否过期 锁
            if (item.status != 1 || DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
                holder.ivDisable.setVisibility(View.VISIBLE);
            } else {
                holder.ivDisable.setVisibility(View.GONE);
            }
            // 在线设备单独处理
            if (item.isOnline()) {
                holder.tvAlarmOffline.setVisibility(View.GONE);
                // Online alarm boxes open the alarm box screen from the title or the cover;
                // offline ones keep their tags but get no listeners.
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

        return view;
    }

    /**
     * 判断摄像头是否过期 判断摄像头是否被禁用
     * 
     * @return true:已过期 or 被禁用 false：没过期
     */
    final boolean isCameraDisabled(DX_CameraInfo item) {
        // Starts as disabled; only status 1 with an expiry time not yet passed clears it.
        boolean isDisable = true;
        if ((item.status == 1) && !DX_TimeZoneUtil.getIsDeviceOutOfDate(item.expireTime)) {
            isDisable = false;
        } else {
            // Disabled devices get the not-enabled tip here, so callers show no message of their
            // own.
            ToastUtil.show(context, R.string.tip_device_is_not_enable);
        }
        return isDisable;
    }
}
