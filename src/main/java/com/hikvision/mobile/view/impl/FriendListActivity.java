/*
 * Shows friends fetched page by page from DXOpenSDK in a pull-to-refresh list or, when the intent
 * sets the show-more flag, a fixed list passed in the intent, with paging and adding friends
 * turned off. A pull calls loadFriendList, whose callback replaces or extends friendList and hands
 * it to onFriendListLoaded, which updates the adapter and publishes the list to the
 * FriendListSingle holder. That holder is shared with other screens: onResume reads it back and
 * onDestroy clears it. Tapping a row opens the friend's details, and the toolbar opens sharing or
 * adding a friend.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.model.DX_FriendInfo;
import com.hikvision.mobile.adapter.FriendListAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.FriendListSingle;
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
 * 功能描述: 好友列表界面
 */
public class FriendListActivity extends AppCompatActivity {
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea; //菜单
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle; //标题
    @BindView(R.id.tvCustomToolBarRight) TextView tvCustomToolBarRight; //发起分享
    @BindView(R.id.prlvFriend) PullToRefreshPinnedSectionListView prlvFriend; //好友列表
    @BindView(R.id.llNoFriend) RelativeLayout llNoFriend; //无好友
    @BindView(R.id.rlAddNewFriendClickArea) RelativeLayout rlAddNewFriendClickArea; //添加好友面板显示区

