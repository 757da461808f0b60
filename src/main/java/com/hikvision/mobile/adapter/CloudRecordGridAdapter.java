/*
 * Shows cloud record files as grid cells, each with a cover picture, the start time as minutes and
 * seconds, and a marker on the selected record. Each cover view carries its record in its tag. A
 * tap stores that record's start time in the RecordTimeSelector singleton and passes the record to
 * the OnRecordFileClickListener. getView later asks the same singleton whether to show the marker.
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
import com.videogo.openapi.bean.EZCloudRecordFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/** desc: 云平台录像文件列表 */
public final class CloudRecordGridAdapter extends BaseAdapter {

    private Context context = null;
    public List<EZCloudRecordFile> records = null;
    private CloudRecordListViewAdapter.OnRecordFileClickListener listener = null;
    /**
     * Shared by all cells and attached once, when a cell is inflated. The record comes from the
     * cover's tag, and the listener given to the constructor must be non-null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EZCloudRecordFile file = (EZCloudRecordFile) v.getTag();
            RecordTimeSelector.getInstance().setSelectedCloudRecord(file.getStartTime());
            listener.onRecordSelected(file);
        }
    };

    public CloudRecordGridAdapter(Context context, List<EZCloudRecordFile> records,
            CloudRecordListViewAdapter.OnRecordFileClickListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives a count of 0, so this range check also covers it and returns null.
        return position >= 0 && getCount() > position ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_start_time) TextView tvStartTime;
        @BindView(R.id.v_selected) View vSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Drops the hour, so a start time of 14:05:09 shows as 05:09. One static instance is shared by
     * all calls from getView.
     */
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("mm:ss");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A convertView without a tag is inflated anew rather than cast, so only views made here
        // are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView =
                    LayoutInflater.from(context)
                          .inflate(R.layout.grid_item_record_detail, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.ivCover.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EZCloudRecordFile record = (EZCloudRecordFile) getItem(position);
        if (record != null) {
            String cover = record.getCoverPic();
            if (cover != null && !cover.isEmpty()) {
                Picasso.with(context)
                      .load(cover)
                      .placeholder(R.drawable.record_placeholder_pic)
                      .fit()
                      .into(viewHolder.ivCover);
            } else {
                // A null or empty cover URL loads the placeholder directly, which replaces a
                // recycled cell's picture.
                Picasso.with(context).load(R.drawable.record_placeholder_pic).fit().into(viewHolder.ivCover);
            }
            viewHolder.tvStartTime.setText(TIME_FORMAT.format(record.getStartTime().getTime()));

            viewHolder.ivCover.setTag(record);
            // Selection is matched by start time through the singleton, so it stays correct across
            // recycling and is refreshed whenever cells are rebound. INVISIBLE keeps the cell
            // layout stable.
            if (RecordTimeSelector.getInstance().isSelectedCloudTime(record.getStartTime())) {
                viewHolder.vSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vSelected.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
