/*
 * Shows work-order photos in a grid with one cell per URL string in photoUrls, each loaded with
 * Picasso and replaced by a default picture while it loads or when loading fails. getView reuses
 * cells through a PhotoViewHolder kept in the view tag.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class WorkOrderPhotoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Public so callers can replace the URLs; null is treated as an empty grid.
     */
    public List<String> photoUrls;

    public WorkOrderPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        photoUrls = list;
    }

    @Override
    public final int getCount() {
        return photoUrls != null ? photoUrls.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Null for a null list or a position past the end instead of an exception.
        return photoUrls != null && position < photoUrls.size() ? photoUrls.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters in the layout file are
            // not applied to the cell.
            convertView = inflater.inflate(R.layout.grid_item_work_order_photo, null, false);
            viewHolder = new PhotoViewHolder();

            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();

        }

        // A position past the end of the list leaves the recycled cell's previous image in place.
        if (photoUrls != null && position < photoUrls.size()) {
            // The catch covers exceptions thrown while building the request and falls back to the
            // default picture; failures during the download itself are covered by error().
            try {
                Picasso.with(context).load(photoUrls.get(position))
                        .placeholder(R.drawable.work_order_photo_default)
                        .error(R.drawable.work_order_photo_default).into(viewHolder.photoView);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.work_order_photo_default)
                        .into(viewHolder.photoView);
            }
        }

        return convertView;
    }

    final class PhotoViewHolder {
        ImageView photoView;
    }
}
