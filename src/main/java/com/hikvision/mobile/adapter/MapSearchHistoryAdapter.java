/*
 * Lists saved map searches, each with its text on one ellipsized line and an icon for a camera
 * search or a place search. Each row's position travels from getView to the shared click listener
 * through the container's tag. A tap reruns the search through MapSearchActivity, then moves the
 * entry to the end of the stored history by deleting it and inserting it again with a new id.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.mobile.bean.MapSearchHistory;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.view.impl.MapSearchActivity;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索历史记录
 */
public final class MapSearchHistoryAdapter extends BaseAdapter {

    private final String tag = "SearchHistoryAdapter";
    private Context context = null;
    /**
     * Replaced by the constructor's list, which getCount and getHistoryAt use without a null
     * check.
     */
    public List<MapSearchHistory> items = new ArrayList<MapSearchHistory>();

    /**
     * Taken once from the singleton; only the click listener uses it.
     */
    private CameraPointDbManager historyManager = null;
    private MapSearchActivity activity;

    public MapSearchHistoryAdapter(Context context, MapSearchActivity activity, List<MapSearchHistory> items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        historyManager = CameraPointDbManager.getInstance(context);
    }

    public MapSearchHistory getHistoryAt(int position) {
        // No bounds check, so an out-of-range position throws.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_history, null, false);
            viewHolder = new SearchHistoryViewHolder();
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llSearchHistory);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvHistoryItem);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.ivSearchType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHistoryViewHolder) convertView.getTag();
        }
        MapSearchHistory history = getHistoryAt(position);
        viewHolder.contentView.setText(history.getSearchContent());
        viewHolder.contentView.setSingleLine();
        viewHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
        // The position is stored so the shared listener can tell which entry was tapped.
        viewHolder.container.setTag(position);
        viewHolder.container.setOnClickListener(itemClickListener);
	    // True picks the camera icon, false the place icon.
	    if(history.getCameraSearchType()) {
		    viewHolder.typeIcon.setImageResource(R.drawable.map_search_his_cam);
	    } else {
		    viewHolder.typeIcon.setImageResource(R.drawable.map_search_his_poi);
	    }
        return convertView;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            MapSearchHistory history = getHistoryAt(position);
            String searchContent = history.getSearchContent();
            boolean isSearchCam = history.getCameraSearchType();
            // The search runs before the history is reordered, using the entry's saved text and
            // type.
            activity.search(searchContent, true, isSearchCam);
            //删除后再次插入，方便排序
            historyManager.deleteSearchHistory(history);
            List<MapSearchHistory> list = historyManager.queryAllSearchHistory();
            // The new id is the id of the last entry the query returns, plus one, or 0 when none
            // remain; if ids 3 and 7 remain, the entry gets 8. The adapter's own items list is not
            // updated here.
            history.setId(list.size() == 0 ? 0L : (list.get(list.size() - 1).id.longValue() + 1L));
            historyManager.insertSearchHistory(history);
        }
    };


    final class SearchHistoryViewHolder {
        LinearLayout container;
        TextView contentView;
        ImageView typeIcon;
    }

}
