/*
 * Shows the user's shares in a list that refreshes in both directions. Pulling down clears the
 * list and fetches the first page. Pulling up fetches the next 20 items after the last shareId
 * held. The adapter reads the same shareList the callbacks fill, and a "no more" footer marks the
 * end once a short page arrives. A broadcast receiver, registered on first resume and unregistered
 * in onDestroy, lets other screens replace, remove or reload entries.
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
 * 我的分享界面-fragment实现
 */
public class MyShareFragmentImpl extends Fragment {

    @BindView(R.id.lvShareList)
    PullToRefreshPinnedSectionListView lvShareList;
    @BindView(R.id.llNoShare) RelativeLayout llNoShare;
    @BindView(R.id.ivNoShare) ImageView ivNoShare;
    /**
     * The "no more" footer view: added when a page comes back with fewer than 20 items, and
     * removed when a pull-down refresh finishes.
     */
    View footerView;
    
    ShareListAdapter adapter;
    /**
     * The adapter holds this same list, so changes made here only appear after
     * notifyDataSetChanged.
     */
    List<DX_ShareInfo> shareList = new ArrayList<DX_ShareInfo>();
    /**
     * True only when the last page held exactly 20 items.
     */
    boolean hasMore = false;
    private boolean firstLoad = true;
    private ShareReceiver shareReceiver = new ShareReceiver();
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        ButterKnife.bind(this, view);
        
