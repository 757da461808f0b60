/*
 * Lists cameras to choose from, each row showing a thumbnail, the camera name and its device
 * serial in parentheses. The public cameras list is read on every getView call, so edits to it
 * appear once the list view redraws. Encrypted cameras get a fixed placeholder instead of their
 * picture.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 直播摄像头选择页面的adapter类
 */
public final class LiveCameraChoiceAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    public List<DX_CameraInfo> cameras = null;
    Context context = null;
    LayoutInflater inflater = null;
    
    /**
     * Keeps the given list; null counts as empty in getCount and getItem.
     */
    public LiveCameraChoiceAdapter(Context context, List<DX_CameraInfo> cameras) {
        super();
        this.context = context;
        this.cameras = cameras;
        inflater = LayoutInflater.from(context);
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

    /**
     * Recycles convertView through its tagged holder. Only positions below getCount are requested,
     * so cameras is non-null here.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_camera_choice, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Only an isEncrypt of 0 shows the camera's own picture, or the small device placeholder
        // when picUrl is empty. Any other value shows the encrypted placeholder and ignores
        // picUrl.
        DX_CameraInfo camera = cameras.get(position);
        // 摄像头设置
        if (0 == camera.isEncrypt) {
            if (!TextUtils.isEmpty(camera.picUrl)) {
                Picasso.with(context).load(camera.picUrl).placeholder(R.drawable.placeholder_dev_ico_small).into(viewHolder.ivCamera);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small).into(viewHolder.ivCamera);
            }
        } else {
            Picasso.with(context).load(R.drawable.placeholder_dev_encrypt_small).into(viewHolder.ivCamera);
        }
        // 摄像头名称
        viewHolder.tvCameraName.setText(camera.cameraName);
        // 设备序列号
        viewHolder.tvCameraSerial.setText("(" + camera.deviceSerial + ")");
        // The serial text above is built by string concatenation; for example, serial ABC shows as
        // (ABC), and a null serial shows as (null).
        return convertView;
    }
    
    static class ViewHolder {
        @BindView(R.id.ivCamera)
        ImageView ivCamera;
        @BindView(R.id.tvCameraName)
        TextView tvCameraName;
        @BindView(R.id.tvCameraSerial)
        TextView tvCameraSerial;

        /**
         * Butter Knife binds ivCamera, tvCameraName and tvCameraSerial from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
    
    /**
     * Every row reports type 0, so all rows share the list_item_camera_choice layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
