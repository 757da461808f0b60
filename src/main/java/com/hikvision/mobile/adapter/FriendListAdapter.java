/*
 * Feeds a list of DX_FriendInfo into a pinned-section list, where each row shows the friend's memo
 * or name, an avatar and an optional checkbox. Checkbox changes update two public collections the
 * caller reads: checkedPositions, which is created on the first check, and checkedFriends, which
 * is only kept up to date when the caller has assigned a list to it. After each change, the number
 * of checked positions is broadcast with the action CHECKED_FRIEND_NUM. choiceMode shows the
 * checkboxes, and checkedFriendMode makes each row's initial state come from checkedFriends by
 * friendId instead of from checkedPositions.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表 adapter
 * 提供复选功能
 */
public final class FriendListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    // 上下文对象
    Context context = null;
    // 数据集合
    List<DX_FriendInfo> friends;
    // 视图管理器
    LayoutInflater inflater = null;
    // 选中的索引号
    public List<Integer> checkedPositions = null;
    // 选中的数据集合
    public List<DX_FriendInfo> checkedFriends = null;
    // 是多选模式
    public boolean choiceMode = false;
    // 是否需要选中好友
    public boolean checkedFriendMode = false;

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Keeps the given list itself, so later edits to it appear after notifyDataSetChanged; the
     * inflater is created once from the context.
     */
    public FriendListAdapter(Context context, List<DX_FriendInfo> friends) {
        super();
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws, and a null list makes getCount return 0. checkedPositions is
     * not cleared, so any stored indexes then refer to rows of the new list.
     */
    public final void setFriends(List<DX_FriendInfo> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return (null == friends) ? 0 : friends.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return (null == friends) ? null : friends.get(arg0);
    }

    /**
     * The row index serves as the id, so ids shift whenever the list changes.
     */
    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Reuses the holder tagged on convertView when there is one, then fills name, avatar and
     * checkbox. The list only asks for positions below getCount, so a null friends list never
     * reaches friends.get.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_friend, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The memo is shown when it is non-empty, otherwise friendName; for example, a memo of ""
        // falls back to the name.
        DX_FriendInfo friendInfo = friends.get(position);
        // 好友昵称
        if (null != friendInfo.memo && friendInfo.memo.length() != 0) {
            viewHolder.tvUserName.setText(friendInfo.memo);
        } else {
            viewHolder.tvUserName.setText(friendInfo.friendName);
        }

        // 头像设置
        Picasso.with(context).cancelRequest(viewHolder.ivUserHead);
        // The cancel above stops a load started for the recycled view's previous friend from
        // landing after this row is filled. With no icon URL, the default header drawable is set
        // directly.
        if (null != friendInfo.friendIcon && 0 != friendInfo.friendIcon.length()) {
            Picasso.with(context).load(friendInfo.friendIcon).placeholder(R.drawable.login_header).into(viewHolder.ivUserHead);
        } else {
            viewHolder.ivUserHead.setImageResource(R.drawable.login_header);
        }

        // A new listener replaces the one left by the recycled view, and it is attached before
        // setChecked below. Any state change made while rendering therefore calls this row's
        // listener, not the previous row's, and that call adds or removes this position and sends
        // a broadcast.
        viewHolder.chkChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int checkedNum = 0;
                if (isChecked) {
                    // checkedPositions is created on the first check; the indexOf test with a
                    // boxed Integer keeps each position in it at most once.
                    if (null == checkedPositions) {
                        checkedPositions = new ArrayList<Integer>();
                    }

                    // 检查索引号没在列表中
                    if (-1 == checkedPositions.indexOf(Integer.valueOf(position))) {
                        checkedPositions.add(position);
                    }

                    // 多选的情况下，追加选中数据
                    if (null != checkedFriends) {
                        // checkedFriends is only added to when the caller has set it, and a friend
                        // whose friendId already matches an entry (compared with ==) is not added
                        // again.
                        DX_FriendInfo friend = (DX_FriendInfo) getItem(position);
                        boolean needAdd = true;
                        // 不能进行重复添加
                        for (DX_FriendInfo friendInfo : checkedFriends) {
                            if (friendInfo.friendId == friend.friendId) {
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd) {
                            checkedFriends.add(friend);
                        }
                    }
                } else {
                    if (null != checkedPositions) {
                        // 将列表中的索引号位置删除
                        int idx = checkedPositions.indexOf(position);
                        // idx is a primitive int, so remove deletes the element at that index
                        // rather than an element equal to the position.
                        if (-1 != idx) {
                            checkedPositions.remove(idx);
                        }

                        // 需要将已选中的所有数据中对该数据进行清理
                        if (null != checkedFriends && 0 != checkedFriends.size()) {
                            // 获取真实的数据情况
                            DX_FriendInfo friend = (DX_FriendInfo) getItem(position);
                            // Removes only the first entry whose friendId matches the friend now
                            // at this position.
                            for (int i = 0; i < checkedFriends.size(); ++i) {
                                // 找到了之后需要进行移除
                                if (checkedFriends.get(i).friendId == friend.friendId) {
                                    checkedFriends.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The count is the number of checked positions, or 0 if nothing has ever been
                // checked, and it is broadcast on both check and uncheck.
                if (null != checkedPositions) {
                    checkedNum = checkedPositions.size();
                }

                Intent intent = new Intent("CHECKED_FRIEND_NUM");
                intent.putExtra("intent_key_check_friend_num", checkedNum);
                context.sendBroadcast(intent);
            }
        });

        // 多选模式
        if (choiceMode) {
            viewHolder.chkChoice.setVisibility(View.VISIBLE);

            // 选中好友模式，需要检测是否需要进行选中
            if (checkedFriendMode && null != checkedFriends && 0 != checkedFriends.size()) {
                // With checkedFriendMode and a non-empty checkedFriends, the box is checked only
                // when this friend's id is in that list, and the early return skips the
                // checkedPositions test. Otherwise the state follows checkedPositions, and an
                // unset list leaves the box unchecked.
                boolean isFriendChecked = false;
                for (DX_FriendInfo friend : checkedFriends) {
                    // 选中某个好友
                    if (friend.friendId == friendInfo.friendId) {
                        isFriendChecked = true;
                        break;
                    }
                }
                viewHolder.chkChoice.setChecked(isFriendChecked);

                return convertView;
            }

            // 非选中好友模式，拥有checkedPositions数据需要进行判断是否选中
            if (null != checkedPositions && checkedPositions.contains(position)) {
                viewHolder.chkChoice.setChecked(true);
            } else {
                viewHolder.chkChoice.setChecked(false);
            }
        } else {
            // Outside choiceMode the box is hidden, and its checked state stays as the recycled
            // view had it.
            viewHolder.chkChoice.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivUserHead)
        RoundedImageView ivUserHead;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.chkChoice)
        CheckBox chkChoice;

        /**
         * Butter Knife fills the three fields from the row view, so the layout must contain
         * ivUserHead, tvUserName and chkChoice.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every row reports type 0, so all rows share the list_item_friend layout and any converted
     * view can be reused for any row.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

}
