/*
 * Shows the avatars and names of friends a share was sent to, capped at twelve cells. setFriends
 * trims the incoming list, decides whether the last cell becomes a More entry, and refreshes the
 * grid. getView then draws either that entry or a friend. A tap on the More cell's icon calls the
 * listener's onMoreClick. Each avatar view carries its position in its tag so a click can be
 * mapped back to its cell.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.view.impl.ShareDetailActivity;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细界面中显示分享好友头像的Adapter
 * 
 * 最多显示12个，当分享的好友多于11个时，最后一个位置显示【更多】的图标，点击后通知监听器
 */
public final class ShareDetailFriendGridAdapter extends BaseAdapter implements View.OnClickListener {
    static class ViewHolder {
        @BindView(R.id.ivFriendIco)
        RoundedImageView ivFriendIco;
        @BindView(R.id.tvFriendName)
        TextView tvFriendName;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    private List<DX_FriendInfo> friends;
    private boolean showMore = false;
    // 网格控件最多显示的好友数
    private static final int MAX_FRIEND_SHOW_COLUMNS = 12;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private ShareDetailActivity.OnFriendMoreClickListener listener = null;

    public ShareDetailFriendGridAdapter(Context context, ShareDetailActivity.OnFriendMoreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void setFriends(List<DX_FriendInfo> fs) {
        if (fs != null) {
            // Any list of twelve or more is cut to its first twelve entries, and subList returns a
            // view over the caller's list rather than a copy. For example, 20 friends leave
            // positions 0 to 11, while 11 friends are kept whole.
            if (fs.size() > MAX_FRIEND_SHOW_COLUMNS - 1) {
                friends = fs.subList(0, MAX_FRIEND_SHOW_COLUMNS);
            } else {
                friends = fs;
            }
        } else {
            friends = new ArrayList<DX_FriendInfo>();
        }

        // showMore is on exactly when twelve entries remain. With 12 or more friends, position 11
        // becomes the More cell. With 11 or fewer, every friend is shown.
        if (friends != null && friends.size() > MAX_FRIEND_SHOW_COLUMNS - 1) {
            showMore = true;
        } else {
            showMore = false;
        }

        // This makes the grid call getCount and getView again with the new list.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return friends != null ? showMore ? friends.size() : friends.size() : 0;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.grid_item_share_detail_friend, null);
            holder = new ViewHolder(convertView);
            holder.ivFriendIco.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivFriendIco.setTag(position);
        // Cancels any Picasso load still aimed at this recycled view, so a late image from an
        // earlier row does not land on it.
        Picasso.with(context).cancelRequest(holder.ivFriendIco);

        DX_FriendInfo friendInfo = (DX_FriendInfo) getItem(position);
        // With showMore set, position 11 shows the More icon and text instead of the twelfth
        // friend, whose data is not drawn.
        if (showMore && position == MAX_FRIEND_SHOW_COLUMNS - 1) {
            holder.ivFriendIco.setImageResource(R.drawable.friend_more);
            holder.tvFriendName.setText(R.string.more);
        } else {
            holder.ivFriendIco.setImageResource(R.drawable.user_head_potraits);
            // A non-empty memo takes priority over the friend's own name.
            if (TextUtils.isEmpty(friendInfo.memo)) {
                holder.tvFriendName.setText(friendInfo.friendName);
            } else {
                holder.tvFriendName.setText(friendInfo.memo);
            }
            // Without an icon URL the default header image is set directly. With one, that image
            // serves as the placeholder until Picasso delivers the avatar.
            if (!TextUtils.isEmpty(friendInfo.friendIcon)) {
                Picasso.with(context).load(friendInfo.friendIcon).placeholder(R.drawable.login_header)
                        .into(holder.ivFriendIco);
            } else {
                holder.ivFriendIco.setImageResource(R.drawable.login_header);
            }
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        int idx = (Integer) v.getTag();
        // Only the cell at position 11 reacts, and taps on other avatars do nothing. The check
        // looks only at the index, not at showMore.
        if (idx == MAX_FRIEND_SHOW_COLUMNS - 1) {
            listener.onMoreClick();
        }
    }
}
