/*
 * Fills one grid of recording files for a single hour: each cell shows a placeholder cover, the
 * file's start time as minutes and seconds, and a marker when that start time equals the time held
 * by the RecordTimeSelector singleton. Tapping a cover stores its start time in the selector and
 * passes the file to the RecordFileListener handed in by the hour list adapter.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * 文件描述： 设备录像gridview adapter <br>
 * </p>
 */
public final class DeviceRecordGridAdapter extends BaseAdapter {

    /**
     * May be null, in which case the grid is empty.
     */
    public List<EZDeviceRecordFile> records;
    private Context context;
    /**
     * Only minutes and seconds are shown because the hour is shown by the enclosing hour row; a
     * file starting at 14:05:30 reads "05:30".
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private DeviceRecordListViewAdapter.RecordFileListener listener;

    public DeviceRecordGridAdapter(Context context, List<EZDeviceRecordFile> records,
            DeviceRecordListViewAdapter.RecordFileListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return null != records ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (position < 0 || getCount() <= position) ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a holder tag is replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.grid_item_record_detail, parent,
                            false);
            holder = new ViewHolder(convertView);
            // The click listener is attached once; the record it acts on comes from the view tag
            // updated on each bind.
            holder.ivCover.setOnClickListener(coverClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EZDeviceRecordFile record = (EZDeviceRecordFile) getItem(position);
        if (record != null) {
           // Every cell loads the same local placeholder image; the record itself only supplies
           // the start time.
           Picasso.with(context).load(R.drawable.record_placeholder_pic)
                    .placeholder(R.drawable.record_placeholder_pic).fit().into(holder.ivCover);

            holder.tvStartTime.setText(timeFormat.format(record.getStartTime().getTime()));
            // The cover's tag carries the record so the click listener knows which file was
            // tapped.
            holder.ivCover.setTag(record);
            // 与当前选中录像的开始时间相同则显示选中标记
            RecordTimeSelector selector = RecordTimeSelector.getInstance();
            Calendar startTime = record.getStartTime();
            // Calendar.compareTo returns 0 only for the same instant, so the marker shows only for
            // the file whose start time exactly matches the selection.
            if (selector.selectedDeviceTime.compareTo(startTime) == 0) {
                holder.vSelected.setVisibility(View.VISIBLE);
            } else {
                holder.vSelected.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }

    /**
     * Records the tapped file's start time as the selection first, then notifies the listener with
     * the file.
     */
    private View.OnClickListener coverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EZDeviceRecordFile clicked = (EZDeviceRecordFile) v.getTag();
            RecordTimeSelector.getInstance().setSelectedDeviceRecord(clicked.getStartTime());
            listener.onRecordFileSelected(clicked);
        }
    };

    /**
     * Holds the cover, start time text and selection marker bound by ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.ivCover)
        ImageView ivCover;
        @BindView(R.id.tvStartTime) TextView tvStartTime;
        @BindView(R.id.vSelected) View vSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
