/*
 * Lets the user tick friends and go on to share settings, either starting a share or, when opened
 * from the share view with friends already ticked, returning the choice as a result. It starts
 * from the friend list in the FriendListSingle holder and fetches more pages only on a pull from
 * the bottom, writing each loaded page back to the holder. Row taps toggle the row's checkbox, a
 * broadcast carrying the checked count keeps the title current, and the receiver is registered in
 * onResume and unregistered in onPause. The Next button collects the chosen friends and passes
 * them to ShareSettingActivity.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.adapter.FriendListAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.FriendListSingle;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述: 好友列表界面（选择好友 发起分享）
 */
public class FriendListStartShareActivity extends AppCompatActivity {
    @BindView(R.id.rlToolBarBackClickArea) RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarLeft) TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight) TextView tvCustomToolBarRight;//下一步
    @BindView(R.id.prlvFriend) PullToRefreshPinnedSectionListView prlvFriend; //好友列表

    FriendListAdapter adapter = null;
    /**
     * Starts as the holder's list, which may be null; loading creates a list if needed and from
     * then on fills this same object.
     */
    List<DX_FriendInfo> friendList = null;

    /**
     * Friends ticked earlier, passed in from the share view; when non-empty, Next forwards it
     * unchanged instead of reading the adapter's checked positions.
     */
    ArrayList<DX_FriendInfo> checkedFriendList = null;  //选中的待分享的好友
    boolean fromShareView = false; //标识是从shareView过来的这个页面
    /**
     * Count shown in the title at start, e.g. three passed friends give the choose-friend text
     * followed by (3).
     */
    int checkedCount = 0;
    /**
     * Created here and again in onResume if onPause dropped it, so one receiver is registered
     * between each resume and pause.
     */
    BroadcastReceiver checkedFriendReceiver = null; //接收选中好友数量的广播，更新标题
    IntentFilter receiverFilter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list_start_share);
        ButterKnife.bind(this);
        // Reuses the list published by the friend list screen, so nothing is fetched when it is
        // already filled.
        friendList = FriendListSingle.getInstance().getFriendList();
        adapter = new FriendListAdapter(FriendListStartShareActivity.this, friendList);
        fromShareView = getIntent().getBooleanExtra("intent_key_from_share_view_to_friend_checked_view", false);
        if (fromShareView) {
            checkedFriendList = getIntent().getExtras().getParcelableArrayList(
                    "intent_key_checked_friend_from_share_view_data");
        }
        if (checkedFriendList != null) {
            checkedCount = checkedFriendList.size();
        }
        checkedFriendReceiver = new CheckedFriendReceiver();
        receiverFilter = new IntentFilter("CHECKED_FRIEND_NUM");
        tvCustomToolBarLeft.setVisibility(View.VISIBLE);
        tvCustomToolBarLeft.setText(R.string.cancel);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.next_step);
        if (checkedCount == 0) {
            tvCustomToolBarTitle.setText(R.string.choose_friend);
        } else {
            tvCustomToolBarTitle.setText(this.getString(R.string.choose_friend) + "(" + checkedCount + ")");
        }
        rlToolBarBackClickArea.setVisibility(View.GONE);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        //创建刷新图形
        prlvFriend.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.DEFAULT);
                }
            }
        });
        if (fromShareView) {
            // In the share-view case the adapter is given the friends that are already checked.
            adapter.checkedFriendMode = true;
            adapter.checkedFriends = checkedFriendList;
        }
        //上拉加载更多好友
        prlvFriend.setMode(PullToRefreshDefs.PullToRefreshMode.PULL_FROM_END);
        prlvFriend.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(boolean pullFromStart) {
                // Only pulls from the end load, so reset is false on this path and it only
                // appends.
                if (!pullFromStart) {
                    loadFriendList(pullFromStart);
                }
            }
        });

        prlvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getChildAt counts only visible rows, so the adapter position is shifted by the
                // first visible one, e.g. position 12 with row 10 at the top gives child 2; that
                // row's first child is cast to CheckBox and flipped.
                int firstPostion = adapterView.getFirstVisiblePosition();
                RelativeLayout rl = (RelativeLayout) adapterView.getChildAt(position - firstPostion);
                CheckBox cb = (CheckBox) rl.getChildAt(0);
                cb.setChecked(!cb.isChecked());
            }
        });

        ListView lv = prlvFriend.getRefreshableView();
        lv.setAdapter(adapter);
        lv.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
        lv.setDividerHeight(1);
        lv.setBackgroundColor(Color.WHITE);
        // Turns on the adapter's selection display and redraws the rows with it.
        adapter.choiceMode = true;
        adapter.notifyDataSetChanged();
        // With no cached friends, the list is put into its refreshing state to fetch them.
        if (friendList == null
                || friendList.size() == 0) {
            prlvFriend.setRefreshing(true);
        }
    }

    /**
     * 功能描述: 加载好友列表
     *
     * @param reset true-刷新数据 false-加载更多
     */
    private void loadFriendList(final boolean reset) {
        Integer lastFriendId = null;
        int count = 0;
        int pageSize = 20;
        if (null == friendList) {
            friendList = new ArrayList<DX_FriendInfo>();
            count = 0;
        } else {
            count = friendList.size();
        }
        if (reset) {
            // A reset sizes the page as the friend list screen does: more than 50 held gives 50,
            // otherwise 20.
            if (count <= 50) {
                pageSize = 20;
            } else {
                pageSize = 50;
            }
        } else {
            // Loading more sends the last held friend's id as the cursor and asks for 50, e.g.
            // with 50 held it sends the id of item 49.
            if (count > 0) {
                lastFriendId = friendList.get(count - 1).friendId;
            }
            pageSize = 50;
        }
        DXOpenSDK.getInstance().getFriendList(lastFriendId, pageSize, new ApiCallback(FriendListStartShareActivity.this) {
            @Override
            public void onFinished() {
                // The refresh indicator is closed here, on the error path and in
                // onFriendListLoaded alike.
                prlvFriend.onRefreshComplete();
            }

            @Override
            public void handleSuccess(int responseCode, Object response) {
                // friendList is non-null here because the method created it before the request;
                // clearing keeps the same list object the adapter and holder may hold.
                if (reset) {
                    friendList.clear();
                }
                DX_FriendListRspModel model = (DX_FriendListRspModel) response;
                List<DX_FriendInfo> newFriends = model.friendList;
                if (null == newFriends) {
                    // 获取数据错误
                    ToastUtil.show(FriendListStartShareActivity.this, "获取数据失败");
                } else if (newFriends.size() > 0) {
                    // New friends are appended, so after a reset the list holds only this page.
                    friendList.addAll(newFriends);
                }
                // Runs for every successful reply, empty or not, so the holder and the adapter
                // follow the current list.
                onFriendListLoaded(reset);
            }

            @Override
            public void handleError(int errorReason, String errorDescription) {
                ToastUtil.show(FriendListStartShareActivity.this, errorDescription + "(" + errorReason + ")");
                prlvFriend.onRefreshComplete();
            }
        });
    }

    /**
     * 好友列表获取完毕调用
     *
     * @param reset 重置（下拉刷新） 还是追加更多（上拉加载）
     */
    private void onFriendListLoaded(boolean reset) {
        prlvFriend.onRefreshComplete();
        FriendListSingle.getInstance().setFriendList(friendList);
        //下拉刷新 刷新完成的同时 需要设置刷新时间
        if (reset) {
            //获取时间采用24小时格式
            CharSequence sTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                    new Date());
            for (LoadingLayout layout : prlvFriend.getLoadingLayouts(true, false).layouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + sTime);
            }
            //设置底部加载更多可用
            prlvFriend.setFooterRefreshEnabled(true);
        }
        if (null != adapter) {
            adapter.setFriends(friendList);
        }
    }

    @OnClick({R.id.tvCustomToolBarLeft, R.id.tvCustomToolBarRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCustomToolBarRight://下一步
                //跳转分享分享类型选择界面
                Bundle b = new Bundle();
                //传给下一个界面的待分享好友
                ArrayList<DX_FriendInfo> nextSendFriends = null;
                // Without a preset list, the chosen friends are rebuilt from the adapter's checked
                // positions, e.g. positions 0 and 3 give friends 0 and 3 in that order; with none
                // checked an empty list is passed.
                if (checkedFriendList == null || checkedFriendList.size() == 0) {
                    //思路：创建新的可查看的好友列表，遍历adapter中选中的position，根据position找到好友列表中的好友，加入新的可查看的好友列表
                    List<Integer> checkedIndex = adapter.checkedPositions;
                    nextSendFriends = new ArrayList<DX_FriendInfo>();
                    if (checkedIndex != null) {
                        for (int i : checkedIndex) {
                            nextSendFriends.add(friendList.get(i));
                        }
                    }
                    b.putParcelableArrayList("intent_key_checked_friend_info_list", nextSendFriends);
                } else {
                    nextSendFriends = checkedFriendList;
                    b.putParcelableArrayList("intent_key_checked_friend_info_list", nextSendFriends);
                }

                Intent i = new Intent(FriendListStartShareActivity.this, ShareSettingActivity.class);
                i.putExtras(b);
                i.putExtra(IntentKeys.shareSettingFrom, 3);
                // From the share view the same intent goes back as the result instead of opening a
                // new screen; either way this screen closes.
                if (fromShareView) {
                    setResult(Activity.RESULT_OK, i);
                } else {
                    startActivity(i);
                }
                finish();
                break;
            case R.id.tvCustomToolBarLeft://取消
                finish();
                break;
        }
    }

    /**
     * 功能描述: 接收选中好友数量变化的广播，并更新标题中的好友选择数
     */
    final class CheckedFriendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count reads as 0, which shows the bare title.
            int checkedNum = intent.getIntExtra("intent_key_check_friend_num", 0);
            String title = FriendListStartShareActivity.this.getString(R.string.choose_friend);
            if (checkedNum > 0) {
                title += "(" + checkedNum + ")";
            }
            tvCustomToolBarTitle.setText(title);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is dropped after unregistering and rebuilt in onResume.
        unregisterReceiver(checkedFriendReceiver);
        checkedFriendReceiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkedFriendReceiver == null) {
            checkedFriendReceiver = new CheckedFriendReceiver();
        }
        // Registered only while the screen is resumed, so count broadcasts sent while it is paused
        // do not change the title.
        registerReceiver(checkedFriendReceiver, receiverFilter);
    }
}
