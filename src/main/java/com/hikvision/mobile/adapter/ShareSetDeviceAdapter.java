/*
 * Lists the cameras chosen for a share, showing each camera's cover, name and permission text, and
 * lets the user drop cameras while editing. Callers set the public cameras list and editMode
 * directly, and editMode 1 makes each row's remove icon visible. Tapping that icon reads the row
 * index from its tag, removes that camera from cameras and refreshes the list.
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

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.util.ModuleNameFormatter;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 操作分享，设置分享设备的Adapter
 */
public final class ShareSetDeviceAdapter extends BaseAdapter implements View.OnClickListener {
    static class ViewHolder {
        @BindView(R.id.ivDeviceCover)
        ImageView ivDeviceCover;
        @BindView(R.id.tvCameraName)
        TextView tvCameraName;
        @BindView(R.id.tvPrivilege)
        TextView tvPrivilege;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.ivRemove)
        ImageView ivRemove;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until a caller assigns it, and getCount reports 0 while it is null.
     */
    public List<DX_CameraShareResultInfo> cameras;
    private Context context;
    /**
     * Read on every getView, so rows already on screen change only when they are bound again.
     */
    public int editMode = 0;

    public ShareSetDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return cameras != null && position < cameras.size() ? cameras.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_share_device, null);
            holder = new ViewHolder(convertView);
            holder.ivRemove.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position outside the list leaves a recycled row showing whatever it held before.
        if (cameras != null && position >= 0 && position < this.cameras.size()) {
            DX_CameraShareResultInfo camera = (DX_CameraShareResultInfo) getItem(position);
            holder.tvCameraName.setText(cameras.get(position).cameraName);
            // The tag is refreshed on every bind so that a remove click maps to the row currently
            // shown.
            holder.ivRemove.setTag(position);
            if (editMode == 1) {
                holder.ivRemove.setVisibility(View.VISIBLE);
            } else {
                holder.ivRemove.setVisibility(View.GONE);
            }
            String picUrl = camera.picUrl;
            if (picUrl == null || picUrl.length() == 0) {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small).fit().into(holder.ivDeviceCover);
            } else {
                Picasso.with(context).load(picUrl).placeholder(R.drawable.placeholder_dev_ico_small).fit()
                        .into(holder.ivDeviceCover);
            }
            // ModuleNameFormatter turns the camera's permission value into the displayed privilege
            // text.
            holder.tvPrivilege.setText(ModuleNameFormatter.formatModuleNames(camera.permission));
        }

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        int idx = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.ivRemove:
                // Removes the camera from the same list object the caller holds, shifting later
                // cameras down one index. notifyDataSetChanged then rebinds the rows so their tags
                // match the new indices. For example, removing index 1 from three cameras leaves
                // two, and the former index 2 is retagged 1.
                cameras.remove(idx);
                notifyDataSetChanged();
                break;
        }
    }
}
