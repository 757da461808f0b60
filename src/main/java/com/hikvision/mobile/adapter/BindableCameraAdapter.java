/*
 * Shows bindable cameras in a RecyclerView and tracks one selected position. Each item is sized to
 * one third of the current screen width. When selectable is true, a click records the item's x
 * position and adapter position, rebinds every item so only the selected one shows its mark, then
 * notifies the selection listener. getSelectedCamera clamps the stored index into the list before
 * reading it, so callers get the first camera when nothing has been clicked. Callers assign the
 * cameras list directly.
 */
package com.hikvision.mobile.adapter;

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
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

/**
 * 可绑定摄像机适配器
 */
public final class BindableCameraAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside; getItemCount treats null as an empty list.
     */
    public List<DX_BindableCameraInfo> cameras;
    /**
     * Number of items across the screen; each item's width is the screen width divided by this.
     */
    private static int columnCount = 3;
    /** 屏幕尺寸信息 */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /** 上下文 */
    private Context context;
    private float[] alphaRange = new float[2];
    /** 条目宽度 */
    public int itemWidth = 50;
    /** 条目点击x坐标 */
    public float clickX = 0;
    /** 选中索引 */
    public int selectedIndex = -1;
    /**
     * Holds the result of the last getSelectedCamera call; it is recomputed on every call.
     */
    private DX_BindableCameraInfo selectedCamera = null;
    /**
     * Called after each selection click, once the rebind has been requested; may be null.
     */
    public OnSelectionChangedListener selectionListener = null;
    /**
     * When false, clicks change nothing, and binding leaves the selected mark's visibility as the
     * recycled view had it.
     */
    public boolean selectable = true;

    public BindableCameraAdapter(Context context) {
        super();
        this.context = context;
        alphaRange[0] = 0f;
        alphaRange[1] = 1f;

    }

    @Override
    public int getItemCount() {
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.recycler_item_bindable_ipc, parent, false);
        return new BindableCameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        BindableCameraViewHolder h = (BindableCameraViewHolder) holder;
        DX_BindableCameraInfo camera = cameras.get(position);
        String name = camera.cameraName;
        h.name.setText(name);
        if (selectable) {
            if (position == selectedIndex) {
                h.selectedMark.setVisibility(View.VISIBLE);
            } else {
                h.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        ((FragmentActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) h.itemContainer.getLayoutParams();

        // Example: a 1080 px wide screen over 3 columns gives 360 px per item; itemWidth records
        // the same value for callers.
        params.width = (int) (displayMetrics.widthPixels / (float) columnCount);
        itemWidth = (int) (displayMetrics.widthPixels / (float) columnCount);

        h.itemContainer.setLayoutParams(params);

    }

    /**
     * viewholder
     */
    public final class BindableCameraViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView cover; // 封面
        public TextView name; // 名称
        public LinearLayout root;
        public FrameLayout itemContainer;
        public ImageView selectedMark;

        public BindableCameraViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ivIpcCover);
            name = (TextView) itemView.findViewById(R.id.tvIpcName);
            root = (LinearLayout) itemView.findViewById(R.id.llRoot);
            itemContainer = (FrameLayout) itemView.findViewById(R.id.flRootView);
            selectedMark = (ImageView) itemView.findViewById(R.id.ivSelected);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            new StringBuilder("viewholder x=").append(v.getX()).append(" y=")
                    .append(v.getY());
            ImageView ivIpcCover = (ImageView) v.findViewById(R.id.ivIpcCover);
            TextView tvIpcName = (TextView) v.findViewById(R.id.tvIpcName);
            new StringBuilder("ivIpcCover x=").append(ivIpcCover.getX())
                    .append(" y=").append(ivIpcCover.getY());
            new StringBuilder("tvIpcName x=").append(tvIpcName.getX())
                    .append(" y=").append(tvIpcName.getY());

            // getAdapterPosition returns -1 (NO_POSITION) while the holder's position is unknown;
            // getSelectedCamera later treats -1 as no selection and maps it to 0.
            if (selectable == true) {
                clickX = v.getX();
                selectedIndex = getAdapterPosition();
                // A full rebind is needed because the previously selected item must also hide its
                // mark.
                BindableCameraAdapter.this.notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        }
    }

    /**
     * 获取选中的摄像机
     */
    public DX_BindableCameraInfo getSelectedCamera() {
        // Clamps the index field itself, so the highlighted item also moves on the next bind.
        // Example: with 4 cameras and selectedIndex 6 the index becomes 3, and -1 becomes 0. An
        // empty or null list gives null.
        if (cameras != null && cameras.size() > 0) {
            if (selectedIndex >= cameras.size()) {
                selectedIndex = cameras.size() - 1;
            }

            if (selectedIndex == -1) {
                selectedIndex = 0;
            }

            selectedCamera = cameras.get(selectedIndex);
        } else {
            selectedCamera = null;
        }

        return selectedCamera;
    }

    /**
     * 选择改变监听接口
     */
    public interface OnSelectionChangedListener {

        public void onSelectionChanged();
    }


}
