/*
 * BaseAdapter for preset points. It shows each preset's picture and name, plus one trailing "add"
 * tile while there are fewer than 12 presets and deleteMode is off. In delete mode each tile shows
 * a delete mark tagged with its position, and tapping the mark hands that position to the
 * listener. getCount, getItem and getView must agree on when the add tile exists. Callers toggle
 * deleteMode directly and must refresh the adapter afterwards.
 */
package com.hikvision.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_PresetInfo;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 预置点适配器
 */
public final class PresetAdapter extends BaseAdapter
        implements View.OnClickListener {
    public List<DX_PresetInfo> presets;
    private LayoutInflater inflater;
    private Context context;
    public boolean deleteMode = false;
    private OnPresetDeleteListener listener;

    public PresetAdapter(Context context, List<DX_PresetInfo> preinfos, OnPresetDeleteListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.presets = preinfos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: 5 presets outside delete mode give 6 (the add tile is last). 12 presets give
        // 12, and 5 in delete mode give 5. A null or empty list gives 0, so no add tile is shown.
        if(presets == null || presets.size() == 0) {
            return 0;
        } else {
            if (presets.size() >= 12 || deleteMode) {
                return presets.size();
            } else {
                return presets.size() + 1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // The add-tile position returns null, since it has no preset behind it.
        if (presets == null || position >= presets.size()) {
            return null;
        } else {
            return presets.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    @SuppressWarnings("all")
    public View getView(int position, View convertView, ViewGroup parent) {
        PresetViewHolder holder;
        if (convertView == null) {
            // The holder is built once per inflated view and stored in its tag, so recycled views
            // skip the lookups. The delete listener is also attached only once, here.
            convertView = inflater.inflate(R.layout.list_item_preset, null, false);
            holder = new PresetViewHolder();
            holder.picView = (ImageView) convertView.findViewById(R.id.ivPresetPic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvPresetName);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.deleteView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (PresetViewHolder) convertView.getTag();
        }

        if (presets == null || presets.size() == 0 || position > presets.size()) {
            return convertView;
        }

        // The tag is refreshed on every bind because a recycled view can move to another position;
        // onClick reads it back.
        holder.deleteView.setTag(position);

        // Matches getCount: the add tile is the extra last position and shows only the add
        // picture.
        if (presets.size() < 12 && !deleteMode && position == presets.size()) {
            Picasso.with(context).load(R.drawable.ptz_preset_add).into(holder.picView);
            holder.nameView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            DX_PresetInfo preset = presets.get(position);
            if (preset == null) {
                return convertView;
            } else {
                // A preset with no picture URL shows the error drawable directly instead of
                // starting a load.
                if (TextUtils.isEmpty(preset.picUrl)) {
                    Picasso.with(context).load(R.drawable.alarm_load_err_small).into(holder.picView);
                } else {
                    Picasso.with(context)
                            .load(preset.picUrl)
                            .placeholder(R.drawable.alarm_load_err_small)
                            .error(R.drawable.alarm_load_err_small)
                            .into(holder.picView);
                }

                holder.nameView.setText(preset.presetName);
                holder.nameView.setVisibility(View.VISIBLE);

                if (deleteMode) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer position stored by getView. The listener given to the constructor
        // is called without a null check.
        int index = (int) v.getTag();
        listener.onDeleteClicked(index);
    }

    private final class PresetViewHolder {
        ImageView picView; // 预置点图片
        TextView nameView; // 预置点名称
        ImageView deleteView; // 删除标记图片
    }

    public interface OnPresetDeleteListener {

        void onDeleteClicked(int index);
    }
}
