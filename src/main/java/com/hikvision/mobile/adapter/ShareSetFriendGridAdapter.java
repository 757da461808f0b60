/*
 * Draws the friend area of the share settings screen: each chosen friend, then an Add cell and a
 * Remove cell at the end. setFriends stores the list and appends two empty DX_FriendInfo entries
 * as the action cells, so after it runs the last two positions are these actions. getView reuses
 * the detail grid's layout and ViewHolder. A click on an icon calls openFriendPicker or
 * openFriendRemover on the listener, depending on which of the last two positions was tapped.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.view.impl.ShareSettingActivity;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作分享，设置分享设备中分享朋友区的Adapter,底部有两个额外的item，一个是添加朋友的图标，一个是移除朋友功能的图标
 */
public final class ShareSetFriendGridAdapter extends BaseAdapter implements View.OnClickListener {
    static class ViewHolder {
        @BindView(R.id.ivFriendIco)
        RoundedImageView ivFriendIco;
        @BindView(R.id.tvFriendName)
        TextView tvFriendName;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
    }

    private Context context = null;
    private List<DX_FriendInfo> friends;
    private ShareSettingActivity.FriendActionListener listener = null;

    public ShareSetFriendGridAdapter(Context context, ShareSettingActivity.FriendActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void setFriends(List<DX_FriendInfo> fs) {
        // The caller's list is kept and changed in place, so after this call it also holds the two
        // action entries. Each further call appends two more.
        this.friends = fs;

        if (this.friends == null) {
            this.friends = new ArrayList<DX_FriendInfo>();
        }

        // For example, three friends give five entries, with position 3 as Add and position 4 as
        // Remove.
        this.friends.add(new DX_FriendInfo()); // 添加好友图标
        this.friends.add(new DX_FriendInfo()); // 移除好友图标
    }

    @Override
    public final int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return friends != null && position < friends.size() ? friends.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Rows use ShareDetailFriendGridAdapter.ViewHolder, which binds its views in its own
        // constructor, together with the same grid item layout.
        ShareDetailFriendGridAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_item_share_detail_friend, null);
            holder = new ShareDetailFriendGridAdapter.ViewHolder(convertView);
            holder.ivFriendIco.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ShareDetailFriendGridAdapter.ViewHolder) convertView.getTag();
        }
        holder.ivFriendIco.setTag(position);
        // Cancels any Picasso load still aimed at this recycled view before it is redrawn for this
        // position.
        Picasso.with(context).cancelRequest(holder.ivFriendIco);

        if (friends != null && position >= 0 && position < friends.size()) {
            // The action cells are located from the end of the list, so they follow however many
            // friends come before them.
            if (position == friends.size() - 2) {
                holder.ivFriendIco.setImageResource(R.drawable.friend_add);
                holder.tvFriendName.setText(R.string.add_share_friend);
            } else if (position == friends.size() - 1) {
                holder.ivFriendIco.setImageResource(R.drawable.friend_remove);
                holder.tvFriendName.setText(R.string.remove_share_friend);
            } else {
                if (TextUtils.isEmpty(friends.get(position).memo)) {
                    holder.tvFriendName.setText(friends.get(position).friendName);
                } else {
                    holder.tvFriendName.setText(friends.get(position).memo);
                }
                DX_FriendInfo friendInfo = friends.get(position);
                if (!TextUtils.isEmpty(friendInfo.friendIcon)) {
                    Picasso.with(context).load(friendInfo.friendIcon).placeholder(R.drawable.login_header)
                            .into(holder.ivFriendIco);
                } else {
                    holder.ivFriendIco.setImageResource(R.drawable.login_header);
                }
            }
        }

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        int idx = (Integer) v.getTag();
        // The tag from the latest bind is compared with the current list size to tell the Add cell
        // from the Remove cell. Other positions do nothing.
        if (idx == friends.size() - 2) {
            listener.openFriendPicker();
        } else if (idx == friends.size() - 1) {
            listener.openFriendRemover();
        }
    }
}