        //使用Pinned-seciton
        adapter = new ShareListAdapter(getActivity());
        adapter.shares = shareList;
        lvShareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, final View view, int position,
                    long id) {
                // Clicks whose position falls outside shareList open nothing.
                if (position < shareList.size()) {
                    Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
                    intent.putExtra(IntentKeys.shareInfo, (Parcelable) shareList.get(position));
                    startActivity(intent);
                }
            }
        });
        
        footerView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        // Added before setAdapter, since older ListView versions reject footers added after an
        // adapter is set.
        lvShareList.getRefreshableView().addFooterView(footerView);
       
        lvShareList.setAdapter(adapter);
        lvShareList.setEmptyView(llNoShare);

        // The success callback casts header layouts to PullToRefreshHeader, which holds only
        // because this creator builds headers of that type.
        lvShareList.setLoadingLayoutCreator(
                new PullToRefreshBase.LoadingLayoutCreator() {
                    @Override
                    public LoadingLayout create(Context context, boolean isHeader) {
                        return isHeader ? new PullToRefreshHeader(context)
                                : new FooterLoadingLayout(context,
                                        FooterLoadingLayout.FooterLoadingStyle.SHARE_LIST);
                    }
                });
        lvShareList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        lvShareList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            // pullToRefresh true means a pull-down, which empties the list and passes sinceId
            // null. Otherwise the last item's shareId is passed: after one page of 20, the 20th
            // item's id asks for the page after it.
            @Override public void onRefresh(final boolean pullToRefresh) {
                Integer sinceId = null;
                if (pullToRefresh) {
                    if (shareList != null) {
                        shareList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else if (shareList != null && shareList.size() > 0) {
                    sinceId = shareList.get(shareList.size() - 1).shareId;
                }

                DXOpenSDK.getInstance()
                        .getMyShare(sinceId, 20, //一页显示20个
                                new ApiCallback(getActivity()) {
		                            @Override public void onFinished() {
		                                finishLoad(pullToRefresh);
		                            }
		
		                            @Override
		                            public void handleSuccess(int code, Object cbData) {
		                                DX_ShareListRspModel data = (DX_ShareListRspModel) cbData;
		                                List<DX_ShareInfo> newData = data.shareList;
		                                if (newData != null && newData.size() > 0) {
		                                    shareList.addAll(newData);
                                        }
		
		                                // A full page of 20 assumes more may follow. With exactly
		                                // 40 shares, the third pull-up returns none and only then
		                                // sets hasMore to false.
		                                if (newData != null&&newData.size()== 20) {
		                                    hasMore = true;
		                                } else {
		                                    hasMore = false;
                                        }
		                                
                                        lvShareList.onRefreshComplete();
                                        //下拉刷新时需要更改更新时间
                                        if (pullToRefresh){
                                            CharSequence dateFormat =
                                                    DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                                            new Date());
                                            for (LoadingLayout loadingLayout : lvShareList
                                                    .getLoadingLayouts(true, false).layouts) {
                                                PullToRefreshHeader h =
                                                        (PullToRefreshHeader) loadingLayout;
                                                h.setLastRefreshTime(":" + dateFormat);
                                            }

                                            lvShareList.setFooterRefreshEnabled(true);
                                            lvShareList.getRefreshableView().removeFooterView(footerView);
                                        }
		                                
		                                // At the end of the data, pull-up loading is turned off
		                                // and the footer is shown instead.
		                                if (hasMore == false) {
                                            lvShareList.setFooterRefreshEnabled(false);
                                            lvShareList.getRefreshableView().addFooterView(footerView);
		                                }
		                                adapter.notifyDataSetChanged();
		                            }
		
		                            @Override
		                            public void handleError(int errorCode, String errorMsg) {
		                                // On error the list keeps what it has, which after a
		                                // pull-down is already empty.
		                                ToastUtil.show(getActivity(), errorMsg);
		                                finishLoad(pullToRefresh);
		                            }
		                        });
            }
        });

        return view;
    }

    /**
     * Ends the refresh state; after a pull-down it also drops the "no more" footer.
     */
    public final void finishLoad(boolean pullToRefresh) {
        lvShareList.onRefreshComplete();
        if(pullToRefresh) {
            lvShareList.getRefreshableView().removeFooterView(footerView);
        }
    }
    
    /**
     * Undoes the registration made on the first onResume.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(shareReceiver);
    }

    @Override public void onResume() {
        super.onResume();
        // Registered once, on the first resume; onDestroy unregisters it.
        if (firstLoad == true) {
            IntentFilter filter = new IntentFilter("broad_cast_refresh_myshare_list");
            // On API 33 and above the receiver is registered as not exported, so broadcasts from
            // other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(shareReceiver, filter);
            }
        }
        
        if (firstLoad == true) {
            // Puts the list into its refreshing state once; after this firstLoad stays false, so
            // later resumes neither register nor refresh again.
            lvShareList.setRefreshing(true);
            firstLoad = false;
        }
    }

    /**
     * Acts only when the intent carries a share info. The option extra, default 0, selects the
     * action: 0 replaces the entry with the same shareId, 1 removes it, and 2 reloads the whole
     * list. Other values do nothing.
     */
    final class ShareReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            DX_ShareInfo refreshShareInfo = intent.getParcelableExtra(IntentKeys.shareInfo);
            int option = intent.getIntExtra("intent_key_refresh_myshare_list_option", 0);

            if (refreshShareInfo != null) {
                //Modify ShareInfo
                if (option == 0) {
                    new StringBuilder("modifyShareInfo shareId").append(refreshShareInfo.shareId);
                    if (shareList != null) {
                        int len = shareList.size();
                        for (int i = 0; i < len; i++) {
                            new StringBuilder("shareId:").append(shareList.get(i).shareId);

                            // Only the first entry with a matching shareId is replaced.
                            if (shareList.get(i).shareId == refreshShareInfo.shareId) {
                                shareList.set(i, refreshShareInfo);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else if (option == 1) {
                    new StringBuilder("deleteShareInfo shareId").append(refreshShareInfo.shareId);

                    if (shareList != null) {
                        int len = shareList.size();
                        for (int i = 0; i < len; i++) {
                            if (shareList.get(i).shareId == refreshShareInfo.shareId) {
                                shareList.set(i, refreshShareInfo);
                                // The break right after the removal matters, because len is now
                                // stale and later indexes have shifted.
                                shareList.remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else if (option == 2) {
                    // Even a reload needs a non-null share info in the intent, because of the
                    // check above.
                    lvShareList.setRefreshing(true);
                }
            }
        }
    }
}
