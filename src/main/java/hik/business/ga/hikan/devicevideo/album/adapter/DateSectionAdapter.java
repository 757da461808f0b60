/*
 * Lists album groups with one row per day, and each row holds a date label and a grid of that
 * day's items. Each row gets a fresh PhotoGridAdapter for its grid. The adapter is its own section
 * indexer with one section per group, so a position and its section number are the same. For the
 * PinnedHeaderListView, onScroll asks the list to reconfigure its header for the first visible
 * row, and the list then uses getPinnedHeaderState and configurePinnedHeader. The section titles
 * are cached only when getSections runs. Until then getPinnedHeaderState reports the header as
 * gone.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;

import java.util.ArrayList;

/**
 * 相册管理按日期显示图片的列表适配器
 */
public final class DateSectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Public so callers can fill it and then notify the adapter. The same list is handed to every
     * grid adapter so that a tap can search across all days.
     */
    public ArrayList<ImageGroup> groups = null;
    private Context context;
    /**
     * Day labels cached by getSections, stored in group order. The cache stays null until that
     * call and keeps its old titles if groups later becomes empty.
     */
    private String[] sections = null;
    /**
     * Passed to each PhotoGridAdapter so it can work out its cell height.
     */
    private int width;
    private int height;

    public DateSectionAdapter(Context context, int width, int height) {
        super();
        this.context = context;
        groups = new ArrayList<ImageGroup>();
        this.width = width;
        this.height = height;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // get the current section based on position
        int section = this.getSectionForPosition(position);
        // A negative section hides the date and divider. A section past the end of the cached
        // titles leaves the header as it was.
        if (section < 0) {
            // if it's -1, then there is no current section, so make the header invisible
            headerView.findViewById(DeviceVideoResources.IdRes.tvDate).setVisibility(View.GONE);
            headerView.findViewById(DeviceVideoResources.IdRes.vDivider).setVisibility(View.GONE);
        } else if (section < sections.length) {
            // set the section text
            String title = this.sections[section];
            TextView textView = (TextView) headerView.findViewById(DeviceVideoResources.IdRes.tvDate);
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
            headerView.findViewById(DeviceVideoResources.IdRes.vDivider).setVisibility(View.VISIBLE);

            textView.invalidate();
            headerView.findViewById(DeviceVideoResources.IdRes.vDivider).invalidate();
            headerView.invalidate();
        }
    }

    @Override
    public int getCount() {
        return (groups != null) ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || getCount() <= position) {
            return null;
        } else {
            return groups.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: gone, 1: visible, 2: pushed up
    @Override
    public int getPinnedHeaderState(int position) {
        // State 0 hides the header when there is no cached title to show.
        if (this.sections == null || position < 0) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // Positions and sections are the same, so nextSectionPosition is always position + 1 and
        // the condition always holds. For example, position 4 gives section 4 and
        // nextSectionPosition 5, and 4 == 5 - 1 yields 2 (pushed up).
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // This mapping and getSectionForPosition are both identity maps, since each list row is
        // exactly one date section.
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // The cache is rebuilt only when groups is not empty, from each group's day label in list
        // order.
        if (this.groups != null) {
            if (this.groups.size() > 0) {
                int size = this.groups.size();
                this.sections = new String[size];
                for (int i = 0; i < size; ++i) {
                    this.sections[i] = this.groups.get(i).day;
                }
            }
        }
        new StringBuilder("sections 长度:").append(sections != null ? sections.length : 0);
        return this.sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateHolder dateHolder = null;
        // A recycled view without a DateHolder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            dateHolder = new DateHolder();
            convertView = LayoutInflater.from(context).inflate(
                    DeviceVideoResources.LayoutRes.list_item_album_manager, parent, false);
            dateHolder.dateText = (TextView) convertView.findViewById(DeviceVideoResources.IdRes.tvDate);
            dateHolder.photoGrid = (GridView) convertView.findViewById(DeviceVideoResources.IdRes.grvDate);
            convertView.setTag(dateHolder);
        } else {
            dateHolder = (DateHolder) convertView.getTag();
        }

        ImageGroup group = (ImageGroup) getItem(position);
        if (group != null) {
            dateHolder.dateText.setText(group.day);
            // Each bind creates a new grid adapter. Handing it the full groups list lets a tap in
            // one day find its place among all the days.
            PhotoGridAdapter adapter = new PhotoGridAdapter(context, width, group.images, groups);
            dateHolder.photoGrid.setAdapter(adapter);
        }
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Only rows inside groups are used, and only a PinnedHeaderListView gets its header
        // updated.
        if ((firstVisibleItem >= 0) && (firstVisibleItem < groups.size())) {
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    static final class DateHolder {
        public TextView dateText;
        public GridView photoGrid;
    }
}
