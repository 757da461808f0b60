/*
 * Feeds a pinned-header list with one row per hour of device recordings. Each row shows the hour
 * label and a grid of that hour's files, built by a nested DeviceRecordAdapter. The caller fills
 * the public hourGroups list, and getView binds rows from it. getSections turns the list into the
 * hour titles that configurePinnedHeader later shows, and onScroll asks a PinnedHeaderListView to
 * refresh its header for the first visible row. Rows and sections map one to one, so a row index
 * is also its section index.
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

import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.PinnedHeaderListView;

import com.hikvision.mobile.widget.NoScrollGridView;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;

import java.util.List;

public final class RecordHourAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    public List<DeviceHourGroup> hourGroups;
    private Context context;
    private OnRecordSelectedListener listener;
    /**
     * Hour titles indexed by row. The array stays null until getSections runs, and it is rebuilt
     * only when hourGroups has entries; otherwise the previous titles are kept.
     */
    private String[] sectionTitles = null;

    public RecordHourAdapter(Context context, OnRecordSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Pads single-digit hours with a leading zero, so 7 gives "07:00" and 15 gives "15:00".
     */
    private static String formatHour(int i) {
        return i < 10 ? "0" + i + ":00" : i + ":00";
    }

    /**
     * Shows the title for position i's section in the header view. A negative section hides the
     * text and the timeline image (8 is View.GONE, 0 is View.VISIBLE). A section past the built
     * titles leaves the header as it was. sectionTitles is read without a null check, so
     * getSections must have run first.
     */
    @Override
    public final void configurePinnedHeader(View view, int i, int i2) {
        String str;
        int sectionForPosition = getSectionForPosition(i);
        if (sectionForPosition < 0) {
            view.findViewById(DeviceVideoResources.IdRes.header_text).setVisibility(8);
            view.findViewById(DeviceVideoResources.IdRes.timeline_image).setVisibility(8);
            return;
        }
        if (sectionForPosition < this.sectionTitles.length) {
            str = this.sectionTitles[sectionForPosition];
        } else {
            return;
        }
        TextView textView = (TextView) view.findViewById(DeviceVideoResources.IdRes.header_text);
        textView.setText(str);
        textView.setVisibility(0);
        ImageView imageView = (ImageView) view.findViewById(DeviceVideoResources.IdRes.timeline_image);
        imageView.setVisibility(0);
        textView.invalidate();
        imageView.invalidate();
        view.invalidate();
    }

    @Override
    public final int getCount() {
        if (this.hourGroups != null) {
            return this.hourGroups.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int i) {
        if (i < 0 || getCount() <= i) {
            return null;
        }
        return this.hourGroups.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Returns 0 before any titles exist or for a negative position. Otherwise the position is
     * compared with the row just before the next section. With the identity mapping, position 3
     * finds section 4 at position 4, and 3 equals 4 - 1, so every valid position yields 2.
     */
    @Override
    public final int getPinnedHeaderState(int i) {
        if (this.sectionTitles == null || i < 0) {
            return 0;
        }
        int positionForSection = getPositionForSection(getSectionForPosition(i) + 1);
        if (positionForSection == -1 || i != positionForSection - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public final int getPositionForSection(int i) {
        return i;
    }

    @Override
    public final int getSectionForPosition(int i) {
        return i;
    }

    /**
     * Rebuilds the titles from the current hour groups, so hours 9 and 14 give "09:00" and
     * "14:00". The array returned is the same one configurePinnedHeader reads later.
     */
    @Override
    public final Object[] getSections() {
        if (this.hourGroups != null && this.hourGroups.size() > 0) {
            int size = this.hourGroups.size();
            this.sectionTitles = new String[size];
            for (int i = 0; i < size; i++) {
                this.sectionTitles[i] = formatHour(this.hourGroups.get(i).hour);
            }
        }
        return this.sectionTitles;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(this.context).inflate(DeviceVideoResources.LayoutRes.list_item_record_hour, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DeviceHourGroup deviceHourGroup = (DeviceHourGroup) getItem(i);
        if (deviceHourGroup != null) {
            int i2 = deviceHourGroup.hour;
            String formatHour = formatHour(i2);
            viewHolder.hourText.setText(formatHour);
            // Each bind makes a new grid adapter for that hour's files and passes the selection
            // listener on to it.
            DeviceRecordAdapter deviceRecordAdapter = new DeviceRecordAdapter(this.context, deviceHourGroup.files, this.listener);
            viewHolder.gridView.setAdapter(deviceRecordAdapter);
        }
        return view;
    }

    /**
     * Refreshes the pinned header for the first visible row. hourGroups must be non-null here,
     * because its size is read without a check.
     */
    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (i >= 0 && i < this.hourGroups.size() && (absListView instanceof PinnedHeaderListView)) {
            ((PinnedHeaderListView) absListView).configureHeaderView(i);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public interface OnRecordSelectedListener {
        void onRecordSelected(EZDeviceRecordFile eZDeviceRecordFile);
    }

    static final class ViewHolder {
        ImageView lineImage;
        TextView hourText;
        RelativeLayout axisLayout;
        NoScrollGridView gridView;

        ViewHolder(View view) {
            this.lineImage = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivLine);
            this.hourText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvHourTime);
            this.axisLayout = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlLeftAxis);
            this.gridView = (NoScrollGridView) view.findViewById(DeviceVideoResources.IdRes.grvHour);
        }
    }
}
