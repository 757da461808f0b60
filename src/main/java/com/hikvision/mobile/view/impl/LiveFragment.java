/*
 * Shows live streams grouped by category, with one two-column pull-to-refresh grid and one tab for
 * each category. onCreateView asks DXOpenSDK for the category list. On success it builds an
 * adapter, a live list and a grid for each category, all at the same index. After a 100 ms delay
 * it measures the tab strip and lays out as many tabs as fit, and the remaining tabs appear when
 * the "more" area is toggled. A tab click swaps which grid is visible and sets the new grid
 * refreshing. A grid's onRefresh calls loadLiveList, which replaces or extends that category's
 * list and hands it to its adapter. The click and refresh paths share selectedTab and previousTab.
 */
package com.hikvision.mobile.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveClassListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_LiveClassInfo;
import com.hikvision.dxopensdk.model.DX_LiveInfo;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.adapter.LiveAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.bean.LiveClassify;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.LiveDialog;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshGridView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class LiveFragment extends Fragment {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.llClassify)
    LinearLayout llClassify;
    @BindView(R.id.llMoreClickArea)
    LinearLayout llMoreClickArea;
    @BindView(R.id.ivMoreTabs)
    ImageView ivMoreTabs;
    @BindView(R.id.wantLiveClickArea)
    LinearLayout wantLiveClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * One live list per category, indexed like classList, adapters and gridViews, so one position
     * picks matching entries in all four lists.
     */
    List<List<DX_LiveInfo>> liveLists = null;
    List<DX_LiveClassInfo> classList = null;
    List<LiveAdapter> adapters = null;
    List<PullToRefreshGridView> gridViews = null;

    /**
     * Starts empty here and is passed to LiveDialog when the want-live area is clicked.
     */
    List<DX_CameraInfo> cameras=null;

    /**
     * Tabs per row; stays 0 until the delayed layout runnable has measured llClassify.
     */
    int visibleTabCount = 0;
    int classifyWidth;
    /**
     * True while llClassify holds only the first row of tabs; moreClickListener flips it.
     */
    boolean tabsCollapsed = true;
    /**
     * Index of the shown category; checks against -1 elsewhere treat that value as no selection.
     */
    int selectedTab = 0;
    /**
     * Set by tabClickListener just before selectedTab changes, so onRefresh can hide the grid that
     * was shown before.
     */
    int previousTab = 0;
    int moreAreaWidth;

    int margin;
    int padding;
    int textSize;
    int tabHeight;
    /**
     * Starts as 50 dp in pixels and is widened in the overflow branch so the visible tabs share
     * the remaining width evenly.
     */
    int tabWidth;

    View.OnClickListener tabClickListener;
    View.OnClickListener moreClickListener;

    LiveDialog liveDialog = null;

    /**
     * The position is stored as the view's tag; tabClickListener reads it back to pick the grid
     * and finds the old tab by it to reset its colour.
     */
    private TextView createTabView(String text, int position) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, tabHeight));
        textView.setPadding(padding, padding, 0, padding);
        textView.setText(text);
        if (selectedTab == position) {
            textView.setTextColor(getResources().getColor(R.color.theme_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
        }

        textView.setTextSize(15);
        // Reads the field at creation time, so tabClickListener must already be assigned when tabs
        // are built.
        textView.setOnClickListener(tabClickListener);
        textView.setTag(position);
        return textView;
    }

    /**
     * Collapses by firing the "more" area's own click handler, so state and arrow icon stay in
     * step; does nothing if already collapsed.
     */
    public final void collapseClassify() {
        if (!tabsCollapsed) {
            llMoreClickArea.performClick();
        }
    }

    /**
     * 加载直播列表
     *
     * @param isRefresh true 刷新，false 加载更多
     * @param position  分类位置
     */
    public final void loadLiveList(final boolean isRefresh, final int position) {
        // Before the category request succeeds classList is null, so early refresh calls return
        // here without a request.
        if (classList == null || classList.size() <= position) {
            return;
        }

        // 视频类别ID
        int liveClassId = classList.get(position).classId;
        // 当前列表的视频数量
        int currentListLiveNumber = 0;
        if (liveLists != null && liveLists.size() > position && liveLists.get(position) != null) {
            currentListLiveNumber = liveLists.get(position).size();
        }

        // 获取实况列表的数量
        int size;
        // 当前列表中最后一个直播的ID
        Integer lastId;
        // 刷新时从头获取，加载更多时从最后一个直播之后获取
        if (isRefresh) {
            // Refresh size depends on what is loaded: 0 or 35 items request 20, 60 items request
            // 50; the result replaces the list, so a longer list shrinks to that page.
            if (currentListLiveNumber != 0) {
                lastId = null;
                if (currentListLiveNumber > 50) {
                    size = 50;
                } else {
                    size = 20;
                }
            } else {
                lastId = null;
                size = 20;
            }
        } else {
            // Load-more pages are 20 items, continuing after the liveId of the current last item;
            // with an empty list it starts from the beginning.
            size = 20;
            if (currentListLiveNumber > 0) {
                lastId = liveLists.get(position).get(currentListLiveNumber - 1).liveId;
            } else {
                lastId = null;
            }
        }

        // 调用获取实况（直播）列表接口
        DXOpenSDK.getInstance().getLiveList(lastId, size, liveClassId, new ApiCallback(getActivity()) {
            @Override
            public void onFinished() {
                // Ends the refresh animation of the currently selected grid, which can differ from
                // position if the tab changed during the request.
                stopRefresh();
            }

            @Override
            public void handleSuccess(final int apiId, final Object model) {
                DX_LiveListRspModel liveListModel = (DX_LiveListRspModel) model;
                List<DX_LiveInfo> lives = liveListModel.liveList;
                if (isRefresh) {
                    // Remove then add at the same index keeps every list aligned with its
                    // category.
                    liveLists.remove(position);
                    liveLists.add(position, lives);
                } else {
                    // Appends into the existing list object, so re-inserting it at position puts
                    // back the same, now longer, list.
                    List<DX_LiveInfo> temp = liveLists.get(position);
                    for (DX_LiveInfo live : lives) {
                        temp.add(live);
                    }
                    liveLists.remove(position);
                    liveLists.add(position, temp);
                }

                gridViews.get(position).onRefreshComplete();

                if (isRefresh) {
                    CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    // Stamps the current time on each header layout; the cast holds because the
                    // loading-layout creator makes PullToRefreshHeader for headers.
                    for (LoadingLayout loadingLayout : gridViews.get(position)
                            .getLoadingLayoutProxy(true, false).loadingLayouts) {
                        PullToRefreshHeader refreshHeader = (PullToRefreshHeader) loadingLayout;
                        refreshHeader.setLastRefreshTime(":" + time);
                    }
                    // Turns footer loading back on after a refresh so the user can pull up for
                    // more.
                    gridViews.get(position).setFooterRefreshEnabled(true);
                }

                LiveAdapter adapter = adapters.get(position);
                // The adapter receives the list reference itself, then is told to redraw.
                adapter.lives = liveLists.get(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleError(final int apiId, final String errorMessage) {
                ToastUtil.showToast(getActivity(), "获取直播数据失败: " + errorMessage);
                stopRefresh();
            }
        });
    }

    /**
     * Acts on selectedTab's grid, so gridViews must already hold an entry at that index.
     */
    public final void stopRefresh() {
        gridViews.get(selectedTab).onRefreshComplete();
    }

    /**
     * Reloads the selected category from its start.
     */
    public final void refreshCurrentLives() {
        loadLiveList(true, selectedTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, view);

        margin = DensityUtil.dp2px(getActivity(), 10);
        padding = DensityUtil.dp2px(getActivity(), 10);
        // Converts 15 sp to pixels with rounding: at scaledDensity 3, 15 × 3 + 0.5 = 45.5,
        // truncated to 45.
        textSize = (int) (15 * getActivity().getResources().getDisplayMetrics().scaledDensity + 0.5f);
        tabHeight = DensityUtil.dp2px(getActivity(), 40);
        tabWidth = DensityUtil.dp2px(getActivity(), 50);

        // Created empty before the category request so the success callback can add to them.
        liveLists = new ArrayList<>();
        gridViews = new ArrayList<>();
        adapters = new ArrayList<>();
        cameras = new ArrayList<>();

        // 调用获取直播（实况）分类列表接口
        DXOpenSDK.getInstance().getLiveClassList(new ApiCallback(getActivity()) {
            @Override
            public void onFinished() {
            }

            @Override
            public void handleSuccess(final int apiId, final Object model) {
                // 保存直播分类列表
                DX_LiveClassListRspModel liveClassListModel =
                        (DX_LiveClassListRspModel) model;
                // The list is stored in the LiveClassify singleton and read back, so classList is
                // whatever the singleton returns.
                LiveClassify.getInstance().setData(liveClassListModel.liveClassList);
                classList = LiveClassify.getInstance().getData();

                // 初始化视频列表model集合
                if (classList == null || classList.size() == 0) {
                    // With no categories, no grids, tabs or delayed layout are created.
                    return;
                }

                // Each pass adds one adapter, one list and one grid at index i, keeping the
                // parallel lists aligned.
                for (int i = 0; i < classList.size(); i++) {
                    LiveAdapter adapter = new LiveAdapter(getActivity());
                    adapters.add(adapter);

                    List<DX_LiveInfo> temp = new ArrayList<>();
                    liveLists.add(temp);

                    final PullToRefreshGridView gridView = new PullToRefreshGridView(getActivity());

                    final GridView realGv = gridView.getRefreshableView();
                    realGv.setNumColumns(2);

                    // 设置GridView属性：宽、高、拉动方式
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    realGv.setAdapter(adapter);

                    // 每个分类一个GridView，默认隐藏
                    gridView.setVisibility(View.GONE);
                    gridView.setLayoutParams(params);
                    // Headers become PullToRefreshHeader and footers a grid-style
                    // FooterLoadingLayout.
                    gridView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
                        @Override
                        public LoadingLayout createLoadingLayout(
                                Context context, boolean headerOrFooter) {
                            LoadingLayout result;
                            if (headerOrFooter) {
                                result = new PullToRefreshHeader(context);
                            } else {
                                result = new FooterLoadingLayout(context,
                                        FooterLoadingLayout.FooterLoadingStyle.GRID);
                            }
                            return result;
                        }
                    });

                    // 设置GridView刷新模式、刷新监听器、点击监听器
                    gridView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<GridView>() {
                        // Ignores which grid fired: it shows selectedTab's grid, hides
                        // previousTab's, and passes the flag on as isRefresh, so false appends the
                        // next page.
                        @Override
                        public void onRefresh(final boolean refreshByUser) {
                            // 刷新指定位置
                            gridViews.get(previousTab).setVisibility(View.GONE);
                            gridViews.get(selectedTab).setVisibility(View.VISIBLE);

                            loadLiveList(refreshByUser, selectedTab);
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(final AdapterView<?> parent, final View view,
                                                final int position, final long id) {
                            // The clicked grid's index in gridViews picks the category list;
                            // position is the item index inside that list.
                            int currentTab = gridViews.indexOf(gridView);
                            int liveId = liveLists.get(currentTab).get(position).liveId;
                            String liveName = liveLists.get(currentTab).get(position).liveName;

                            DX_LiveInfo live = liveLists.get(currentTab).get(position);
                            Intent intent = new Intent(getActivity(), LiveIjkActivity.class);
                            intent.putExtra("INTENT_KEY_LIVE_INFO", live);
                            startActivity(intent);

                        }
                    });
                    // Allows pulls at both ends, matching the header and footer layouts made
                    // above.
                    gridView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
                    gridViews.add(gridView);
                    // root receives each grid followed by its empty view, so categories add two
                    // children each.
                    root.addView(gridView);

                    // 为每个分类添加空视图
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated with no parent; root.addView gives it LinearLayout parameters,
                    // which is why the cast below must come after addView.
                    View inflate_view = inflater.inflate(R.layout.view_live_empty, null);
                    root.addView(inflate_view); //这里是在layout中添加了view_live_empty布局


                    /*这一段是为了让添加的layout填满grideview*/
                    LinearLayout.LayoutParams inflate_params = (LinearLayout.LayoutParams) inflate_view.getLayoutParams();
                    inflate_params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    inflate_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    inflate_view.setLayoutParams(inflate_params);

                    // The grid displays this view when its adapter has no items.
                    gridView.setEmptyView(inflate_view);
                }

                if (gridViews != null && gridViews.size() != 0) {
                    gridViews.get(0).setVisibility(View.VISIBLE);
                }

                /** 直播分类，根据要显示的分类增加分类视图，多余的分类放置在更多分类中*/
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // 布局初始化完成，获取tab容器的宽度，计算放置下tab数量,剩余的放置在更多分类中
                        classifyWidth = llClassify.getWidth();
                        moreAreaWidth = llMoreClickArea.getWidth();
                        // For example, a 1080 px strip with 150 px tabs gives 7 tabs per row.
                        visibleTabCount = classifyWidth / tabWidth;

                        // Everything fits in one row, so the "more" area is hidden and every tab
                        // gets its index as tag.
                        if (visibleTabCount >= classList.size()) {
                            // 可显示的tab数量不少于实际上的数量,更多分类点击区域隐藏
                            if (selectedTab == -1) {
                                selectedTab = 0;
                            }
                            LinearLayout llTabContainer = new LinearLayout(getActivity());
                            llTabContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            llTabContainer.setOrientation(LinearLayout.HORIZONTAL);
                            llMoreClickArea.setVisibility(View.GONE);

                            int position = 0;
                            for (DX_LiveClassInfo liveClassInfo : classList) {
                                TextView tab = createTabView(liveClassInfo.className, position);
                                llTabContainer.addView(tab);
                                position++;
                            }
                            llClassify.addView(llTabContainer);
                        } else {
                            // 可显示的tab数量小于实际上的数量
                            classifyWidth -= moreAreaWidth;
                            visibleTabCount = Math.max(1, classifyWidth / tabWidth);
                            tabWidth = classifyWidth / visibleTabCount;

                            if (selectedTab == -1) {
                                selectedTab = 0;
                            }
                            LinearLayout llTabContainer = new LinearLayout(getActivity());
                            llTabContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            llTabContainer.setOrientation(LinearLayout.HORIZONTAL);
                            llMoreClickArea.setVisibility(View.VISIBLE);
                            // Keeps the tab strip left of the "more" area, with its width fixed to
                            // the remaining space.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llClassify.getLayoutParams();
                            params.addRule(RelativeLayout.LEFT_OF, R.id.llMoreClickArea);
                            params.width = classifyWidth;
                            llClassify.setLayoutParams(params);

                            // The first row shows tabs 0 to visibleTabCount − 1; later ones are
                            // added by moreClickListener.
                            for (int i = 0; i < visibleTabCount; i++) {
                                TextView tab = createTabView(classList.get(i).className, i);
                                llTabContainer.addView(tab);
                            }
                            llClassify.addView(llTabContainer);
                        }
                    }
                };
                handler.postDelayed(runnable, 100);
            }

            @Override
            public void handleError(final int apiId, final String errorMessage) {
                ToastUtil.showToast(getActivity(), "获取视频类别: " + errorMessage);
            }
        });

        // 界面头部UI初始化
        tvCustomToolBarTitle.setText("直播");

        // Only in app mode 1 is the want-live area shown; its click opens a LiveDialog with the
        // cameras list.
        if (MainApplication.getInstance().appMode == 1) {
            wantLiveClickArea.setVisibility(View.VISIBLE);
            wantLiveClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    liveDialog = new LiveDialog(getActivity(),cameras);
                    liveDialog.show();
                }
            });
        } else {
            wantLiveClickArea.setVisibility(View.GONE);
        }

        // 列表分类监听器初始化：当前选中的分类高亮，之前选中的恢复为黑色
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (selectedTab != -1) {
                    // 之前选中的分类可能在已收起的更多分类中
                    TextView previousTabView = (TextView) getView().findViewWithTag(selectedTab);
                    if (previousTabView != null) {
                        previousTabView.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                ((TextView) v).setTextColor(getResources().getColor(R.color.theme_color));
                // previousTab must be saved before selectedTab is overwritten, because the grid
                // swap here and onRefresh both read the pair.
                previousTab = selectedTab;
                selectedTab = (int) v.getTag();

                PullToRefreshGridView newGridView = gridViews.get(selectedTab);
                PullToRefreshGridView oldGridView = gridViews.get(previousTab);
                oldGridView.setVisibility(View.GONE);
                newGridView.setVisibility(View.VISIBLE);

                if (oldGridView != null) {
                    oldGridView.onRefreshComplete();
                }
                if (newGridView != null) {
                    // Puts the newly shown grid into its refreshing state; the old one is told its
                    // refresh is complete.
                    newGridView.setRefreshing(true);
                }
            }
        };

        // Expanding adds rows of visibleTabCount tabs below the first row: with 15 categories and
        // 6 per row it adds tabs 6–11 and 12–14. Collapsing removes every row after the first.
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (tabsCollapsed) {
                    tabsCollapsed = false;
                    ivMoreTabs.setImageResource(R.drawable.arrowup);
                    int startPosition = visibleTabCount;
                    while (classList != null && classList.size() != 0) {
                        int size = classList.size();
                        if (size <= startPosition) {
                            break;
                        }
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        for (int i = startPosition; i < startPosition + visibleTabCount; i++) {
                            if (i < size) {
                                TextView tab = createTabView(classList.get(i).className, i);
                                linearLayout.addView(tab);
                            }
                        }
                        llClassify.addView(linearLayout);
                        startPosition += visibleTabCount;
                    }
                } else {
                    tabsCollapsed = true;
                    ivMoreTabs.setImageResource(R.drawable.arrowdown);
                    // Child 0 is the first-row container from the layout runnable, so only added
                    // rows are emptied and removed.
                    while (llClassify.getChildCount() > 1) {
                        ((LinearLayout) llClassify.getChildAt(1)).removeAllViews();
                        llClassify.removeViewAt(1);
                    }
                }
            }
        };
        llMoreClickArea.setOnClickListener(moreClickListener);

        return view;
    }

}
