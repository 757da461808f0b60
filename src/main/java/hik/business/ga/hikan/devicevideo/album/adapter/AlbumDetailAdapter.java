/*
 * Shows album items as full-width preview pages and puts a play button on video items only. The
 * constructor reads the display metrics from the host activity's window, so the context passed in
 * must be a FragmentActivity. getItemViewType sorts items into two kinds, and getViewTypeCount
 * declares that count. getView uses the kind to show or hide the play button and to choose which
 * file Picasso loads. The public playClickListener is shared by every video row and should be
 * assigned before rows are built.
 */
package hik.business.ga.hikan.devicevideo.album.adapter;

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

import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.model.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 图片预览适配器
 */
public final class AlbumDetailAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor and read by every getView call to size the photo to the
     * screen width.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    private Context context = null;
    private List<ImageItem> items = null;
    /**
     * Rows that getView has already bound keep the listener that was set at that moment.
     */
    public View.OnClickListener playClickListener = null;

    public AlbumDetailAdapter(Context context, List<ImageItem> list) {
        this.context = context;
        this.items = list;
        ((FragmentActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        // An index out of range gives null instead of throwing, and getItemViewType and getView
        // both read null as "no item".
        if (this.items == null || this.getCount() <= 0 || this.getCount() <= index || index < 0) {
            return null;
        }
        return this.items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ImageItem imageItem = (ImageItem) getItem(position);
        if (imageItem != null) {
            // type 3 marks a video
            if (imageItem.type == 3) {
                // Type 1 means a video row, and any type returned here must stay below
                // getViewTypeCount.
                return 1;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(DeviceVideoResources.LayoutRes.gallery_item_album_detail, parent, false);
            holder = new DetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        // A recycled view may last have shown the other kind of row, so both branches reset the
        // button's visibility and listener explicitly.
        int type = this.getItemViewType(position);
        if (type == 1) {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setOnClickListener(playClickListener);
        } else {
            holder.playButton.setVisibility(View.GONE);
            holder.playButton.setOnClickListener(null);
        }
        // The height is 16:9 of the screen width and is truncated. For example, a width of 1080
        // gives 607.5, which becomes 607.
        int height = (int) (0.0 + metrics.widthPixels * 9.0 / 16.0);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(metrics.widthPixels, height);
        holder.photo.setLayoutParams(param);

        ImageItem item = (ImageItem) getItem(position);
        if (item == null) {
            return convertView;
        }
        // Cancelling the pending load and clearing the drawable keeps a recycled view from showing
        // an image meant for an earlier position.
        Picasso.with(context).cancelRequest(holder.photo);
        holder.photo.setImageDrawable(null);
        // The big image must exist for any item to load. A video then loads its thumbnail instead,
        // and if that thumbnail is missing the photo stays blank.
        File file = new File(item.bigImagePath);
        if (file.exists()) {
            if (type == 1) {
                file = new File(item.thumbnailsPath);
                if (!file.exists()) {
                    return convertView;
                }
            }
            Picasso.with(context).load(file).into(holder.photo);
            new StringBuilder("position:").append(position).append("  bigImagePath:").append(item.bigImagePath);
        }

        return convertView;

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns.
        return 2;
    }

    static final class DetailHolder {
        ImageView photo;
        ImageButton playButton;

        DetailHolder(View view) {
            photo = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivPhoto);
            playButton = (ImageButton) view.findViewById(DeviceVideoResources.IdRes.btnPlay);
        }
    }
}
