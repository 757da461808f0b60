/*
 * Lists recordings grouped by hour: each row is one DeviceHourGroup showing its hour as "HH:00"
 * and a nested DeviceRecordGridAdapter for that hour's files. The same hour labels serve as
 * sections, with section index equal to row position, and feed a pinned header that onScroll asks
 * the PinnedHeaderListView to redraw. getSections builds the titles that getPinnedHeaderState and
 * configurePinnedHeader read, so it must run before headers are drawn. Taps inside any grid reach
 * the RecordFileListener passed to the constructor.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import java.util.List;

/**
 * <p>
 * 文件描述： 设备录像时间 listview 适配器 <br>
 * </p>
 */
public final class DeviceRecordListViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Set by the caller; null gives no rows.
     */
    public List<DeviceHourGroup> hourRecords;//总数据源
    private Context context;
    private RecordFileListener listener;

    /**
     * Filled only by getSections; it stays null until then and keeps the last titles if the list
     * later becomes empty.
     */
    private String[] sectionTitles = null;


    /**
     * hourRecords is not set here; the caller assigns it before the list shows rows.
     */
    public DeviceRecordListViewAdapter(Context context, RecordFileListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Pads single-digit hours with a zero: 7 gives "07:00" and 14 gives "14:00".
     */
    private static String formatHour(int hour) {
        return hour < 10 ? "0" + hour + ":00" : hour + ":00";
    }

    @Override
    public int getCount() {
        return hourRecords != null ? hourRecords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (position < 0 || getCount() <= position) ? null : hourRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is replaced by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.list_item_record_hour, parent,
                            false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder  = (ViewHolder) convertView.getTag();
        }

        DeviceHourGroup data = (DeviceHourGroup) getItem(position);
        if (data != null) {
            int hour = data.hour;
            holder.tvHourTime.setText(formatHour(hour));

            // A new grid adapter is made on every bind and shares this adapter's listener, so file
            // taps in any hour go straight to the same callback.
            DeviceRecordGridAdapter adapter = new DeviceRecordGridAdapter(
                    context, data.files, listener);
            holder.grvHour.setAdapter(adapter);

        }


        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only positions inside the hour list update the header, and only when the list is a
     * PinnedHeaderListView.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int arg2, int arg3) {
        if (firstVisibleItem >= 0 && firstVisibleItem < hourRecords.size()) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }
    }

    /**
     * Rebuilds the titles from the current hour list on every call; with a null or empty list the
     * previous array, possibly null, is returned unchanged.
     */
    @Override
    public Object[] getSections() {
        if (hourRecords != null && hourRecords.size() > 0) {
            int size = hourRecords.size();
            sectionTitles = new String[size];
            for (int i = 0; i < size; i++) {
                sectionTitles[i] = formatHour(hourRecords.get(i).hour);
            }
        }
        return sectionTitles;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Sections map one to one onto rows, so section i is row i.
        return sectionIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    /**
     * Returns 0 while the titles have not been built by getSections or when the position is
     * negative.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // 0: 隐藏, 1: 显示, 2: 被下一组推上
        if (sectionTitles == null || position < 0) {
            return 0;
        }

        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header is hidden for a negative section; a section within the titles shows that
        // hour; any other section leaves the header as it was.
        int section = getSectionForPosition(position);
        String title = null;
        if (section < 0) {//无录像情况下需要隐藏
            ((TextView) header.findViewById(R.id.header_text)).setVisibility(View.GONE);
            ((ImageView) header.findViewById(R.id.timeline_image)).setVisibility(View.GONE);
        } else if (section < sectionTitles.length) {
            title = sectionTitles[section];
            TextView tvHeaderText = ((TextView) header.findViewById(R.id.header_text));
            tvHeaderText.setText(title);
            tvHeaderText.setVisibility(View.VISIBLE);

            ImageView ivTimeline = ((ImageView) header.findViewById(R.id.timeline_image));
            ivTimeline.setVisibility(View.VISIBLE);

            // The text and image are invalidated along with the header so the new title and
            // visibility are drawn.
            tvHeaderText.invalidate();
            ivTimeline.invalidate();
            header.invalidate();
        }
    }

    /**
     * Holds the row's views bound by ButterKnife; only the hour text and the grid are set by
     * getView.
     */
    static class ViewHolder {
        @BindView(R.id.rlLeftAxis)
        RelativeLayout rlLeftAxis;
        @BindView(R.id.tvHourTime) TextView tvHourTime;
        @BindView(R.id.grvHour) NoScrollGridView grvHour;
        @BindView(R.id.ivLine) ImageView ivLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 录像回放选中文件回调
     *
     */
    public interface RecordFileListener {
        /**
         * Called with the file whose cover was tapped in an hour grid, after its start time has
         * been stored as the selection.
         */
        void onRecordFileSelected(EZDeviceRecordFile clicked);
    }

}
