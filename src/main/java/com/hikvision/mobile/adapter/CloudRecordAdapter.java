/*
 * Shows recordings wrapped in CommonRecordWrapper as tiles in a RecyclerView, using the same
 * three-across 4:3 layout as the cloud file list. Each wrapper's origin string decides which
 * getter supplies the record: origin "ys7" uses getCloudRecord, and any other origin uses
 * getHangyeRecord. Both kinds show their start time and a selection mark taken from the shared
 * RecordTimeSelector. Only "ys7" records load a cover through CoverImageLoader, with a key stored
 * in SharedPrefs under the device serial; others show a placeholder picture. Tapping a cover
 * passes the wrapper to the listener.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.bean.CommonRecordWrapper;
import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.mobile.util.CoverImageLoader;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 云存储录像时间轴适配器
 */
public final class CloudRecordAdapter extends RecyclerView.Adapter {
    /** 录像 */
    public List<CommonRecordWrapper> records;
    /** 上下文 */
    private Context context;
    /** 日期格式 */
    private static final DateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss");
    /** 列数 */
    private static int columnCount = 3;
    /** 录像被点击监听 */
    OnRecordClickListener listener;
    /** 屏幕宽度 */
    private int screenWidth = 0;
    /** 设备信息 */
    private DX_CameraInfo cameraInfo = null;

    /**
     * The context must be a FragmentActivity. The screen width is captured once here. The listener
     * is called on taps without a null check.
     */
    public CloudRecordAdapter(Context context, DX_CameraInfo cameraInfo,
                              OnRecordClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.cameraInfo = cameraInfo;

        // 获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.recycler_item_record_detail, parent, false);
        return new CloudRecordViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        CloudRecordViewHolder h = (CloudRecordViewHolder) holder;
        final CommonRecordWrapper record = records.get(position);
        // 设置数据
        if (record != null) {
            // Stays null for non-"ys7" records. loadCoverPic reads the cover URL from the record
            // itself in any case.
            String url = null; // 封面url, 用于加载器

            // origin must be non-null because equals is called on it. Any value other than the
            // literal takes the getHangyeRecord branch.
            if (record.origin.equals("ys7")) {
                url = record.getCloudRecord().getCoverPic();

                if(RecordTimeSelector.getInstance().isSelectedCloudTime(record.getCloudRecord().getStartTime())) {
                    h.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    h.selectedMark.setVisibility(View.GONE);
                }
                h.startTime.setText(timeFormat.format(record.getCloudRecord()
                        .getStartTime().getTime()));
            } else {

                h.startTime.setText(timeFormat.format(record.getHangyeRecord()
                        .getStartTime().getTime()));

                // Both branches ask the same selector with the record's start time, so either kind
                // can show the selected mark.
                if(RecordTimeSelector.getInstance().isSelectedCloudTime(record.getHangyeRecord().getStartTime())) {
                    h.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    h.selectedMark.setVisibility(View.GONE);
                }
            }
            // The listener receives the whole wrapper, so it must check origin itself to know
            // which record it holds.
            h.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecordClicked(record);
                }
            });

            // 加载封面图片
            loadCoverPic(h.cover, url, record);
            // 设置条目宽度
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) h.rootView
                    .getLayoutParams();

            // Example: a 720 px screen with 8 px spacing gives a width of (720 - 48) / 3 = 224 and
            // a height of (int)(0.75 * 224) = 168.
            int spaceWidth = (int) ((FragmentActivity) context).getResources()
                    .getDimension(R.dimen.cloud_record_list_item_space);
            // 因为需要3个条目显示，所以除以3
            params.width = (this.screenWidth - spaceWidth * 6) / 3;
            // 按照4:3比例计算高度
            params.height = (int) ((3 / 4.0) * params.width);
            h.rootView.setLayoutParams(params);
        }
    }

    /**
     * 加载封面图片
     */
    private void loadCoverPic(ImageView cover, String url, CommonRecordWrapper record) {
        String key = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");
        // Only "ys7" records have a cover URL here. The key is appended to the URL only when the
        // file reports a non-empty encryption value.
        if (record.origin.equals("ys7")) {
            EZCloudRecordFile cloudFile = record.getCloudRecord();
            url = cloudFile.getCoverPic();
            String urlEx;
            if (!TextUtils.isEmpty(cloudFile.getEncryption())) {
                urlEx = url + "&x=200&decodekey=" + key;
            } else {
                urlEx = url + "&x=200";
            }
            new StringBuilder("loadCoverPic: cloudFile Encryption=")
                    .append(cloudFile.getEncryption()).append(" picUrl=")
                    .append(cloudFile.getCoverPic());
            CoverImageLoader.load(
                    context,
                    cover,
                    urlEx,
                    cloudFile.getEncryption(),
                    key
            );
        } else {
            // Non-"ys7" records always show the fixed placeholder, so a recycled view never keeps
            // an earlier cover.
            cover.setImageResource(R.drawable.record_placeholder_pic);
        }
    }

    /**
     * 录像项ViewHolder
     */
    static final class CloudRecordViewHolder extends RecyclerView.ViewHolder {
        /** 录像封面 */
        public ImageView cover;
        /** 开始时间 */
        public TextView startTime;
        /** 选中标记 */
        public View selectedMark;

        /** 条目根视图 */
        public FrameLayout rootView;

        /**
         * Looks up the tile's views once per holder for reuse across binds.
         */
        public CloudRecordViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ivCover);
            startTime = (TextView) itemView.findViewById(R.id.tvStartTime);
            selectedMark = itemView.findViewById(R.id.vSelected);
            rootView = (FrameLayout) itemView.findViewById(R.id.flRootView);
        }

    }

    /**
     * 录像项点击监听
     */
    public interface OnRecordClickListener {

        /**
         * 录像被点击
         */
        public void onRecordClicked(CommonRecordWrapper record);
    }
}
