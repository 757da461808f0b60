/*
 * Feeds a gallery with full-width pictures read from local files, each sized to a 16:9 box based
 * on the screen width measured once in the constructor. Items whose Image type is 3 get view type
 * 1. Their play button is shown and wired to onPlayClickListener, and their thumbnail file is
 * shown instead of the big image. Each bind cancels any pending Picasso load and clears the
 * picture before loading.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.mobile.bean.Image;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/** desc: 相册大图浏览适配器 */
public final class AlbumDetailGalleryAdapter extends BaseAdapter {

    private Context context = null;
    private List<Image> images = null;
    public View.OnClickListener onPlayClickListener = null;
    /**
     * Filled in the constructor, and getView reads widthPixels from it for every item.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * The context must be a FragmentActivity, because it is cast to reach the window manager and
     * read the default display's metrics.
     */
    public AlbumDetailGalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
        ((FragmentActivity) this.context).getWindowManager()
              .getDefaultDisplay()
              .getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing. getItemViewType
        // and getView rely on this to skip the item.
        return images != null && getCount() > 0 && getCount() > position && position >= 0
               ? images.get(position)
               : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Image image = (Image) getItem(position);
        if (image != null) {
            // 类型 3 为视频，显示播放按钮
            return image.getType() == 3 ? 1 : 0;
        }
        return 0;
    }

    static class ViewHolder {
        @BindView(R.id.iv_photo) ImageView ivPhoto;
        @BindView(R.id.bt_play) ImageButton btnPlay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(this.context).inflate(R.layout.gallery_item_album_detail,
                            parent,
                            false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int type = getItemViewType(position);
        if (type == 1) {
            viewHolder.btnPlay.setVisibility(View.VISIBLE);
            // The listener is reassigned on each bind, so onPlayClickListener must be set before
            // the gallery draws. Non-video rows clear it so that a recycled button cannot fire.
            viewHolder.btnPlay.setOnClickListener(onPlayClickListener);
        } else {
            viewHolder.btnPlay.setVisibility(View.GONE);
            viewHolder.btnPlay.setOnClickListener(null);
        }

        int width = displayMetrics.widthPixels;
        // The height is 9/16 of the width, truncated: a width of 1080 px gives 607.5, stored as
        // 607.
        int height = (int) ((width + 0.0) * 9 / 16);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayMetrics.widthPixels,
                height);
        viewHolder.ivPhoto.setLayoutParams(lp);

        // Without the cancel, a slower load started for the item this view showed before could
        // finish after the new one and overwrite it.
        Picasso.with(context).cancelRequest(viewHolder.ivPhoto);
        viewHolder.ivPhoto.setImageDrawable(null);
        Image image = (Image) getItem(position);
        if (image != null) {
            File file = new File(image.getBigImagePath());
            // Nothing is loaded when the big image file is missing, even for a video whose
            // thumbnail exists, so the view stays empty after the clear above.
            if (file.exists()) {
                if (getItemViewType(position) == 1) {
                    File fileThumb = new File(image.getThumbnailsPath());
                    if (fileThumb.exists()) {
                        Picasso.with(context).load(fileThumb).into(viewHolder.ivPhoto);
                    }
                } else {
                    Picasso.with(context).load(file).into(viewHolder.ivPhoto);
                }
                new StringBuilder("position:").append(position)
                      .append("  bigImagePath:")
                      .append(image.getBigImagePath());
            }
        }

        return convertView;
    }
}
