/*
 * Lists cloud recordings grouped by hour: each row shows its hour as HH:00 and a nested grid that
 * gets a new PlaybackRecordAdapter for that hour's files on every bind. Clicks in those grids
 * reach this adapter's OnRecordClickListener directly. The adapter also acts as a SectionIndexer
 * with exactly one section per row, and as the pinned-header source for a PinnedHeaderListView.
 * onScroll asks that list to configure its header for the first visible row, and
 * configurePinnedHeader takes the label from the sections array. That array is filled only by
 * getSections, so header text depends on getSections having run after hourGroups was set.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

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

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import com.hikvision.mobile.widget.NoScrollGridView;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;

import java.util.List;

/**
 * @function 录像时间轴
 */
public final class TimelineAdapter extends BaseAdapter
        implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Assigned by callers; getSections and onScroll dereference it, so it must be non-null before
     * either is called.
     */
    public List<CloudHourGroup>   hourGroups;
    private Context               context;
    private OnRecordClickListener listener;
    /**
     * Holds one label per hour group; it stays null until getSections runs and is then rebuilt on
     * each call.
     */
    private String[]              sections = null;

    /**
     * Instantiates a new Timeline adapter.
     *
     * @param context  the context
     * @param listener the listener
     */
    public TimelineAdapter(final Context context, OnRecordClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Because sections and positions are the same index, the header shows the label of the row at
     * the given position.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        // A negative section hides both the header text and the timeline image.
        if (section < 0) {
            header.findViewById(DeviceVideoResources.IdRes.header_text).setVisibility(View.GONE);
            header.findViewById(DeviceVideoResources.IdRes.timeline_image).setVisibility(View.GONE);
        } else {
            // Guards against a sections array built before the groups grew, so positions past its
            // end leave the header unchanged.
            if (section < sections.length) {
                String title = sections[section];
                TextView textView = (TextView) header.findViewById(DeviceVideoResources.IdRes.header_text);
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) header.findViewById(DeviceVideoResources.IdRes.timeline_image);
                imageView.setVisibility(View.VISIBLE);
                textView.invalidate();
                imageView.invalidate();
                header.invalidate();
            }
        }
    }

    /**
     * Gets computed count.
     *
     * @return the computed count
     */
    @Override
    public int getCount() {

        return hourGroups != null ? hourGroups.size() : 0;
    }

    /**
     * Gets computed item.
     *
     * @param position the position
     * @return the computed item
     */
    @Override
    public Object getItem(int position) {
        CloudHourGroup group = null;
        if (position >= 0 && getCount() > position) {
            group = hourGroups.get(position);
        }
        return group;
    }

    /**
     * Gets computed item id.
     *
     * @param position the position
     * @return the computed item id
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Returns 0 when there are no labels yet. Otherwise the next section's position is always
     * position + 1, never -1, so the test below is true for every position of 0 or more, and 2 is
     * returned.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (sections == null || position < 0) {
            return 0;
        }

        int section = getSectionForPosition(position);

        int nextSectionPosition = getPositionForSection(section + 1);

        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    /**
     * Identity mapping: section i starts at row i, since each hour group is its own section.
     */
    @Override
    public int getPositionForSection(int section) {
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    /**
     * Example: hours 7 and 15 produce "07:00" and "15:00"; hours below 10 are zero-padded by hand.
     */
    @Override
    public Object[] getSections() {
        int len = hourGroups.size();
        sections = new String[len];
        String data = null;
        for (int i = 0; i < len; i++) {
            int hour = hourGroups.get(i).hour;
            if (hour < 10) {
                data = "0" + hour + ":00";
            } else {
                data = hour + ":00";
            }

            sections[i] = data;
        }
        return sections;
    }

    /**
     * Gets computed view.
     *
     * @param position    the position
     * @param convertView the convert view
     * @param parent      the parent
     * @return the computed view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HourViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (HourViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    DeviceVideoResources.LayoutRes.list_item_record_hour, parent, false);
            viewHolder = new HourViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        CloudHourGroup group = (CloudHourGroup) getItem(position);
        if (group != null) {
            // 录像时间点
            int item = group.hour;
            // Uses the same zero-padding as getSections, so a row label matches its header label.
            String hourStr = item < 10 ? "0" + item + ":00" : item + ":00";

            viewHolder.hourText.setText(hourStr);

            // A fresh nested adapter on each bind makes the grid show this group's files even when
            // the row view is reused.
            PlaybackRecordAdapter adapter = new PlaybackRecordAdapter(context, group.files, listener);
            viewHolder.grid.setAdapter(adapter);
        }

        return convertView;
    }

    /**
     * On scroll.
     *
     * @param view             the view
     * @param firstVisibleItem the first visible item
     * @param visibleItemCount the visible item count
     * @param totalItemCount   the total item count
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        // Skips positions outside the groups, for example while the list is empty, before
        // configuring the header.
        if (firstVisibleItem < 0 || firstVisibleItem >= hourGroups.size()) {
            return;
        }
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    /**
     * Scroll state changes need no handling; only the position reported through onScroll drives
     * the header.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Looks up the row's views once per inflation; grid receives the per-hour
     * PlaybackRecordAdapter and hourText receives the label.
     */
    static final class HourViewHolder {
        ImageView          line;
        TextView           hourText;
        RelativeLayout     axis;
        NoScrollGridView   grid;

        HourViewHolder(View view) {
            line = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivLine);
            hourText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvHourTime);
            axis = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlLeftAxis);
            grid = (NoScrollGridView) view.findViewById(DeviceVideoResources.IdRes.grvHour);
        }
    }

    /**
     * 录像点击事件
     */
    public interface OnRecordClickListener {

        /**
         * 录像点击
         *
         * @param file 录像文件
         */
        void onRecordClick(EZCloudRecordFile file);
    }
}
