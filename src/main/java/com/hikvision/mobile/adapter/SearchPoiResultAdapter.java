/*
 * Shows points of interest from a map search as list rows, each with title, snippet and
 * straight-line distance from userLocation, and moves the map to an item when its row is tapped.
 * getView binds one recycled row per PoiItem and tags the row with its position. The shared click
 * listener uses that position to fetch the item and hand it to the MapFragment. The list is the
 * one given to the constructor, so the caller and clear() act on the same object.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.hikvision.mobile.view.impl.MapFragment;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class SearchPoiResultAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    public List<PoiItem> poiItems = new ArrayList<>();

    // 定位坐标
    public LatLng userLocation;

    private Context context;

    private MapFragment mapFragment;

    private EZDeviceInfo deviceInfo;

    private ViewHolder viewHolder;

    /**
     * listview item 点击事件监听
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();

            // Fetches the item at the tagged position and moves the map to its coordinates. It
            // then adds its marker with true as the second argument, where the camera adapter
            // passes false.
            PoiItem item = getPoiItem(position);
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item
                    .getLatLonPoint().getLongitude());
            mapFragment.moveCameraTo(latLng);
            mapFragment.showPoiMarker(item, true);

        }
    };

    public SearchPoiResultAdapter(Context context, MapFragment mapFragment, List<PoiItem> poiItems) {
        super();
        this.context = context;
        // Kept by reference, not copied, so the caller's later changes and clear() act on the same
        // list.
        this.poiItems = poiItems;
        this.mapFragment = mapFragment;
        this.deviceInfo = null;
        this.userLocation = null;
    }

    public PoiItem getPoiItem(int position) {
        return poiItems.get(position);
    }

    /**
     * Empties the list without notifying; the caller must call notifyDataSetChanged for the rows
     * to disappear.
     */
    public void clear() {
        poiItems.clear();
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 不是section 则返回0
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_poi_result, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PoiItem item = getPoiItem(position);
        // Without userLocation the row reads 定位失败. Otherwise the distance is formatted as in the
        // camera adapter: 2449 m gives 距您2.4公里 and 87.4 m gives 距您87.0米.
        if (userLocation == null) {
            viewHolder.tvDistance.setText("定位失败");
        } else {
            float distance = AMapUtils.calculateLineDistance(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()), userLocation);
            if (distance >= 1000) {
                float f = new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                viewHolder.tvDistance.setText("距您" + f + "公里");
            } else {
                float f = new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                viewHolder.tvDistance.setText("距您" + f + "米");
            }
        }

        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvDetail.setText(item.getSnippet());

        // 设置监听
        viewHolder.llSearchResult.setTag(position);
        // Only the row body is clickable. Its tag is refreshed on each bind because a recycled
        // view keeps its old position.
        viewHolder.llSearchResult.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * Row views bound by ButterKnife from list_item_search_poi_result.
     */
    class ViewHolder {
        @BindView(R.id.llSearchResult)
        LinearLayout llSearchResult;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
