/*
 * Feeds a pinned-section list with one row per camera in cameras, showing a thumbnail, the camera
 * name, its serial in parentheses and a label when the camera also appears in markedCameras.
 * getView reuses rows through a CameraViewHolder kept in the view tag, picks the thumbnail from
 * the alarm state, the encryption flag and picUrl, then asks isMarked whether to show the label.
 * Both lists are held by reference exactly as the constructor receives them.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.bean.CameraPointInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CameraChoiceAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    /**
     * Row source; null is treated as an empty list by getCount and getItem.
     */
    public List<DX_CameraInfo> cameras = null; //摄像头列表
    Context context = null;
    LayoutInflater inflater = null;
    /**
     * Cameras that already carry a map mark; only their cameraId is compared, and null or empty
     * means no row shows the label.
     */
    List<CameraPointInfo> markedCameras = null; //已标注地摄像头列表

    public CameraChoiceAdapter(Context context, List<DX_CameraInfo> list, List<CameraPointInfo> list2) {
        this.context = context;
        this.cameras = list;
        this.inflater = LayoutInflater.from(context);
        this.markedCameras = list2;
    }

    /**
     * Scans markedCameras from the start and compares cameraId with ==, returning true on the
     * first hit, so each row costs one pass over the marked list.
     */
    private boolean isMarked(DX_CameraInfo cameraInfo) {
        if (this.markedCameras != null && this.markedCameras.size() > 0) {
            int size = this.markedCameras.size();
            for (int i = 0; i < size; i++) {
                if (this.markedCameras.get(i).cameraId == cameraInfo.cameraId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.cameras == null ? 0 : this.cameras.size();
    }

    @Override
    public final Object getItem(int i) {
        // A null list gives null, but a position outside the list is passed straight to List.get.
        return this.cameras == null ? null : this.cameras.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CameraViewHolder cameraViewHolder;
        // First use of a row inflates the layout and caches its four views in a holder on the tag;
        // recycled rows read the tag, so findViewById runs once per row view.
        if (view == null) {
            View inflate = this.inflater.inflate(R.layout.list_item_map_camera_add_choice, viewGroup, false);
            CameraViewHolder cameraViewHolder2 = new CameraViewHolder(inflate);
            inflate.setTag(cameraViewHolder2);
            cameraViewHolder = cameraViewHolder2;
            view = inflate;
        } else {
            cameraViewHolder = (CameraViewHolder) view.getTag();
        }
        DX_CameraInfo cameraInfo = this.cameras.get(i);
        // Thumbnail choice: alarm cameras get a fixed alarm image, cameras whose isEncrypt is not
        // 0 get the encrypted placeholder, and the rest load picUrl with a placeholder, or only
        // the placeholder when picUrl is empty.
        if (!cameraInfo.isModelAlarm()) {
            if (cameraInfo.isEncrypt == 0) {
                if (!TextUtils.isEmpty(cameraInfo.picUrl)) {
                    Picasso.with(this.context).load(cameraInfo.picUrl).placeholder(R.drawable.placeholder_dev_ico_small).into(cameraViewHolder.cameraPic);
                } else {
                    Picasso.with(this.context).load(R.drawable.placeholder_dev_ico_small).into(cameraViewHolder.cameraPic);
                }
            } else {
                Picasso.with(this.context).load(R.drawable.placeholder_dev_encrypt_small).into(cameraViewHolder.cameraPic);
            }
        } else {
            // The ImageView may belong to a recycled row, so any pending Picasso load is cancelled
            // first; otherwise an earlier row's image could arrive and replace the alarm image.
            Picasso.with(this.context).cancelRequest(cameraViewHolder.cameraPic);
            cameraViewHolder.cameraPic.setImageResource(R.drawable.bg_device_list_alarm);
        }
        cameraViewHolder.nameView.setText(cameraInfo.cameraName);
        // The serial is wrapped in parentheses, so a serial of ABC123 shows as (ABC123).
        cameraViewHolder.serialView.setText("(" + cameraInfo.deviceSerial + ")");
        if (isMarked(cameraInfo)) {
            cameraViewHolder.markedView.setText("已标注");
        } else {
            cameraViewHolder.markedView.setText("");
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    static final class CameraViewHolder {
        ImageView cameraPic;
        TextView nameView;
        TextView serialView;
        TextView markedView;

        CameraViewHolder(View view) {
            this.cameraPic = (ImageView) view.findViewById(R.id.ivCamera);
            this.nameView = (TextView) view.findViewById(R.id.tvCameraName);
            this.serialView = (TextView) view.findViewById(R.id.tvCameraSerial);
            this.markedView = (TextView) view.findViewById(R.id.tvIsLocationMarked);
        }
    }
}
