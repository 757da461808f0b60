/*
 * Backs the work-order photo grid: one cell per Bitmap, plus an add cell at the end until the list
 * holds five photos. The full flag is recomputed whenever the list is set, and it drives both
 * getCount and which cell is drawn at index photos.size(). Taps go to the adapter itself, which
 * uses the position tag to tell the add cell from a photo and forwards the tap to the activity's
 * PhotoActionListener.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hikvision.mobile.view.impl.WorkOrderFinishActivity;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

/**
 * 工单-图片网格
 */
public final class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<Bitmap> photos = null;
    private WorkOrderFinishActivity.PhotoActionListener listener = null;
    /**是否已满张*/
    private boolean full = false;

    public PhotoGridAdapter(Context context, List<Bitmap> photos, WorkOrderFinishActivity.PhotoActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.listener = listener;
        updateFullState();
    }

    /**
     * Full only at exactly 5: four photos give five cells including the add cell, and five photos
     * give five cells with none.
     */
    private void updateFullState() {
        if(photos != null && photos.size() == 5) {
            full = true;
        } else {
            full = false;
        }
    }

    public void setPhotos(List<Bitmap> photos) {
        this.photos = photos;
        updateFullState();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives no cells at all, not even the add cell.
        return photos != null ? (full ? photos.size() : photos.size() + 1) : 0;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position returns null.
        return (photos != null && position < photos.size() ? photos.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_work_order_photo,
                    null, false);
            viewHolder = new PhotoViewHolder();
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            // The adapter listens once per inflated view; the tag set on each bind identifies the
            // cell.
            viewHolder.photoView.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }
        // Using <= lets the add cell at index photos.size() through.
        if (photos != null && position <= photos.size()) {
            viewHolder.photoView.setTag(position);
            if (!full && position == photos.size()) {
                //添加按钮
                viewHolder.photoView.setImageResource(R.drawable.work_order_photo_add);
            }else {
                //获取对应的bitmap
                Bitmap bitmap = photos.get(position);
                if(bitmap != null) {
                    viewHolder.photoView.setImageBitmap(bitmap);
                }else {
                    viewHolder.photoView.setImageResource(R.drawable.work_order_photo_default);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in getView; the add cell is only possible while not full.
        int position = (Integer)v.getTag();
        //点击addbox
        if (!full && position == photos.size()) {
            listener.onAddPhoto();
        } else {
            listener.onPhotoClick(position);
        }
    }

    final class PhotoViewHolder {
        ImageView photoView;
    }

}
