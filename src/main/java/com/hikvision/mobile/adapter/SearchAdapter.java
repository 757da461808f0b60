/*
 * Shows search results as camera rows with a picture, name, serial, an offline label and an ivOut
 * image whose visibility follows the camera's status. The list is given to the constructor and no
 * setter replaces it. Rows are recycled through tagged holders, and any field not set for a row
 * keeps the value left by the view's previous row.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class SearchAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

    private Context context;
    private List<DX_CameraInfo> cameras;
    private LayoutInflater inflater;

    /**
     * getCount and getItem treat a null list as empty.
     */
    public SearchAdapter(Context context, List<DX_CameraInfo> cameras) {
        this.context = context;
        this.cameras = cameras;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        return (null == cameras) ? 0 : cameras.size();
    }

    @Override
    public final Object getItem(int position) {
        return (null == cameras) ? null : cameras.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_search_device, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DX_CameraInfo camera = (DX_CameraInfo) getItem(position);
        // An onlineStatus of 1 hides the offline label and 0 shows it; any other value leaves the
        // visibility the recycled view had.
        if (camera.onlineStatus == 1) {
            viewHolder.tvOffline.setVisibility(View.GONE);
        } else if (camera.onlineStatus == 0) {
            viewHolder.tvOffline.setVisibility(View.VISIBLE);
        }

        // A status of 1 hides ivOut, and every other value, such as 0 or 2, shows it.
        if (camera.status == 1) {
            viewHolder.ivOut.setVisibility(View.GONE);
        } else {
            viewHolder.ivOut.setVisibility(View.VISIBLE);
        }
        // 设备图片
        if (null != camera.picUrl && 0 != camera.picUrl.length()) {
            // fit() scales the image to the view's bounds, so the load waits until the view is
            // measured. An empty or null picUrl sets no_camera directly.
            Picasso.with(this.context).load(camera.picUrl).placeholder(R.drawable.no_camera).fit().into(viewHolder.ivSearchDevice);
        } else {
            viewHolder.ivSearchDevice.setImageResource(R.drawable.no_camera);
        }
        // 设备名称
        if (null != camera.cameraName) {
            // A null name or serial leaves the text from the recycled view's previous row.
            viewHolder.tvDeviceName.setText(camera.cameraName);
        }
        // 设备序列号
        if (null != camera.deviceSerial) {
            viewHolder.tvDeviceSerial.setText(camera.deviceSerial);
        }
        return convertView;
    }

    /**
     * Every row reports type 0, so all rows share the list_item_search_device layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    static class ViewHolder {
        @BindView(R.id.ivSearchDevice)
        ImageView ivSearchDevice;
        @BindView(R.id.tvDeviceName)
        TextView tvDeviceName;
        @BindView(R.id.tvDeviceSerial)
        TextView tvDeviceSerial;
        @BindView(R.id.ivOut)
        ImageView ivOut;
        @BindView(R.id.tvOffline)
        TextView tvOffline;

        /**
         * Butter Knife binds all five views from the row view, so the layout must contain each of
         * these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
