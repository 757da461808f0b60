/*
 * Shows the shares other users have given to this account in a pull-to-refresh list, fetched 20 at
 * a time from DXOpenSDK.getShareToMe. Pulling down clears shareList and reloads from the start.
 * Pulling up asks for the next page using the last item's shareId, and the result is appended to
 * shareList, which the adapter reads directly. When a page comes back short, load-more is switched
 * off and a no-more footer is shown. A receiver registered in onResume and unregistered in
 * onDestroy removes a share from the list when the detail screen reports that the user quit it.
 */
package com.hikvision.mobile.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.model.DX_ShareInfo;
import com.hikvision.mobile.adapter.ShareListAdapter;
import com.hikvision.mobile.base.ApiCallback;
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
 * 分享给我的界面-fragment实现
 */
public class ShareToMeFragmentImpl extends Fragment {

    @BindView(R.id.lvShareList)
    PullToRefreshPinnedSectionListView lvShareList;
    @BindView(R.id.llNoShare)
    RelativeLayout llNoShare;
    @BindView(R.id.ivNoShare)
    ImageView ivNoShare;
    View footerView;

    ShareListAdapter adapter;
    /**
     * This is the same list object the adapter displays (it is assigned in onCreateView), so
     * changes here need only notifyDataSetChanged.
     */
    List<DX_ShareInfo> shareList = new ArrayList<DX_ShareInfo>();
    /**
     * True when the last page came back full (exactly 20 items), which means another page may
     * exist.
     */
    boolean hasMore = false;
    /**
     * Lets only the first onResume start a load; later resumes keep the current list.
     */
    private boolean firstLoad = true;
    private ShareReceiver shareReceiver = new ShareReceiver();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        ButterKnife.bind(this, view);

        adapter = new ShareListAdapter(getActivity());
        adapter.shares = shareList;
        lvShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows at or beyond the data size, such as the added footer, are not shares and
                // are ignored.
                if (position < shareList.size()) {
                    // 分享给我的详情：只能退出分享
                    Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                    intent.putExtra(IntentKeys.shareInfo, (Parcelable) shareList.get(position));
                    intent.putExtra(IntentKeys.shareDetailFrom, 1);
                    startActivity(intent);
                }
            }
        });

        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView after an adapter is set; a refresh removes it again.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        lvShareList.getRefreshableView().addFooterView(footerView);
        lvShareList.setAdapter(adapter);
        lvShareList.setEmptyView(llNoShare);
        lvShareList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean isHeader) {
                return isHeader ? new PullToRefreshHeader(context)
                        : new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.SHARE_LIST);
            }
        });
        // BOTH enables the pull-down refresh and the pull-up load-more, which onRefresh tells
        // apart by its flag.
        lvShareList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        lvShareList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(final boolean pullToRefresh) {
                // null requests the list from the start. For load-more, the last item's shareId is
                // sent as sinceId; a list ending at shareId 87 sends 87.
                Integer sinceId = null;
                if (pullToRefresh) {
                    // A refresh empties the list before the request, so a failed refresh leaves no
                    // rows.
                    shareList.clear();
                    adapter.notifyDataSetChanged();
                } else if (shareList.size() > 0) {
                    sinceId = shareList.get(shareList.size() - 1).shareId;
                }
                // The page size 20 must stay equal to the 20 used for hasMore below.
                DXOpenSDK.getInstance().getShareToMe(sinceId, 20, new ApiCallback(getActivity()) {
                    @Override
                    public void onFinished() {
                        finishLoad(pullToRefresh);
                    }

                    @Override
                    public void handleSuccess(int code, Object cbData) {
                        List<DX_ShareInfo> newData = ((DX_ShareListRspModel) cbData).shareList;
                        if (newData != null && newData.size() > 0) {
                            shareList.addAll(newData);
                        }
                        // For example, 20 items give true, 7 give false, and a null list gives
                        // false.
                        hasMore = newData != null && newData.size() == 20;
                        lvShareList.onRefreshComplete();
                        //下拉刷新时需要更改更新时间
                        if (pullToRefresh) {
                            CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                            // Stamps every header loading layout with the refresh time. The cast
                            // relies on the creator above making the headers PullToRefreshHeader.
                            for (LoadingLayout layout : lvShareList.getLoadingLayouts(true, false).layouts) {
                                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + time);
                            }
                            // A refresh re-enables load-more and drops the no-more footer first,
                            // so the add below never leaves two footers.
                            lvShareList.setFooterRefreshEnabled(true);
                            lvShareList.getRefreshableView().removeFooterView(footerView);
                        }
                        // A short page ends paging: load-more is turned off and the no-more footer
                        // is shown.
                        if (!hasMore) {
                            lvShareList.setFooterRefreshEnabled(false);
                            lvShareList.getRefreshableView().addFooterView(footerView);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleError(int errorCode, String errorMsg) {
                        // On failure the list keeps what it had (nothing after a refresh), and
                        // only the loading state is ended.
                        ToastUtil.show(getActivity(), errorMsg);
                        finishLoad(pullToRefresh);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Ends the pull indicator. After a refresh it also removes the no-more footer, which ListView
     * ignores if the footer is not attached.
     */
    public final void finishLoad(boolean pullToRefresh) {
        lvShareList.onRefreshComplete();
        if (pullToRefresh) {
            lvShareList.getRefreshableView().removeFooterView(footerView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onResume.
        getActivity().unregisterReceiver(shareReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("broad_cast_refresh_sharetome_list");
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts from this
        // app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(shareReceiver, filter);
        }
        if (firstLoad) {
            lvShareList.setRefreshing(true);
            firstLoad = false;
        }
    }

    /**
     * 退出分享后（分享详情界面发出），从列表中移除该分享
     */
    final class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches by shareId and removes only the first match. A broadcast without a share
            // extra, or for a share that is not in the list, changes nothing.
            DX_ShareInfo quitShareInfo = intent.getParcelableExtra(IntentKeys.shareInfo);
            if (quitShareInfo == null) {
                return;
            }
            for (int i = 0; i < shareList.size(); i++) {
                if (shareList.get(i).shareId == quitShareInfo.shareId) {
                    shareList.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
