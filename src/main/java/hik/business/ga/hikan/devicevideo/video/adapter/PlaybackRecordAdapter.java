/*
 * Fills a grid with the cloud recording files of one hour: each cell shows a cover from the file's
 * URL, or the placeholder when it has none, plus the start time as mm:ss. A cell shows its
 * selection mark when RecordSelection.isCloudTime matches its start time. Each cover carries its
 * file as a tag, so one shared click listener serves every cell. That listener stores the start
 * time as the selected cloud record before calling the timeline's OnRecordClickListener, so the
 * listener sees the new selection.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.query.task.RecordSelection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 回放录像适配器
 */
public final class PlaybackRecordAdapter extends BaseAdapter {

    /**
     * Shared by every instance; SimpleDateFormat is not thread-safe, so it is only used during
     * getView.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public List<EZCloudRecordFile> records;
    private Context context;
    private TimelineAdapter.OnRecordClickListener listener;

    /**
     * Reads the file from the cover tag set in getView, so the callback always reports the file
     * bound to that cell, even after recycling.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EZCloudRecordFile file = (EZCloudRecordFile) v.getTag();
            RecordSelection.getInstance().selectCloudRecord(file.getStartTime());
            listener.onRecordClick(file);
        }
    };

    /**
     * Keeps a reference to the given list rather than copying it, and a null list shows an empty
     * grid.
     */
    public PlaybackRecordAdapter(final Context context, List<EZCloudRecordFile> records,
                                 TimelineAdapter.OnRecordClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /**
     * @function 获取Item的个数
     */
    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * @function 获取Item
     */
    @Override
    public Object getItem(int position) {
        EZCloudRecordFile videoFile = null;
        // An out-of-range position returns null instead of throwing, and getView then leaves the
        // cell as it was.
        if (position >= 0 && getCount() > position) {
            videoFile = records.get(position);
        }
        return videoFile;
    }

    /**
     * @function 获取Item的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return 生成Item
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates when there is nothing to recycle, or when the recycled view has no holder tag,
        // and attaches the click listener only at that point.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(DeviceVideoResources.LayoutRes.grid_item_record_detail, parent, false);
            holder = new ViewHolder(convertView);
            holder.cover.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EZCloudRecordFile file = (EZCloudRecordFile) getItem(position);
        if (file != null) {
            String url = file.getCoverPic();
            // A null or empty cover URL loads the local placeholder directly, because Picasso
            // cannot load an empty path.
            if (url == null || url.isEmpty()) {
                Picasso.with(context).load(DeviceVideoResources.DrawableRes.record_placeholder_pic)
                        .fit().into(holder.cover);
            } else {
                Picasso.with(context)
                        .load(url)
                        .placeholder(DeviceVideoResources.DrawableRes.record_placeholder_pic)
                        .fit()
                        .into(holder.cover);
            }

            holder.startTime.setText(timeFormat.format(file.getStartTime().getTime()));

            holder.cover.setTag(file);
            RecordSelection selection = RecordSelection.getInstance();
            // Whether the mark shows depends on the current singleton selection, so rebinding
            // after a click moves the mark to the new cell.
            boolean highlight = selection.isCloudTime(file.getStartTime());
            if (highlight) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    static final class ViewHolder {

        ImageView cover;
        TextView  startTime;
        View      selectedMark;

        ViewHolder(View view) {

            cover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivCover);
            startTime = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvStartTime);
            selectedMark = view.findViewById(DeviceVideoResources.IdRes.vSelected);
        }
    }

}
