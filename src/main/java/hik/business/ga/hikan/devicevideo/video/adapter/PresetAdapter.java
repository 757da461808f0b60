/*
 * Shows a device's PTZ presets in a grid, followed by a trailing "add" cell while there are fewer
 * than 12 presets and delete mode is off. getCount and getView both apply this rule: the cell at
 * position presets.size() is the add cell, and every other cell shows the preset's picture, or a
 * fallback image, together with its name. In delete mode each preset shows a delete button whose
 * tag holds its position. Clicks on that button reach onClick, which passes the position to
 * PresetActionListener.onPresetRemove. The caller sets the public deleteMode and list, and must
 * refresh the adapter after changing them.
 */
package hik.business.ga.hikan.devicevideo.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_PresetInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.util.List;

/**
 * The adapter serves as the click listener for every delete button it creates.
 */
public final class PresetAdapter extends BaseAdapter implements View.OnClickListener {

    private Context         context;
    private LayoutInflater  inflater;

    public List<DX_PresetInfo> presets;
    /**
     * When true, the add cell is hidden and each preset shows its delete button.
     */
    public       boolean          deleteMode;
    private PresetActionListener listener;

    public PresetAdapter(final Context context, final List<DX_PresetInfo> presets,
                         PresetActionListener listener) {
        this.deleteMode = false;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presets = presets;
        this.listener = listener;
    }

    /**
     * Examples: 5 presets with delete mode off give 6 cells (5 presets plus add); 12 presets give
     * 12; 5 presets in delete mode give 5; an empty or null list gives 0, with no add cell either.
     */
    @Override
    public int getCount() {
        // 非编辑模式 add按钮
        return presets == null || presets.size() == 0 ?
                0 : (((presets.size() < 12) && !deleteMode) ? presets.size() + 1 : presets.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add-cell position, since that position equals presets.size().
        return presets != null && position < presets.size() ? presets.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PresetAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(DeviceVideoResources.LayoutRes.list_item_preset, null, false);
            viewHolder = new PresetAdapter.ViewHolder();
            viewHolder.picture = (ImageView) convertView.findViewById(DeviceVideoResources.IdRes.ivPresetPic);
            viewHolder.name = (TextView) convertView.findViewById(DeviceVideoResources.IdRes.tvPresetName);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(DeviceVideoResources.IdRes.ivDelete);
            // The listener is attached only at inflation; each bind updates just the button's tag,
            // so it reports the current position.
            viewHolder.deleteButton.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PresetAdapter.ViewHolder) convertView.getTag();
        }
        // The size check lets position equal presets.size(), which is the add cell.
        if (presets != null && presets.size() != 0 && position <= presets.size()) {

            // The tag is written on every bind, the add cell included, so reused views carry their
            // current index.
            viewHolder.deleteButton.setTag(position);
            // 非编辑模式 add按钮
            if (presets.size() < 12 && !deleteMode && position == presets.size()) {
                Picasso.with(context)
                        .load(DeviceVideoResources.DrawableRes.ptz_preset_add)
                        .into(viewHolder.picture);
                viewHolder.name.setVisibility(View.GONE);
                viewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                DX_PresetInfo info = presets.get(position);
                // A null preset returns the view as it stands and skips the binding below.
                if (info == null) {
                    return convertView;
                }
                // The error image doubles as the loading placeholder, and presets with no picture
                // URL load it directly.
                if (!TextUtils.isEmpty(info.picUrl)) {
                    // 设置预置点图片
                    Picasso.with(context).load(info.picUrl)
                            .placeholder(DeviceVideoResources.DrawableRes.alarm_load_err_small)
                            .error(DeviceVideoResources.DrawableRes.alarm_load_err_small)
                            .into(viewHolder.picture);
                } else {
                    // 加载默认图片
                    Picasso.with(context)
                            .load(DeviceVideoResources.DrawableRes.alarm_load_err_small)
                            .into(viewHolder.picture);
                }
                viewHolder.name.setText(info.presetName);
                viewHolder.name.setVisibility(View.VISIBLE);

                if (deleteMode) {
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.deleteButton.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag was stored as an Integer boxed from the position, so this cast unboxes it back
        // to an int.
        int presetRemoveIndex = (int) view.getTag();
        listener.onPresetRemove(presetRemoveIndex);
    }

    private final class ViewHolder {
        ImageView picture;
        TextView  name;
        ImageView deleteButton;
    }

    public interface PresetActionListener {
        void onPresetRemove(int position);
    }
}
