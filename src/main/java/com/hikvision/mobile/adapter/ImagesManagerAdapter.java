/*
 * Backs a pinned-header album list where each row is one date group: the date text above a grid of
 * that group's images. getView reuses rows through an AlbumViewHolder tag and gives each grid a
 * new AlbumDetailAdapter with the group's images and the whole images list. Sections map one to
 * one onto rows, so getSections records one date per row and the pinned-header methods translate
 * positions through identity mappings. onScroll keeps the pinned header current, and
 * getPinnedHeaderState and configurePinnedHeader read the sections array, which only getSections
 * fills.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.hikvision.mobile.bean.ImagesManagerListItem;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

import java.util.ArrayList;

public final class ImagesManagerAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private Context context;

    /**
     * Row data, one item per date group; starts empty rather than null, so onScroll can read its
     * size right away.
     */
    public ArrayList<ImagesManagerListItem> images = null;

    /**
     * Cached row dates; stays null until getSections runs with a non-empty list and keeps its last
     * value when the list later becomes empty.
     */
    private String[] sections = null;
    private int columnCount;
    private int spacing;

    public ImagesManagerAdapter(Context context, int columnCount, int spacing) {
        this.context = context;
        this.images = new ArrayList<ImagesManagerListItem>();
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    @Override
    public final int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return position < 0 || getCount() <= position ? null : images.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (null == convertView || null == convertView.getTag()) {
            viewHolder = new AlbumViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_album_manager,
                    parent, false);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.grvDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        // getItem returns null for a position outside the list, and then the row keeps whatever a
        // recycled view last showed.
        ImagesManagerListItem item = (ImagesManagerListItem) getItem(position);
        if (item != null) {
            viewHolder.dateView.setText(item.getDate());

            // A new adapter is built on every bind, so the grid shows the current group's images
            // even when the row view is recycled.
            AlbumDetailAdapter adapter = new AlbumDetailAdapter(context, columnCount,
                    item.getImageList(), images);
            viewHolder.gridView.setAdapter(adapter);
        }

        return convertView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        // Only positions that exist in images update the header, and the instanceof check lets the
        // listener sit on any AbsListView.
        if (firstVisibleItem >= 0 && firstVisibleItem < images.size()) {
            if (view instanceof PinnedHeaderListView) { //只有当前view为PinnedHeaderListView的时候，才去调用
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final int getPinnedHeaderState(int position) {
        // Stays 0 when sections has not been built yet or the position is negative.
        int state = 0;
        if (sections != null && position >= 0) {
            // With identity mappings, position 3 gives section 3, next section 4 and position 4; 3
            // == 4 - 1, so the state is 2, and every non-negative position yields 2 in the same
            // way.
            int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
            // 2 when this position is the last one before the next section, otherwise 1
            state = nextSectionPosition != -1 && position == nextSectionPosition - 1 ? 2 : 1;
        }
        return state;
    }

    @Override
    public final void configurePinnedHeader(View headerView, int position, int alpha) {
        // The section index equals the position: a negative one hides the date and divider, one
        // within sections shows that row's date, and one past the end leaves the header unchanged.
        int realPosition = getSectionForPosition(position);
        if (realPosition < 0) { //不显示标签
            headerView.findViewById(R.id.tvDate).setVisibility(View.GONE);
            headerView.findViewById(R.id.vDivider).setVisibility(View.GONE);
        } else if (realPosition < sections.length) { //显示对应位置的标签名称
            String date = sections[realPosition];

            TextView tv = (TextView) headerView.findViewById(R.id.tvDate);
            tv.setText(date);
            tv.setVisibility(View.VISIBLE);

            View vw = headerView.findViewById(R.id.vDivider);
            vw.setVisibility(View.VISIBLE);

            // The header is drawn outside the normal row flow, so it and its children are
            // invalidated to redraw with the new date.
            tv.invalidate();
            vw.invalidate();
            headerView.invalidate();
        }
    }

    @Override
    public final Object[] getSections() {
        String[] sectionArr;
        if (images != null && images.size() > 0) {
            int imagesSize = images.size();

            sectionArr = new String[imagesSize];

            for (int i = 0; i < imagesSize; i++) {
                // One entry per row in list order, so three groups give three dates even if two of
                // them are equal.
                sectionArr[i] = images.get(i).getDate();
            }
            sections = sectionArr;

        }
        new StringBuilder("sections 长度:").append(sections != null ? sections.length : 0);
        // When images is empty the previous array, or null, is returned unchanged.
        return sections;
    }

    @Override
    public final int getPositionForSection(int section) {
        return section;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return position;
    }

    static final class AlbumViewHolder {
        public TextView dateView;
        public GridView gridView;

    }

}
