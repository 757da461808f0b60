/*
 * Lists shares, each row showing the share description, the share time and the cover image of the
 * first shared camera. Callers fill the public shares list, which starts empty. getView inflates
 * or reuses a row, reads the share through getItem, and fills the row only when that share is
 * non-null. The holder of the row being bound is kept in a field and replaced on every getView
 * call.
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

import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表的Adapter，显示每条分享的好友、分享时间和设备封面
 */
public final class ShareListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    static class ViewHolder {
        @BindView(R.id.ivDeviceCover)
        ImageView ivDeviceCover;
        @BindView(R.id.tvShareFriends)
        TextView tvShareFriends;
        @BindView(R.id.tvShareTime)
        TextView tvShareTime;
        @BindView(R.id.ivAlbumRightArrow)
        ImageView ivAlbumRightArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private Context context;
    public List<DX_ShareInfo> shares;
    /**
     * Holds the holder of the row most recently bound and is reassigned at the start of each
     * getView. It is not a per-row cache.
     */
    private ViewHolder holder;

    public ShareListAdapter(Context context) {
        this.context = context;
        shares = new ArrayList<DX_ShareInfo>();
    }

    @Override
    public final int getCount() {
        return shares != null ? shares.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for negative positions or positions at or beyond the list size. In that
        // case getView leaves the row's views untouched.
        return position >= 0 && getCount() > position ? shares.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types are declared, while getItemViewType returns 0 for every row. All rows
        // therefore share one type and recycle into each other.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_share_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DX_ShareInfo share = (DX_ShareInfo) getItem(position);
        if (share != null) {
            // 分享的好友
            holder.tvShareFriends.setText(share.description);
            // 分享时间
            if (!TextUtils.isEmpty(share.shareDate)) {
                holder.tvShareTime.setVisibility(View.VISIBLE);
                // shareDate is parsed as a decimal count of milliseconds since the epoch and
                // formatted in the device's default time zone. For example, "0" gives 1970-01-01
                // 00:00:00 under UTC. A non-numeric value throws NumberFormatException.
                holder.tvShareTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(Long
                        .valueOf(share.shareDate))));
            } else {
                // A row without a date hides the time view entirely, so it takes no space.
                holder.tvShareTime.setVisibility(View.GONE);
            }
            // 分享来源设备封面图
            if (share.cameraList != null && share.cameraList.size() > 0) {
                // Only the first camera's picture is used as the cover.
                String picUrl = share.cameraList.get(0).picUrl;
                if (!TextUtils.isEmpty(picUrl)) {
                    // The small device placeholder shows while loading and also replaces the image
                    // if the load fails.
                    Picasso.with(context).load(picUrl).placeholder(R.drawable.placeholder_dev_ico_small)
                            .error(R.drawable.placeholder_dev_ico_small).fit().into(holder.ivDeviceCover);
                } else {
                    Picasso.with(context).load(R.drawable.placeholder_dev_ico_small).into(holder.ivDeviceCover);
                }
            } else {
                Picasso.with(context).load(R.drawable.placeholder_dev_ico_small).into(holder.ivDeviceCover);
            }
        }

        return convertView;
    }
}
