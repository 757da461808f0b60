/*
 * Fills a grid with device-side recording files, one cell per file, each showing a fixed
 * placeholder picture and the start time as mm:ss. A cell shows its selection mark only when its
 * start time compares equal to RecordSelection's deviceTime. The cover view of each cell carries
 * its file as a tag, so a single shared click listener serves every cell. That listener first
 * records the file's start time as the selected device time and then notifies the caller's
 * listener.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.query.task.RecordSelection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 设备录像适配器
 *
 */
public final class DeviceRecordAdapter extends BaseAdapter {

    /**
     * Only minutes and seconds are shown, so the hour has to come from the surrounding context.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public List<EZDeviceRecordFile> records;
    private Context                 context;
    private RecordHourAdapter.OnRecordSelectedListener listener;
    /**
     * Runs the selection update before the callback, so the listener already sees the new device
     * time when it refreshes views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EZDeviceRecordFile file = (EZDeviceRecordFile) v.getTag();
            RecordSelection.getInstance().selectDeviceRecord(file.getStartTime());
            listener.onRecordSelected(file);
        }
    };

    /**
     * Instantiates a new Device record adapter.
     *
     * @param context  the context
     * @param records  the records
     * @param listener the listener
     */
    public DeviceRecordAdapter(final Context context, List<EZDeviceRecordFile> records,
                               RecordHourAdapter.OnRecordSelectedListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    /**
     * @function 获取Item的个数
     */
    @Override
    public int getCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * @function 获取Item
     */
    @Override
    public Object getItem(int position) {
        EZDeviceRecordFile videoFile = null;
        // Positions outside 0..count-1 give null, and getView then skips binding.
        if (position >= 0 && getCount() > position) {
            videoFile = records.get(position);
        }
        return videoFile;
    }

    /**
     * @function 获取Item的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return 生成Item
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(DeviceVideoResources.LayoutRes.grid_item_record_detail, parent, false);
            holder = new ViewHolder(convertView);
            // The click listener is attached once at inflation, and each bind only changes the
            // cover's tag, so a recycled cell reports its current file.
            holder.cover.setOnClickListener(clickListener);
            convertView.setTag(holder);
        }

        EZDeviceRecordFile file = (EZDeviceRecordFile) getItem(position);
        if (file != null) {
            // Device files get no cover URL here; every cell loads the local placeholder drawable.
            Picasso.with(context).load(DeviceVideoResources.DrawableRes.record_placeholder_pic).placeholder(
                    DeviceVideoResources.DrawableRes.record_placeholder_pic)
                    .fit().into(holder.cover);
            holder.startTime.setText(timeFormat.format(file.getStartTime().getTime()));

            holder.cover.setTag(file);

            RecordSelection selection = RecordSelection.getInstance();
            // Exact match only: compareTo must return 0, so a start time that differs by a single
            // millisecond is not highlighted.
            boolean highlight = selection.deviceTime.compareTo(file.getStartTime()) == 0;

            if (highlight) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so cells do not change size when the selection
                // moves.
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    static final class ViewHolder {

        ImageView cover;
        TextView  startTime;
        View      selectedMark;

        ViewHolder(View view) {

            cover = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivCover);
            startTime = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvStartTime);
            selectedMark = view.findViewById(DeviceVideoResources.IdRes.vSelected);
        }
    }

}
