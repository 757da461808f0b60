/*
 * Shows cameraList in a RecyclerView with every item sized to one third of the screen width. In
 * single-select mode, tapping an item records its position and x coordinate, marks that item with
 * the selected indicator, rebinds all rows and notifies listener. getSelectedCamera resolves the
 * stored position against the current list, clamping it into range.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.util.List;

public final class BindableCameraAdapter extends RecyclerView.Adapter
{

    private Context context;

    /**
     * Reused and refilled with the display size on every bind.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    private float[] range = new float[2];

    public List<DX_BindableCameraInfo> cameraList;

    // 屏幕上列数
    private static int columnCount = 3;

    // item宽度
    public int itemWidth = 50;

    /**
     * The x coordinate of the last tapped item view within its parent; it is recorded only in
     * single-select mode.
     */
    public float clickedX = 0.f;

    /**
     * -1 means nothing has been tapped yet; getSelectedCamera then picks item 0.
     */
    public int selectedPosition = -1;

    private DX_BindableCameraInfo selectedCamera = null;

    public OnItemActionListener listener = null;

    /**
     * When false, taps change nothing and binding leaves the indicator's visibility as the layout
     * or recycling left it.
     */
    public boolean singleSelect = true;


    /**
     * The context must be a FragmentActivity, because binding casts it to read the display size.
     */
    public BindableCameraAdapter(Context context) {
        this.context = context;
        range[0] = 0.f;
        range[1] = 1.f;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context)
                .inflate(DeviceVideoResources.LayoutRes.recycler_item_bindable_ipc, parent, false);
        return new BindableCameraViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        BindableCameraViewHolder holder = (BindableCameraViewHolder) viewHolder;
        // bind runs only when getItemCount is above 0, which requires a non-null list.
        DX_BindableCameraInfo ipc = cameraList.get(position);
        holder.name.setText(ipc.cameraName);

        if (singleSelect)
        {
            if (position == selectedPosition)
            {
                holder.selected.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.selected.setVisibility(View.INVISIBLE);
            }
        }

        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Each item gets the integer share of the screen width; a screen 1080 px wide gives 360,
        // and 1000 px gives 333. itemWidth mirrors this value, so the starting 50 lasts only until
        // the first bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.frame.getLayoutParams();

        params.width = metrics.widthPixels / columnCount;
        itemWidth = metrics.widthPixels / columnCount;
        holder.frame.setLayoutParams(params);
    }

    @Override
    public final int getItemCount() {
        return cameraList != null ? cameraList.size() : 0;
    }

    /**
     * Clamps selectedPosition and writes it back. With 2 cameras, a stored 5 becomes 1 and -1
     * becomes 0. An empty or null list returns null and leaves the position alone.
     */
    public final DX_BindableCameraInfo getSelectedCamera() {
        if (cameraList != null && cameraList.size() > 0)
        {
            if (selectedPosition >= cameraList.size())
            {
                selectedPosition = cameraList.size() - 1;
            }
            if (selectedPosition == -1)
            {
                selectedPosition = 0;
            }
            selectedCamera = cameraList.get(selectedPosition);
        }
        else
        {
            selectedCamera = null;
        }
        return selectedCamera;
    }

    public final class BindableCameraViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {

        public ImageView cover;
        public TextView name;
        public LinearLayout root;
        public FrameLayout frame;
        public ImageView selected;

        public BindableCameraViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivIpcCover);
            name = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvIpcName);
            root = (LinearLayout) view.findViewById(DeviceVideoResources.IdRes.llRoot);
            frame = (FrameLayout) view.findViewById(DeviceVideoResources.IdRes.flRootView);
            selected = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivSelected);

            // The whole item view receives the tap.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v)
        {
            ImageView iv = (ImageView) v.findViewById(DeviceVideoResources.IdRes.ivIpcCover);
            TextView tv = (TextView) v.findViewById(DeviceVideoResources.IdRes.tvIpcName);
            new StringBuilder("viewholder x=").append(v.getX()).append(" y=").append(v.getY());
            new StringBuilder("ivIpcCover x=").append(iv.getX()).append(" y=").append(iv.getY());
            new StringBuilder("tvIpcName x=").append(tv.getX()).append(" y=").append(tv.getY());
            if (singleSelect)
            {
                clickedX = v.getX();
                // getAdapterPosition can return -1 when the holder is no longer attached to a
                // position; getSelectedCamera later turns that into 0.
                selectedPosition = getAdapterPosition();
                // A full rebind is what hides the indicator on the previously selected row.
                BindableCameraAdapter.this.notifyDataSetChanged();
                if (listener != null)
                {
                    listener.onItemAction();
                }
            }
        }
    }

    /**
     * The callback carries no arguments; the selection can be read through selectedPosition,
     * clickedX and getSelectedCamera.
     */
    public interface OnItemActionListener
    {
        void onItemAction();
    }
}
