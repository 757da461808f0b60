/*
 * Fills a grid with live-broadcast entries, each cell showing a picture loaded by Picasso and the
 * broadcast name. The caller assigns the public lives list directly. Nothing here calls
 * notifyDataSetChanged, so the caller must do so after changing it. Until a list is assigned,
 * getCount returns 0 and the grid stays empty.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_LiveInfo;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 直播列表的适配器类
 */
public final class LiveAdapter extends BaseAdapter {
    /**
     * 列表数据
     */
    public List<DX_LiveInfo> lives = null;
    /**
     * 上下文对象
     */
    Context context = null;
    /**
     * 布局管理器
     */
    LayoutInflater inflater = null;
    int selectedPosition = -1;
    
    /**
     * Starts with no data; cells appear only after lives is assigned.
     */
    public LiveAdapter(final Context context) {
        super();
        this.context = context;
        lives = null;
    }

    @Override
    public final int getCount() {
        return null != lives ? lives.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return null != lives ? lives.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Inflates grid_item_live through LayoutInflater.from for each new cell and reuses the tagged
     * holder for recycled ones.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_live, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 加载图片
        DX_LiveInfo liveInfo = (DX_LiveInfo) getItem(position);
        // An empty or null picUrl loads the no_camera drawable through Picasso rather than setting
        // it directly, so that request replaces any load still pending on a recycled image view.
        String pic = liveInfo.picUrl;
        if (!TextUtils.isEmpty(pic)) {
            Picasso.with(context).load(pic).placeholder(R.drawable.no_camera).into(viewHolder.ivLivePic);
        } else {
            Picasso.with(context).load(R.drawable.no_camera).into(viewHolder.ivLivePic);
        }
        viewHolder.tvLiveTitle.setText(lives.get(position).liveName);
        return convertView;
    }
    
    static class ViewHolder {
        @BindView(R.id.ivLivePic)
        ImageView ivLivePic;
        @BindView(R.id.tvLiveTitle)
        TextView tvLiveTitle;

        /**
         * Butter Knife binds ivLivePic and tvLiveTitle from the cell view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
