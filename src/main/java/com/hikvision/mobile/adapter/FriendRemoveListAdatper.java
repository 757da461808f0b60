/*
 * Lists friends for removal, each row showing an avatar, the memo or name, and an always-visible
 * checkbox. Rows use the list_item_friend layout with FriendListAdapter.ViewHolder, so they bind
 * the same views as the friend list. Checking or unchecking a box adds or removes its row index in
 * the public checkedPositions, which is created on the first check. Unlike the friend list, it
 * keeps no friend objects and sends no broadcast, and no setter replaces the list given at
 * construction.
 */
package com.hikvision.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

 public final class FriendRemoveListAdatper extends BaseAdapter implements PinnedSectionListView.PinnedSection {
    // 上下文对象
    Context context = null;
    // 数据集合
    List<DX_FriendInfo> friends;
    // 视图管理器
    LayoutInflater inflater = null;
    // 选中的索引号
    public List<Integer> checkedPositions = null;

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    /**
     * Keeps the given list; getCount and getItem treat null as empty.
     */
    public FriendRemoveListAdatper(Context context, List<DX_FriendInfo> friends) {
        super();
        this.context = context;
        this.friends = friends;
        inflater = LayoutInflater.from(context);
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
     * The row index is used as the id.
     */
    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Recycles convertView through its tag, which holds a FriendListAdapter.ViewHolder, so rows
     * from this adapter carry that holder type.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        FriendListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_friend, parent, false);
            viewHolder = new FriendListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendListAdapter.ViewHolder) convertView.getTag();
        }

        DX_FriendInfo friend = friends.get(position);
        // 头像设置
        Picasso.with(context).cancelRequest(viewHolder.ivUserHead);
        // The cancel above keeps a late load meant for the recycled view's earlier friend from
        // replacing this row's avatar. Without an icon URL, the default header drawable is shown.
        if (null != friend.friendIcon && 0 != friend.friendIcon.length()) {
            Picasso.with(context).load(friend.friendIcon).placeholder(R.drawable.login_header).into(viewHolder.ivUserHead);
        } else {
            viewHolder.ivUserHead.setImageResource(R.drawable.login_header);
        }

        // 好友昵称
        if (null != friend.memo && friend.memo.length() != 0) {
            viewHolder.tvUserName.setText(friend.memo);
        } else {
            viewHolder.tvUserName.setText(friend.friendName);
        }
        // Attached before setChecked below, so the recycled view's old listener is replaced before
        // the state changes, and any change made here records this row's position.
        viewHolder.chkChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (null == checkedPositions) {
                        checkedPositions = new ArrayList<Integer>();
                    }

                    if (-1 == checkedPositions.indexOf(Integer.valueOf(position))) {
                        checkedPositions.add(position);
                    }
                } else {
                    if (null != checkedPositions) {
                        // 将列表中的索引号位置删除
                        int idx = checkedPositions.indexOf(position);
                        // idx is an int, so remove takes out the element at that index, not the
                        // element equal to the position.
                        if (-1 != idx) {
                            checkedPositions.remove(idx);
                        }
                    }
                }

            }
        });

            // The box is always shown and is checked only when the position is in
            // checkedPositions; a null list leaves it unchecked.
            viewHolder.chkChoice.setVisibility(View.VISIBLE);
            if (null != checkedPositions && checkedPositions.contains(position)) {

                viewHolder.chkChoice.setChecked(true);
            } else {
                viewHolder.chkChoice.setChecked(false);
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
    }

    /**
     * Every row is type 0, so all rows share one layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
