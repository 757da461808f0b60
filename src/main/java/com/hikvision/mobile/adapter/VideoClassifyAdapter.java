/*
 * Lists live video classes by name and marks one of them with a check icon. The class list comes
 * in through the constructor, and callers set the public selectedPosition. getView shows the check
 * only on the row whose position equals that value.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_LiveClassInfo;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

/**
 * 视频分类列表的Adapter，选中的分类显示勾选图标
 */
public final class VideoClassifyAdapter extends BaseAdapter {
    static class ViewHolder {
        @BindView(R.id.tvVideoClass)
        TextView tvVideoClass;
        @BindView(R.id.ivCheckStatus)
        ImageView ivCheckStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    Context context = null;
    LayoutInflater inflater = null;
    List<DX_LiveClassInfo> classes = null;
    /**
     * Starts at 0, so the first class is checked until a caller changes it. A value outside the
     * list checks no row.
     */
    public int selectedPosition = 0;

    public VideoClassifyAdapter(Context context, List<DX_LiveClassInfo> classes) {
        this.context = context;
        this.classes = classes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public final Object getItem(int position) {
        // Unlike getCount, this does not range-check the index, so List.get throws for a position
        // outside the list.
        return classes == null ? null : classes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_video_classify, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DX_LiveClassInfo videoClass = (DX_LiveClassInfo) getItem(position);
        holder.tvVideoClass.setText(videoClass.className);

        // Each bind sets the visibility both ways, so a recycled row never keeps a stale check.
        if (selectedPosition == position) {
            holder.ivCheckStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckStatus.setVisibility(View.GONE);
        }

        return convertView;
    }
}
