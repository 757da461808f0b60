/*
 * Shows cloud recording files as tiles in a RecyclerView. Each tile shows its start time as
 * HH:mm:ss and a cover image, plus a selection mark when the shared RecordTimeSelector reports
 * that start time as selected. Tiles are sized from the screen width captured in the constructor
 * and a spacing dimension, so three fit across at a 4:3 ratio. Tapping a cover passes the file to
 * the listener given at construction. Covers load through CoverImageLoader using a key stored in
 * SharedPrefs under the camera's device serial.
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
import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.mobile.util.CoverImageLoader;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 云存储时间轴适配器
 */
public final class CloudFileAdapter extends RecyclerView.Adapter {
    /** 录像文件 */
    public List<EZCloudRecordFile> records;
    /** 上下文 */
    private Context context;
    /** 日期格式 */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /** 列数 */
    private static int columnCount = 3;
    /** 录像被点击监听 */
    OnFileClickListener listener;
    /** 屏幕宽度 */
    private int screenWidth = 0;
    /** 设备信息 */
    private DX_CameraInfo cameraInfo = null;

    /**
     * The context must be a FragmentActivity. The screen width is read only here, so it does not
     * follow later display changes. The listener is called on cover taps without a null check.
     */
    public CloudFileAdapter(Context context, DX_CameraInfo cameraInfo, OnFileClickListener listener) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_record_detail, parent, false);
        return new CloudFileViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CloudFileViewHolder h = (CloudFileViewHolder) holder;
        // A null entry leaves the recycled view showing whatever it last held.
        final EZCloudRecordFile file = records.get(position);
        // 设置数据
        if (file != null) {
            String url = file.getCoverPic(); // 封面url, 用于加载器

            // Selection state lives in the RecordTimeSelector singleton, not in this adapter, so
            // the adapter must be notified for the marks to change after the selection changes.
            if(RecordTimeSelector.getInstance().isSelectedCloudTime(file.getStartTime())) {
                h.selectedMark.setVisibility(View.VISIBLE);
            } else {
                h.selectedMark.setVisibility(View.GONE);
            }
            h.startTime.setText(timeFormat.format(file.getStartTime().getTime()));
            h.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StringBuilder("adapter onClick: select record time:")
                            .append(TimeFormatUtil.formatDateSlash(file.getStartTime().getTimeInMillis()));
                    listener.onFileClicked(file);
                }
            });

            // 加载封面图片
            loadCoverPic(h.cover, url, file);
            // 设置条目宽度
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) h.rootView
                    .getLayoutParams();

            // Example: a 1080 px screen with 10 px spacing gives a width of (1080 - 60) / 3 = 340
            // and a height of (int)(0.75 * 340) = 255. Six spaces leave a gap on both sides of
            // each of the three tiles.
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
    private void loadCoverPic(ImageView cover, String url, EZCloudRecordFile file) {
        // The key is looked up by device serial. The url parameter is replaced by the file's own
        // cover URL before use.
        String key = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");

            url = file.getCoverPic();
            String urlEx;
            // Example: an encrypted file with cover URL u loads u + "&x=200&decodekey=" + key;
            // otherwise it loads u + "&x=200". The loader also receives the encryption value and
            // key separately.
            if (!TextUtils.isEmpty(file.getEncryption())) {
                urlEx = url + "&x=200&decodekey=" + key;
            } else {
                urlEx = url + "&x=200";
            }
            new StringBuilder("loadCoverPic: cloudFile Encryption=")
                    .append(file.getEncryption()).append(" picUrl=")
                    .append(file.getCoverPic());
            CoverImageLoader.load(
                    context,
                    cover,
                    urlEx,
                    file.getEncryption(),
                    key
            );

    }

    /**
     * 录像项ViewHolder
     */
    static final class CloudFileViewHolder extends RecyclerView.ViewHolder {
        /** 录像封面 */
        public ImageView cover;
        /** 开始时间 */
        public TextView startTime;
        /** 选中标记 */
        public View selectedMark;

        /** 条目根视图 */
        public FrameLayout rootView;

        /**
         * The four views are looked up once per holder, so binding does not search the view tree
         * again.
         */
        public CloudFileViewHolder(View itemView) {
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
    public interface OnFileClickListener {

        /**
         * 录像被点击
         */
        public void onFileClicked(EZCloudRecordFile file);
    }
}
