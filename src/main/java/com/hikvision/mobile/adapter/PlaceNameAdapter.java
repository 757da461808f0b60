/*
 * Lists a fixed array of nine place names in a RecyclerView with single selection. Tapping an item
 * stores its position, passes that name to the listener, and rebinds every item so only the
 * selected one has a blue background. selectedIndex starts at -1, so nothing is highlighted at
 * first.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 位置名称适配器
 */
public final class PlaceNameAdapter extends RecyclerView.Adapter {

    private Context context;
    String[] roomNames = {"厨房", "餐厅", "客厅", "客房里", "卧室", "书房", "窗户", "大厅", "车库了"};
    /**
     * Adapter position of the tapped item, or -1 when nothing has been tapped yet.
     */
    int selectedIndex = -1;
    public OnPlaceSelectedListener listener;

    public PlaceNameAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return roomNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.recycler_item_common_name, parent, false);
        return new PlaceNameViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        PlaceNameViewHolder h = (PlaceNameViewHolder) holder;
        h.nameView.setText(roomNames[position]);

        // 选中条目背景设置蓝色
        if (this.selectedIndex == position) {
            h.nameView.setBackgroundColor(
                    context.getResources().getColor(R.color.blue));
        } else {
            h.nameView.setBackgroundColor(
                    context.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * viewholder
     */
    public final class PlaceNameViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private LinearLayout root;
        private TextView nameView;

        public PlaceNameViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.llRoot);
            nameView = (TextView) itemView.findViewById(R.id.tvPlaceName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedIndex = getAdapterPosition();
            if (listener != null) {
                // When getAdapterPosition returns -1 (NO_POSITION), the listener gets an empty
                // name rather than an index error. An empty array also gives an empty name.
                listener.onPlaceSelected(
                        roomNames.length > 0 ? selectedIndex >= 0 ? roomNames[selectedIndex] : "" : ""
                );
            }
            // The rebind comes after the listener call. It clears the blue background from the
            // previously selected item.
            PlaceNameAdapter.this.notifyDataSetChanged();
        }

    }

    public interface OnPlaceSelectedListener {
        void onPlaceSelected(String name);
    }
}
