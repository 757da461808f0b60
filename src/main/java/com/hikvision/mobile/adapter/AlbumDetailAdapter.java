/*
 * Feeds a grid of thumbnails for one album date group. Each cell shows an Image's thumbnail file
 * through Picasso, shows a video mark when the type is 3, and gets a height of three quarters of
 * one column's width. A click flattens every image in imageGroups into one list and finds the
 * clicked image's index in it by thumbnail path. The index and the list are written into a Parcel,
 * which SaveBundleThread writes to the app's files directory before opening the detail activity
 * with this adapter's context.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hikvision.mobile.bean.Image;
import com.hikvision.mobile.bean.ImagesManagerListItem;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册日期子项
 */
public final class AlbumDetailAdapter extends BaseAdapter {

    /**
     * Entries of this group, one per cell; a null entry renders as a blank slot, and a null list
     * gives a count of zero.
     */
    private ArrayList<Image> images = null;
    /**
     * Full width of the parent grid in pixels, from which each cell's height is derived.
     */
    private int gridWidth;
    /**
     * Package-visible because SaveBundleThread reads it to start the detail activity.
     */
    Context context;
    /**
     * All date groups; the click handler walks them so the saved index counts across every group,
     * not just within images.
     */
    private ArrayList<ImagesManagerListItem> imageGroups = null;
    private Handler handler = null;

    public AlbumDetailAdapter(Context context, int gridWidth, ArrayList<Image> image,
                              ArrayList<ImagesManagerListItem> imageGroups) {
        this.context = context;
        this.gridWidth = gridWidth;
        this.images = image;
        this.imageGroups = imageGroups;
        handler = new Handler();
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return (position >= 0 && getCount() > position ? images.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder = null;
        // A recycled view without a holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new AlbumViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_item_album_date,
                    parent, false);
            viewHolder.thumbnailView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            viewHolder.videoMarkView = (ImageView) convertView.findViewById(R.id.ivVideoMark);
            // The listener is attached once per inflated view; the Image it acts on comes from the
            // tag set on each bind.
            viewHolder.thumbnailView.setOnClickListener(itemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }
        Image image = images.get(position);
        if (image != null) {
            viewHolder.thumbnailView.setVisibility(View.VISIBLE);
            viewHolder.thumbnailView.setTag(image);
            // 类型 3 显示视频标记
            if(image.getType() == 3){
                viewHolder.videoMarkView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.videoMarkView.setVisibility(View.GONE);
            }
            viewHolder.thumbnailView.setTag(image);
            // When the thumbnail file is missing, the error drawable is loaded instead of the
            // file.
            File screenshot = new File(image.getThumbnailsPath());
            if (screenshot.exists()) {
                Picasso.with(context).load(screenshot).placeholder(R.drawable.alarm_load_err_small)
                        .into(viewHolder.thumbnailView);
            } else {
                Picasso.with(context).load(R.drawable.alarm_load_err_small)
                        .into( viewHolder.thumbnailView);
            }
        } else {
            // 空位不显示图片
            viewHolder.thumbnailView.setVisibility(View.INVISIBLE);
            viewHolder.videoMarkView.setVisibility(View.GONE);
            // The tag is cleared so a recycled cell keeps no Image from its earlier position.
            viewHolder.thumbnailView.setTag(null);
            // Clearing the bitmap stops a recycled cell from showing the previous thumbnail.
            viewHolder.thumbnailView.setImageBitmap(null);
        }
        // 动态设置图片高度保持图片4:3几个比例显示
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewHolder.thumbnailView
                .getLayoutParams();
        int gridItemHLR = (int) context.getResources().getDimension(R.dimen.album_subitem_margin_left_right);
        int gridItemVHS = (int) context.getResources().getDimension(R.dimen.album_subitem_grid_vertical_space);
        // Three columns share the grid width less two side margins and two gaps; with gridWidth
        // 1080, margin 20 and gap 10, width is (1080 - 40 - 20) / 3 = 340 and height 255.
        double width = ((double) gridWidth - (gridItemHLR * 2) - (gridItemVHS * 2)) / 3;
        double height = 3 * width / 4;
        param.height = (int) height;
        viewHolder.thumbnailView.setLayoutParams(param);
        return convertView;
    }

    /**
     * Matches the clicked thumbnail path case-insensitively against every image, so if several
     * match, the last one wins. With groups of 4 and 3 images, clicking the second image of the
     * second group gives position 5. With no match, nothing is saved or opened.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imageView = (ImageView) v;
            Image image = (Image) imageView.getTag();
            String imagePath = image.getThumbnailsPath();
            ArrayList<Image> imagePathList = new ArrayList<Image>();
            int position = -1;
            if (imagePath != null) {
                int k = 0;
                for (int i = 0; i < imageGroups.size(); i++) {
                    ArrayList<Image> imageList = imageGroups.get(i).getImageList();
                    for (int j = 0; j < imageList.size(); j++) {
                        Image imageTmp = imageList.get(j);
                        if (imagePath.equalsIgnoreCase(imageTmp.getThumbnailsPath())) {
                            position = k;
                        }
                        imagePathList.add(imageTmp);
                        k++;
                    }
                }
            }
            if (position >= 0) {
                // The reader must take the int position first, then the list; the thread recycles
                // this Parcel after marshalling it.
                Parcel dest = Parcel.obtain();
                dest.writeInt(position);
                dest.writeList(imagePathList);
                String filePath = context.getFilesDir() + "/bundle";

                // 本地保存bundle数据
                Thread t = new SaveBundleThread(AlbumDetailAdapter.this, dest, filePath);
                t.start();
            }
        }
    };

    public static final class AlbumViewHolder {
        public ImageView thumbnailView;
        public ImageView videoMarkView;
    }
}