    /**
     * Current friends shown; replaced by the intent list, by a fresh page on refresh, or by the
     * shared holder's list in onResume, so code must re-read this field rather than keep its own
     * reference.
     */
    List<DX_FriendInfo> friendList = null; //好友列表
    FriendListAdapter adapter = null;
    /**
     * True when the intent carries a fixed list to show; it turns off paging and the add-friend
     * panel, and makes onResume only redisplay that list.
     */
    private boolean showMoreFriend = false;//显示更多好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        friendList = new ArrayList<DX_FriendInfo>();
        // The adapter starts with this empty list; when the show-more list replaces friendList
        // below, the adapter only gets it once onResume calls setFriends.
        adapter = new FriendListAdapter(FriendListActivity.this, friendList);
        Intent i = getIntent();
        showMoreFriend = i.getBooleanExtra("intent_key_show_more_friend", false);
        if (showMoreFriend) {
            Bundle b = i.getExtras();
            // Show-more mode takes its list from the extras; nothing is fetched for it because
            // pulling is disabled below.
            friendList = b.getParcelableArrayList("intent_key_more_friend_data");
        }
        tvCustomToolBarTitle.setText(R.string.friend_list);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.share_device_from_friend);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        prlvFriend.setEmptyView(llNoFriend);
        //创建刷新图形
        prlvFriend.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                // Header layouts must be PullToRefreshHeader, because onFriendListLoaded casts the
                // header layouts to that type to set their refresh time.
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.DEFAULT);
                }
            }
        });
        if (showMoreFriend) {
            rlAddNewFriendClickArea.setVisibility(View.GONE);
            prlvFriend.setMode(PullToRefreshDefs.PullToRefreshMode.DISABLED);
        } else {
            // BOTH lets a pull from the top reload from the start and a pull from the bottom fetch
            // the next page; onRefresh forwards which end was pulled as the reset flag.
            prlvFriend.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        }
        prlvFriend.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(boolean pullFromStart) {
                loadFriendList(pullFromStart);
            }
        });
        prlvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Ignores taps when there is no list or no friend at the tapped position.
                if (null == friendList || position >= friendList.size()) {
                    return;
                }
                DX_FriendInfo f = friendList.get(position);
                Intent i = new Intent(FriendListActivity.this, FriendDetailActivity.class);
                i.putExtra("USER_NAME", f.friendName);
                i.putExtra("USER_NICK_NAME", f.memo);
                i.putExtra("USER_ICON", f.friendIcon);
                i.putExtra("USER_PHONE", f.phoneNo);
                i.putExtra("FRIEND_ID", f.friendId);
                i.putExtra("FRIEND_POSITION", position);
                startActivity(i);
            }
        });
        ListView lv = prlvFriend.getRefreshableView();
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setDividerHeight(1);
        lv.setBackgroundColor(Color.WHITE);
        if (!showMoreFriend) {
            // Puts the list into its refreshing state on open when friends are fetched rather than
            // passed in.
            prlvFriend.setRefreshing(true);
        }
    }

    /**
     * 功能描述: 加载好友列表
     *
     * @param reset true-刷新数据 false-加载更多
     */
    private void loadFriendList(final boolean reset) {
        // Paging cursor: null asks for the first page, otherwise it is the id of the last friend
        // already loaded.
        Integer lastFriendId = null;
        int count = 0;
        int pageSize = 20;
        if (null == friendList) {
            friendList = new ArrayList<DX_FriendInfo>();
            count = 0;
        } else {
            count = friendList.size();
        }
        // A reset fetches from the start and sizes the page by what is held, e.g. 60 friends
        // loaded gives pageSize 50, while 30 gives 20.
        if (reset) {
            if (count <= 50) {
                pageSize = 20;
            } else {
                pageSize = 50;
            }
        } else {
            // Loading more continues after the last friend held, e.g. with 20 loaded it sends the
            // id of item 19 and asks for 20 more; with none loaded the cursor stays null.
            if (count > 0) {
                lastFriendId = friendList.get(count - 1).friendId;
            }
            pageSize = 20;
        }
        DXOpenSDK.getInstance().getFriendList(lastFriendId, pageSize, new ApiCallback(FriendListActivity.this) {
            @Override
            public void onFinished() {
                // The refresh indicator is closed here, on the error path and in
                // onFriendListLoaded alike.
                prlvFriend.onRefreshComplete();
            }

            @Override
            public void handleSuccess(int responseCode, Object response) {
                // A reset empties the old list first, so an empty or missing reply leaves no
                // friends rather than stale ones.
                if (reset && null != friendList) {
                    friendList.clear();
                }
                DX_FriendListRspModel model = (DX_FriendListRspModel) response;
                List<DX_FriendInfo> newFriends = model.friendList;
                if (null == newFriends) {
                    // 获取数据错误
                    ToastUtil.show(FriendListActivity.this, "获取数据失败");
                } else if (newFriends.size() > 0) {
                    if (reset) {
                        // On reset the reply's list object itself becomes friendList; on load more
                        // its items are appended one by one in order.
                        friendList = newFriends;
                    } else {
                        int size = newFriends.size();
                        if (null == friendList) {
                            friendList = new ArrayList<DX_FriendInfo>();
                        }
                        for (int i = 0; i < size; i++) {
                            friendList.add(newFriends.get(i));
                        }
                    }
                }
                // Runs for every successful reply, even a null or empty one, so the adapter and
                // the shared holder follow the cleared or extended list.
                onFriendListLoaded(reset);
            }

            @Override
            public void handleError(int errorReason, String errorDescription) {
                ToastUtil.show(FriendListActivity.this, errorDescription + "(" + errorReason + ")");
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
        // Publishes the list to the shared holder that the share screen starts from and that
        // onResume reads back.
        FriendListSingle.getInstance().setFriendList(friendList);
        //下拉刷新 刷新完成的同时 需要设置刷新时间
        if (reset) {
            //获取时间采用24小时格式
            CharSequence sTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                    new Date());
            // These layouts are cast to PullToRefreshHeader, which holds because the creator in
            // onCreate makes that type for headers; after a reset, loading more from the footer is
            // enabled again.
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

    @Override
    protected void onDestroy() {
        // Clears the shared list when this screen is destroyed, so a later screen does not start
        // from these friends.
        FriendListSingle.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume see an ADD_AND_RETURN flag sent to this already
        // running screen.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show-more mode only pushes its fixed list to the adapter, which is how the list taken
        // from the extras in onCreate reaches it.
        if (showMoreFriend && null != adapter) {
            adapter.setFriends(friendList);
        } else {
            boolean addAndReturn = getIntent().getBooleanExtra("ADD_AND_RETURN", false);
            if (addAndReturn) {
                // After a friend was added, a full refresh is started to fetch the new list.
                prlvFriend.setRefreshing(true);
            } else {
                // Otherwise the shared holder's list is adopted, so a list set by another screen
                // shows up here; a null holder list keeps the current one.
                List<DX_FriendInfo> l = FriendListSingle.getInstance().getFriendList();
                if (null != l && null != adapter) {
                    friendList = l;
                    adapter.setFriends(friendList);
                }
            }
        }
    }

    @OnClick({R.id.tvCustomToolBarRight, R.id.rlAddNewFriendClickArea, R.id.rlToolBarBackClickArea})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToolBarBackClickArea://后退
                this.finish();
                break;
            case R.id.tvCustomToolBarRight://发起分享
                // Sharing needs at least one friend; the share screen starts from the shared
                // holder's list.
                if (friendList == null || friendList.size() == 0) {
                    Toast.makeText(FriendListActivity.this, R.string.without_friend_tips, Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(FriendListActivity.this, FriendListStartShareActivity.class));
                }
                break;
            case R.id.rlAddNewFriendClickArea://添加好友
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
        }
    }
}
