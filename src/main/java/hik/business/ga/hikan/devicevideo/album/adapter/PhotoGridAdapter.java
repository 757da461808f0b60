/*
 * Shows one day's items as a thumbnail grid, marks videos, and opens the detail screen when a
 * thumbnail is tapped. Each cell's ImageView carries its ImageItem as a tag. The shared click
 * listener reads that tag, flattens every day in dateGroups into one list, and finds the tapped
 * item's index by thumbnail path. It writes the index and the list to a Parcel. A background
 * thread saves the marshalled bytes to "bundle" in the app files directory through a temp file and
 * a rename, then starts AlbumDetailHikActivity.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.model.ImageGroup;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumDetailHikActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册管理界面，按日期显示图片的GridView
 */
public final class PhotoGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Items of this one day. dateGroups holds every day and is read only when a tap builds the
     * full list.
     */
    private ArrayList<ImageItem> photos;
    private ArrayList<ImageGroup> dateGroups = null;
    private Handler handler = null;
    /**
     * The full list width, from which getView derives the cell height.
     */
    private int width;

    public PhotoGridAdapter(Context context, int width, ArrayList<ImageItem> photos, ArrayList<ImageGroup> dateGroups) {
        this.context = context;
        this.width = width;
        this.photos = photos;
        this.dateGroups = dateGroups;
        this.handler = new Handler();
    }

    @Override
    public int getCount() {
        return (photos != null) ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || getCount() <= position) {
            return null;
        } else {
            return photos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder photoHolder = null;
        if (convertView == null || convertView.getTag() == null) {
            photoHolder = new PhotoHolder();
            convertView = LayoutInflater.from(context).inflate(
                    DeviceVideoResources.LayoutRes.recycler_item_album_date, parent, false);

            photoHolder.photo = (ImageView) convertView.findViewById(DeviceVideoResources.IdRes.ivPhoto);
            photoHolder.videoMark = (ImageView) convertView.findViewById(DeviceVideoResources.IdRes.ivVideoMark);
            // The listener is attached only when a cell is inflated. Reused cells keep it, and
            // only the tag changes on each bind.
            photoHolder.photo.setOnClickListener(clickListener);
            convertView.setTag(photoHolder);
        } else {
            photoHolder = (PhotoHolder) convertView.getTag();
        }

        ImageItem item = photos.get(position);
        if (item != null) {
            photoHolder.photo.setTag(item);
            // type 3 marks a video
            if (3 == item.type) {
                photoHolder.videoMark.setVisibility(View.VISIBLE);
            } else {
                photoHolder.videoMark.setVisibility(View.GONE);
            }

            photoHolder.photo.setTag(item);
            // While a thumbnail loads, the error drawable is the placeholder. If the file is
            // missing, the error drawable is loaded in its place.
            File file = new File(item.thumbnailsPath);
            if (file.exists()) {
                Picasso.with(context).load(file).placeholder(DeviceVideoResources.DrawableRes.alarm_load_err_small).into(photoHolder.photo);
            } else {
                Picasso.with(context).load(DeviceVideoResources.DrawableRes.alarm_load_err_small).into(photoHolder.photo);
            }
        } else {
            // A null item leaves the cell empty and clears its tag, so a tap has no item to read.
            photoHolder.photo.setVisibility(View.INVISIBLE);
            photoHolder.videoMark.setVisibility(View.GONE);
            photoHolder.photo.setTag(null);
            photoHolder.photo.setImageBitmap(null);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoHolder.photo
                .getLayoutParams();

        int left_right_space = (int) context.getResources().getDimension(
                DeviceVideoResources.DimenIds.album_subitem_margin_left_right);
        int item_space = (int) context.getResources().getDimension(
                DeviceVideoResources.DimenIds.album_subitem_grid_vertical_space);

        // Three columns and two gaps fit between the side margins. For example, width 1080, margin
        // 16 and spacing 8 give (1080 - 32 - 16) / 3 = 344, and the 4:3 height is 258.
        double child_width = (width - left_right_space * 2 - item_space * 2) / 3.0;

        double child_height = child_width * 3.0 / 4.0;
        // Only the height is set here, and the grid's column layout decides the width.
        params.height = (int) child_height;
        photoHolder.photo.setLayoutParams(params);
        return convertView;

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String thumbnailPath = null;

            ImageItem item1 = (ImageItem) ((ImageView) view).getTag();

            thumbnailPath = item1.thumbnailsPath;

            ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
            int position = -1;
            // Paths are compared ignoring case. position is set to the list size just before the
            // add, so it is the item's index in the flattened list, and with duplicate paths the
            // last match wins.
            if (thumbnailPath != null) {
                ArrayList<ImageItem> images;
                for (int i = 0; i < dateGroups.size(); i++) {
                    images = dateGroups.get(i).images;
                    for (int j = 0; j < images.size(); j++) {

                        ImageItem image = images.get(j);
                        if (thumbnailPath.equalsIgnoreCase(image.thumbnailsPath)) {
                            position = imageList.size();
                        }
                        imageList.add(image);
                    }
                }
            }

            // If no path matched, nothing is written and no screen opens.
            if (position >= 0) {
                final Parcel parcel = Parcel.obtain();
                parcel.writeInt(position);
                parcel.writeList(imageList);
                // The path is built on the calling thread because the worker needs only this
                // string, not the context's file API.
                final String bundleFilePath = context.getFilesDir() + "/bundle";

                // write the parcel to a file, then open the detail screen
                new Thread() {
                    @Override
                    public void run() {
                        FileOutputStream out = null;
                        // The parcel is marshalled and then recycled on the worker, and it is not
                        // touched afterwards.
                        byte[] data = parcel.marshall();
                        parcel.recycle();
                        new StringBuilder("bundle data.length:").append(data.length);
                        // The lock on the class serializes writers across all instances, so two
                        // quick taps cannot interleave their file writes.
                        synchronized (PhotoGridAdapter.class) {
                            try {
                                File bundleFile = new File(bundleFilePath);
                                // Writing to a temp file first means the bundle file is replaced
                                // only after all the data is on disk.
                                File tempFile = new File(bundleFilePath + ".tmp");
                                out = new FileOutputStream(tempFile);
                                out.write(data);
                                out.flush();
                                out.close();
                                if (bundleFile.exists()) {
                                    bundleFile.delete();
                                }
                                // A failed rename throws into the catch block, so the detail
                                // screen is not started with stale or missing data.
                                if (!tempFile.renameTo(bundleFile)) {
                                    throw new IOException("rename failed: " + bundleFilePath);
                                }

                                // The activity is started from the worker thread with the
                                // adapter's context, and only after the file is in place.
                                Intent intent = new Intent(context, AlbumDetailHikActivity.class);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs after the close in the try block as well, and closes the
                                // stream when a write threw before that close.
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    };

    public static final class PhotoHolder {
        public ImageView photo;
        public ImageView videoMark;
    }
}
