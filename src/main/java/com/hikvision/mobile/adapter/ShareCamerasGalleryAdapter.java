/*
 * Feeds a gallery of shared cameras, with one cover image and one play button per camera. Callers
 * fill the public cameras list, which starts empty. getView shows each camera's picture through
 * Picasso, falling back to a local image, and tags the play button with its row index. A click
 * reads that index back, looks up the camera in cameras and passes it to the CameraPlayListener.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细界面查看分享的设备画廊Adapter
 */
public final class ShareCamerasGalleryAdapter extends BaseAdapter implements View.OnClickListener {
    static class ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.btnPlay)
        ImageButton btnPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CameraPlayListener {
        void onCameraPlay(DX_CameraShareResultInfo camera);
    }

    private Context context = null;
    /**
     * This list is public and is read directly by onClick. getItem returns null for any index
     * outside it.
     */
    public List<DX_CameraShareResultInfo> cameras = null;
    private CameraPlayListener listener = null;

    public ShareCamerasGalleryAdapter(Context context, CameraPlayListener listener) {
        this.context = context;
        cameras = new ArrayList<DX_CameraShareResultInfo>();
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return cameras != null ? cameras.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return cameras != null ? getCount() > 0 && getCount() > position && position >= 0 ? cameras.get(position) : null : null;

    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.gallery_item_share_detail_camera, parent, false);
            holder = new ViewHolder(convertView);
            // The adapter itself is the click listener and is registered once per inflated view.
            // The position is refreshed below on every bind.
            holder.btnPlay.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture URL decides the source. A null or empty URL shows no_camera directly.
        // Otherwise the URL is loaded, with no_camera shown while it arrives.
        String picUrl = ((DX_CameraShareResultInfo) getItem(position)).picUrl;
        if (picUrl == null || picUrl.length() == 0) {
            Picasso.with(context).load(R.drawable.no_camera).fit().into(holder.ivPhoto);
        } else {
            Picasso.with(context).load(picUrl).placeholder(R.drawable.no_camera).fit().into(holder.ivPhoto);
        }
        // A recycled view keeps its old tag, so the tag is overwritten with the current position
        // each time. onClick depends on this value.
        holder.btnPlay.setTag(position);
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // This is the Integer set in getView, unboxed here. The index is read against the current
        // cameras list.
        int idx = (int) v.getTag();
        DX_CameraShareResultInfo camera = cameras.get(idx);
        switch (v.getId()) {
            case R.id.btnPlay:
                listener.onCameraPlay(camera);
                break;
        }
    }
}
