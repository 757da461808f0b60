/*
 * Feeds camera search results to a pinned-section list and sends taps on each row to the map
 * screen. For each DX_CameraInfo, getView fills one recycled row. It looks up the camera's stored
 * point through CameraPointDbManager with the queryType fixed at construction, shows the
 * straight-line distance from userLocation, and picks the picture and status styling by the
 * camera's model. Every clickable view in a row carries its position as a tag and shares
 * itemClickListener, which looks the point up again and calls the MapFragment. Callers fill
 * cameraInfos and set the public flags, then call notifyDataSetChanged so the list redraws.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.view.impl.MapFragment;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class SearchCameraResultAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    /**
     * Rows shown, in order; getView and the click listener index it by position. The adapter does
     * not observe it, so changes appear only after notifyDataSetChanged.
     */
    public List<DX_CameraInfo> cameraInfos;

    // 列表项是否显示“查看周边”按钮
    public boolean showSearchAround;

    // 是否处于导航状态
    public boolean isNavigate;

    // 定位坐标
    public LatLng userLocation;

    private Context context;

    private MapFragment mapFragment;

    /**
     * Shared instance from CameraPointDbManager.getInstance, queried for a camera's
     * CameraPointInfo list. The first entry of that list supplies the coordinates.
     */
    private CameraPointDbManager cameraPointDao;

    private EZDeviceInfo deviceInfo;

    /**
     * Passed unchanged to every queryCameraPoints call, so one adapter only looks up points of the
     * type given to its constructor.
     */
    private int queryType;

    /**
     * Holder of the row bound most recently; getView resets and reassigns it at the start of each
     * call.
     */
    private ViewHolder viewHolder;

    /**
     * listview item 点击事件监听
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the row position set in getView. The row body and its three buttons share
            // this listener and are told apart by view id.
            int position = (Integer) v.getTag();
            DX_CameraInfo cameraInfo = getCameraInfo(position);
            // Status text for the marker: 1 gives 在线, 0 gives 不在线, and any other value leaves it
            // empty.
            String onlineStatus = "";
            if (cameraInfo.onlineStatus == 1) {
                onlineStatus = "在线";
            } else if (cameraInfo.onlineStatus == 0) {
                onlineStatus = "不在线";
            }

            // 获取摄像头点位置的经纬度
            List<CameraPointInfo> cameraPointInfos = cameraPointDao.queryCameraPoints(cameraInfo.cameraId, queryType);
            // Without a stored point, every button only shows the message, including play and
            // playback, which would not otherwise use the coordinates.
            if (cameraPointInfos.size() > 0) {
                // When a camera has several points, only the first one returned is used.
                CameraPointInfo cameraPointInfo = cameraPointDao.queryCameraPoints(cameraInfo.cameraId, queryType).get(0);
                LatLng latLng = new LatLng(cameraPointInfo.getLatitude(), cameraPointInfo.getLongitude());
                switch (v.getId()) {
                    case R.id.llSearchResult:
                        // 移动地图到摄像头点位
                        LatLonPoint llp = new LatLonPoint(cameraPointInfo.getLatitude(), cameraPointInfo.getLongitude());
                        mapFragment.moveCameraTo(latLng);
                        // The marker title joins the camera name and 设备 with ':::', and the
                        // snippet joins the camera id and status text the same way. For camera id
                        // 12 online, the snippet is 12:::在线.
                        mapFragment.showPoiMarker(new PoiItem("", llp, cameraInfo.cameraName + ":::" + "设备",
                                cameraInfo.cameraId + ":::" + onlineStatus), false);
                        // isNavigate is read at click time, so changing the field affects later
                        // taps without a redraw.
                        mapFragment.showCameraCard(cameraInfo, isNavigate);
                        break;
                    case R.id.ivCameraPlay:
                        mapFragment.openCameraPlay(cameraInfo);
                        break;
                    case R.id.ivCameraPlayBack:
                        mapFragment.openCameraPlayback(cameraInfo);
                        break;
                    case R.id.ivSearchAround:
                        mapFragment.searchAround(latLng);
                        break;
                }
            } else {
                mapFragment.showMessage("未查询到该点位位置信息");
            }

        }
    };

    /**
     * Starts with an empty list, search-around buttons shown, navigation off and no location.
     * Until userLocation is set, rows with a stored point read 定位失败.
     */
    public SearchCameraResultAdapter(Context context, MapFragment mapFragment, int queryType) {
        super();
        this.context = context;
        this.mapFragment = mapFragment;
        this.cameraInfos = new ArrayList<DX_CameraInfo>();
        this.deviceInfo = null;
        this.showSearchAround = true;
        this.isNavigate = false;
        this.userLocation = null;
        this.cameraPointDao = CameraPointDbManager.getInstance(context);
        this.queryType = queryType;
    }

    /**
     * Returns null only when cameraInfos is null; a position outside the list throws from
     * List.get.
     */
    public DX_CameraInfo getCameraInfo(int position) {
        if (null != cameraInfos) {
            return cameraInfos.get(position);
        }
        return null;
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getCount() {
        if (null != cameraInfos) {
            return cameraInfos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getCameraInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list is reordered.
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
        viewHolder = null;
        // A recycled view already carries its holder as a tag. Only a fresh view is inflated and
        // bound, once.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_camera_result, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DX_CameraInfo cameraInfo = getCameraInfo(position);

        // 判断是否查询到坐标位置
        List<CameraPointInfo> cameraPointInfos = cameraPointDao.queryCameraPoints(cameraInfo.cameraId, queryType);
        // Rows whose camera has no stored point show no distance text. Rows with a point but no
        // userLocation show 定位失败.
        if (cameraPointInfos.size() > 0) {
            if (userLocation == null) {
                viewHolder.tvDistance.setText("定位失败");
            } else {
                CameraPointInfo cameraPointInfo = cameraPointDao.queryCameraPoints(cameraInfo.cameraId, queryType).get(0);
                LatLng cameraLatLng = new LatLng(cameraPointInfo.getLatitude(), cameraPointInfo.getLongitude());
                // AMapUtils gives the straight-line distance in metres between the two points.
                float distance = AMapUtils.calculateLineDistance(cameraLatLng, userLocation);
                // From 1000 m up the distance is shown in kilometres to one decimal, and below
                // that in whole metres, both rounded half up. For 1234.5 m, 1.2345 rounds to 1.2
                // and gives 距您1.2公里. For 999.6 m the metre branch rounds to 1000 and gives
                // 距您1000.0米, because f is a float and prints with .0.
                if (distance >= 1000) {
                    float f = new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    viewHolder.tvDistance.setText("距您" + f + "公里");
                } else {
                    float f = new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                    viewHolder.tvDistance.setText("距您" + f + "米");
                }
            }
        } else {
            viewHolder.tvDistance.setText("");
        }

        viewHolder.tvCameraName.setText(cameraInfo.cameraName);
        // Only the CAMERA, NCGCAMERA and ALARM models set the picture and status views. For any
        // other model those views keep whatever the recycled row last showed.
        if (cameraInfo.model.equals("CAMERA") || cameraInfo.model.equals("NCGCAMERA")) {
            String picUrl = cameraInfo.picUrl;
            // The device's verify code is read from SharedPrefs, keyed by the device serial, with
            // an empty string as the default.
            String verifyCode = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");
            // 加密设备并且未输入设备验证码
            if (cameraInfo.isEncrypt == 1 && TextUtils.isEmpty(verifyCode)) {
                // Cancelling any Picasso load still pending for this recycled ImageView keeps that
                // load from later replacing the encryption placeholder.
                Picasso.with(context).cancelRequest(viewHolder.ivCameraPic);
                viewHolder.ivCameraPic.setImageResource(R.drawable.placeholder_dev_encrypt_big);
            } else {
                // Without a picture URL, the small placeholder is still loaded through Picasso, so
                // any earlier request on this view is replaced as well.
                if (!TextUtils.isEmpty(picUrl)) {
                    Picasso.with(context)
                            .load(picUrl)
                            .placeholder(R.drawable.placeholder_dev_ico_small)
                            .fit()
                            .into(viewHolder.ivCameraPic);
                } else {
                    Picasso.with(context)
                            .load(R.drawable.placeholder_dev_ico_small)
                            .fit()
                            .into(viewHolder.ivCameraPic);
                }
            }

            if (cameraInfo.isOnline()) {
                viewHolder.tvCameraStatue.setText(R.string.online);
                viewHolder.ivCameraPic.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setVisibility(View.GONE);
                viewHolder.ivOnlineCircle.setImageResource(R.drawable.map_search_green_circle);
            } else {
                // An offline camera hides the picture and shows the offline label in white in its
                // place.
                viewHolder.tvCameraStatue.setText(R.string.offline);
                viewHolder.ivCameraPic.setVisibility(View.GONE);
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.ivOnlineCircle.setImageResource(R.drawable.map_search_gray_circle);
            }
        } else if (cameraInfo.model.equals("ALARM")) {
            // An alarm device always shows the fixed alarm image. Only the offline label, its
            // colour and the status circle follow the online state.
            viewHolder.ivCameraPic.setVisibility(View.VISIBLE);
            // As with encrypted cameras, a pending load is cancelled so it cannot overwrite the
            // alarm image.
            Picasso.with(context).cancelRequest(viewHolder.ivCameraPic);
            viewHolder.ivCameraPic.setImageResource(R.drawable.bg_device_list_alarm);
            if (cameraInfo.isOnline()) {
                viewHolder.tvOffline.setVisibility(View.GONE);
                viewHolder.tvCameraStatue.setText(R.string.online);
                viewHolder.ivOnlineCircle.setImageResource(R.drawable.map_search_green_circle);
            } else {
                viewHolder.tvCameraStatue.setText(R.string.offline);
                viewHolder.tvOffline.setVisibility(View.VISIBLE);
                viewHolder.tvOffline.setTextColor(context.getResources().getColor(R.color.txt_alarm_offline));
                viewHolder.ivOnlineCircle.setImageResource(R.drawable.map_search_gray_circle);
            }
        }

        // Read on every bind, so a change to showSearchAround takes effect on the next redraw.
        if (showSearchAround == true) {
            // 显示“查看周边设备”
            viewHolder.ivSearchAround.setVisibility(View.VISIBLE);
        } else {
            // 隐藏“查看周边设备”
            viewHolder.ivSearchAround.setVisibility(View.GONE);
        }

        // 设置监听
        viewHolder.llSearchResult.setTag(position);
        // All four tags are reset on every bind, because a recycled view's tag still holds its
        // previous position.
        viewHolder.ivCameraPlay.setTag(position);
        viewHolder.ivCameraPlayBack.setTag(position);
        viewHolder.ivSearchAround.setTag(position);
        // setOnClickListener replaces the previous listener rather than adding one, so each view
        // keeps a single listener across binds.
        viewHolder.llSearchResult.setOnClickListener(itemClickListener);
        viewHolder.ivCameraPlay.setOnClickListener(itemClickListener);
        viewHolder.ivCameraPlayBack.setOnClickListener(itemClickListener);
        viewHolder.ivSearchAround.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Row views filled by ButterKnife.bind; each id below must exist in
     * list_item_search_camera_result, the layout the constructor's view is inflated from.
     */
    class ViewHolder {
        @BindView(R.id.llSearchResult)
        LinearLayout llSearchResult;
        @BindView(R.id.tvCameraName)
        TextView tvCameraName;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.rlDeviceCover)
        RelativeLayout rlDeviceCover;
        @BindView(R.id.ivCameraPic)
        ImageView ivCameraPic;
        @BindView(R.id.tvOffline)
        TextView tvOffline;
        @BindView(R.id.tvCameraStatue)
        TextView tvCameraStatue;
        @BindView(R.id.ivOnlineCircle)
        ImageView ivOnlineCircle;
        @BindView(R.id.llCameraPlay)
        LinearLayout llCameraPlay;
        @BindView(R.id.ivCameraPlay)
        ImageView ivCameraPlay;
        @BindView(R.id.ivCameraPlayBack)
        ImageView ivCameraPlayBack;
        @BindView(R.id.ivSearchAround)
        ImageView ivSearchAround;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
