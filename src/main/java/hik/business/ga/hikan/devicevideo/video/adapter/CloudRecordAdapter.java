/*
 * Shows cloud recording files as cards in a RecyclerView, three to a row, each card 4:3 and sized
 * from the screen width read once in the constructor. Binding a card sets its HH:mm:ss start time,
 * shows the selection mark when the shared RecordSelection singleton reports that start time as
 * the chosen cloud time, and loads the cover through loadCoverPic. How the cover loads depends on
 * whether the file reports encryption and whether a password is saved under the camera's device
 * serial. A tap on the cover hands the file to the listener, and this adapter does not write
 * RecordSelection itself.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.common.AppResource;
import hik.business.ga.hikan.common.util.CoverPicCallback;
import hik.business.ga.hikan.common.util.DecodeKeyCoverCallback;
import hik.business.ga.hikan.common.util.EncryptedCoverCallback;
import com.hikvision.mobile.util.SharedPrefs;
import hik.business.ga.hikan.common.util.TimeUtils;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.query.task.RecordSelection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 云录像适配器
 */
public final class CloudRecordAdapter extends RecyclerView.Adapter {

    /**
     * A static formatter shared by every instance; SimpleDateFormat is not thread-safe, and here
     * it is only used from onBindViewHolder.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Number of cards per row that the width formula in onBindViewHolder divides by.
     */
    private static       int    spanCount   = 3;
    /**
     * Assigned by callers; while it is null the adapter reports zero items.
     */
    public List<EZCloudRecordFile> records;
    OnRecordSelectListener listener;
    private Context          context;
    private int              screenWidth = 0;
    /**
     * Its deviceSerial is the key for the saved cover password, so loadCoverPic needs it to be
     * non-null.
     */
    private DX_CameraInfo    cameraInfo  = null;

    public CloudRecordAdapter(Context context, DX_CameraInfo cameraInfo,
                              OnRecordSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.cameraInfo = cameraInfo;
        DisplayMetrics metrics = new DisplayMetrics();
        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels; // 获取屏幕宽度
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(context)
                .inflate(DeviceVideoResources.LayoutRes.recycler_item_record_detail, parent, false);
        return new CloudRecordViewHolder(holderView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CloudRecordViewHolder holder = (CloudRecordViewHolder) viewHolder;
        final EZCloudRecordFile file = records.get(position);
        if (file != null) {
            String coverPic = file.getCoverPic();

            RecordSelection selection = RecordSelection.getInstance();
            // Highlighting depends only on RecordSelection, so after the selection changes the
            // caller must refresh the adapter before the marks move.
            boolean highlight = selection.isCloudTime(file.getStartTime());
            if (highlight) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.startTime.setText(timeFormat.format(file.getStartTime().getTime()));

            // Only reports the tapped file; the log text assembled here is not written anywhere,
            // and the selection is left for the listener to update.
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = "adapter onClick: select record time:";
                    StringBuilder builder = new StringBuilder(tag);
                    String time = TimeUtils.formatTimestamp(file.getStartTime().getTimeInMillis());
                    builder.append(time);
                    listener.onRecordSelected(file);
                }
            });

            loadCoverPic(holder.cover, file);

            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();

            // Example: with a 1080 px screen and a 10 px item space, width = (1080 - 2*3*10) / 3 =
            // 340 and height = 340 * 3 / 4 = 255, because each of the three cards loses a space on
            // both sides.
            int padding = (int) (((FragmentActivity) context).getResources()
                    .getDimension(DeviceVideoResources.DimenIds.cloud_record_list_item_space));
            // 减去 2 * spanCount 个间距
            itemParams.width = (screenWidth - 2 * spanCount * padding) / spanCount;
            itemParams.height = (int) (itemParams.width * 3.0 / 4);

            holder.rootView.setLayoutParams(itemParams);
        }
    }

    /**
     * Builds the cover URL and picks one of three loads: a plain cover, an encrypt placeholder
     * when no password is saved, or a decoded bitmap when a password exists.
     */
    private void loadCoverPic(final ImageView picView, final EZCloudRecordFile cloudFile) {
        String cloudCover = null;

        // The password is looked up by the device serial and defaults to "", which the encrypted
        // branches treat as no password.
        String password = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");
        cloudCover = cloudFile.getCoverPic();
        // Both branches request width 200 with "&", so the parameters join a query string already
        // on the cover URL; for encrypted files the saved password goes along as decodekey.
        if (!TextUtils.isEmpty(cloudFile.getEncryption())) {
            cloudCover = cloudCover  + "&x=" + 200 + "&decodekey=" + password;
        } else {
            cloudCover = cloudCover + "&x=" + 200;
        }
        StringBuilder loadCover = new StringBuilder("loadCoverPic: cloudFile Encryption=");
        loadCover.append(cloudFile.getEncryption()).append(" picUrl=").append(cloudFile.getCoverPic());

        String encryption = cloudFile.getEncryption();
        // An empty or null encryption value means an unencrypted cover, so Glide loads the URL
        // directly with the record placeholder for both loading and error.
        if (TextUtils.isEmpty(encryption)) {
            // 未加密的封面
            Glide.with(context).load(cloudCover).placeholder(AppResource.DrawableIds.record_placeholder_pic)
                    .listener(new CoverPicCallback())
                    .error(AppResource.DrawableIds.record_placeholder_pic).into(picView);
        } else if (TextUtils.isEmpty(password)) {
            // 加密但没有保存密码，显示加密占位图
            picView.setImageResource(AppResource.DrawableIds.placeholder_dev_encrypt_small);
        } else {
            // Loaded as a bitmap so DecodeKeyCoverCallback can transform it with the URL and
            // password; RESULT caches the transformed image on disk rather than the downloaded
            // source.
            Glide.with(context).load(cloudCover).asBitmap().listener(new EncryptedCoverCallback())
                    .placeholder(AppResource.DrawableIds.placeholder_dev_encrypt_small)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(AppResource.DrawableIds.placeholder_dev_encrypt_small)
                    .transform(new DecodeKeyCoverCallback(cloudCover, password, context))
                    .into(picView);
        }
    }

    public interface OnRecordSelectListener {
        /**
         * On record selected.
         *
         * @param record the record
         */
        void onRecordSelected(EZCloudRecordFile record);
    }

    /**
     * Finds the cover, start time, selection mark and root frame once per inflated view, so later
     * binds skip findViewById; the root must be a FrameLayout because of the cast.
     */
    final static class CloudRecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView   cover;
        public TextView    startTime;
        public View        selectedMark;
        public FrameLayout rootView;

        /**
         * Instantiates a new Cloud record view holder.
         *
         * @param view the view
         */
        public CloudRecordViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivCover);
            startTime = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvStartTime);
            selectedMark = view.findViewById(DeviceVideoResources.IdRes.vSelected);
            rootView = (FrameLayout) view.findViewById(DeviceVideoResources.IdRes.flRootView);
        }
    }


}
