/*
 * Lists nine fixed place names in a RecyclerView and highlights the tapped one. A tap stores its
 * index in selectedIndex, passes the name to listener, and then rebinds every row. Each row's
 * background is blue when its position matches the stored index and transparent otherwise. A
 * selection with no valid position clears the highlight and reports an empty string.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public final class CommonNameAdapter extends RecyclerView.Adapter
{

    private Context context;

    /**
     * The item count is the length of this array, so changing the array changes the list directly.
     */
    String[] places =
            {
                    "厨房" , "餐厅" , "客厅" , "客房里" , "卧室" , "书房" , "窗户" , "大厅" , "车库了"
            };

    public OnPlaceSelectedListener listener;

    /**
     * -1 means no row is highlighted.
     */
    int selectedIndex = -1;

    public CommonNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context)
                .inflate(DeviceVideoResources.LayoutRes.recycler_item_common_name, parent, false);
        return new CommonNameViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        CommonNameViewHolder holder = (CommonNameViewHolder) viewHolder;
        holder.name.setText(places[position]);

        // Both branches set the background, which resets recycled rows that were highlighted
        // earlier.
        if (selectedIndex == position)
        {
            holder.name.setBackgroundColor(context.getResources().getColor(DeviceVideoResources.ColorRes.blue));
        }
        else
        {
            holder.name.setBackgroundColor(context.getResources().getColor(DeviceVideoResources.ColorRes.transparent));
        }
    }

    @Override
    public final int getItemCount() {
        return places.length;
    }

    public final class CommonNameViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {

        private LinearLayout root;

        private TextView name;

        public CommonNameViewHolder(View view) {
            super(view);
            root = (LinearLayout) view.findViewById(DeviceVideoResources.IdRes.llRoot);
            name = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvPlaceName);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v)
        {
            // getAdapterPosition returns -1 when the holder has no current position; the listener
            // then gets "" and no row stays highlighted.
            selectedIndex = getAdapterPosition();
            if (listener != null)
            {
                listener.onPlaceSelected(places.length > 0 && selectedIndex >= 0 ? places[selectedIndex] : "");
            }
            // Rebinding after the callback moves the highlight to the new row and clears the old
            // one.
            CommonNameAdapter.this.notifyDataSetChanged();
        }
    }

    public interface OnPlaceSelectedListener
    {
        void onPlaceSelected(String place);
    }
}
