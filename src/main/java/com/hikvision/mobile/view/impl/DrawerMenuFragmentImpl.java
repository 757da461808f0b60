/*
 * Drawer pane that lists device groups in a pull-to-refresh pinned-section list and keeps a
 * horizontal bar of level tabs for the chosen group path. A tap on a list row, a level tab or the
 * all-groups tab calls DrawerMenuPresenter.selectGroup, may broadcast the group title, and reports
 * the group id to the host activity through OnGroupSelectedListener. groupList is shared by
 * reference with the adapter, and public methods such as onRefreshComplete, removeLevelBarViews
 * and trimLevelBar let other code update the list and the bar. A pull refresh either reselects all
 * groups or reloads the current group stored in AppConfig. The big and small picture icons switch
 * the device list mode through AppConfig and a broadcast.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_GroupInfo;
import com.hikvision.mobile.adapter.DrawerMenuAdapter;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.presenter.DrawerMenuPresenter;
import com.hikvision.mobile.presenter.DrawerMenuPresenterImpl;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;
import hik.business.ga.hikan.common.config.ConfigHolder;
import hik.business.ga.hikan.common.config.ConfigHolder.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 选择设备组Pane
 */
public class DrawerMenuFragmentImpl extends Fragment {
    /*********************成员属性定义开始*******************************************************************************************/
    /**
     * 设备组信息缓存列表<br/>
     * 用于填充设备组下拉列表
     */
    public List<DX_GroupInfo> groupList;

    /**
     * Created in onCreateView with this fragment. The refresh, row-click and picture handlers skip
     * their work while it is null.
     */
    DrawerMenuPresenter presenter;

    String tag = "DrawerMenuFragmentImpl";

    /**
     * Built over the same groupList instance, so changes to groupList appear after
     * notifyDataSetChanged.
     */
    public DrawerMenuAdapter adapter;

    /**
     * Set in onAttach from the host activity and used to report the selected group id.
     */
    OnGroupSelectedListener groupSelectListener;
    /*********************成员属性定义结束*******************************************************************************************/


    /*********************控件定义开始*******************************************************************************************/

    /**
     * 设备组选项卡
     */
    @BindView(R.id.tvLevelAll)
    TextView tvLevelAll;

    /* Drawer 菜单栏 */
    @BindView(R.id.prlvGroupList)
    public PullToRefreshPinnedSectionListView prlvGroupList;
    /**
     * Holds the level tabs in order. A tab's child index is the level passed to selectGroup and
     * the index used with AppConfig.getGroup.
     */
    @BindView(R.id.llLevelBar)
    public LinearLayout llLevelBar;
    @BindView(R.id.hsvDrawerLevelBar)
    public HorizontalScrollView hsvDrawerLevelBar;

    @BindView(R.id.ivDeviceBigPic)
    ImageView ivDeviceBigPic;


    @BindView(R.id.ivDeviceSmallPic)
    ImageView ivDeviceSmallPic;
    /*********************控件定义结束*******************************************************************************************/



    /*********************方法实现开始*******************************************************************************************/

    /**
     * 当前应用模式
     */
    static int getAppMode() {
        // LevelBarClickListener and GroupItemClickListener skip the title broadcast when this is
        // 1.
        return MainApplication.getInstance().appMode;
    }

    /**
     * 删除最后一级以后的Level
     */
    public void trimLevelBar() {
        // With these arguments rem is always 2, so the last two tabs are removed. For example, 5
        // tabs give position 2 and remove indices 3 and 4. With 1 tab nothing is removed, and with
        // 2 tabs both are removed.
        int childCount = llLevelBar.getChildCount();
        //从最后一级Level开始删除
        removeLevelBarViews(childCount, childCount - 3);
    }

    /**
     * 删除指定下标到某一下标之后的所有的menu项
     *
     * @param childCount Level项总数
     * @param position   需要到删除的Level下标值
     */
    public void removeLevelBarViews(int childCount, int position) {
        // Keeps children 0 through position and removes the rest; for example, childCount 4 with
        // position 1 removes indices 2 and 3. Nothing is removed when only one child exists or
        // when position is already the last index.
        int rem = childCount - position - 1;
        if (childCount > 1 && rem > 0) {
            llLevelBar.removeViews(position + 1, rem);
        }
    }


    /**
     * Toast提示
     * @param message 内容
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 广播Group标题
     * @param groupName Group名称
     * @param allDevCount 所有设备数
     * @param onlineDevCount 在线设备数
     */
    public void broadcastGroupTitle(String groupName, int allDevCount, int onlineDevCount) {
        // Receivers match the action broad_cast_refresh_title and read these three extras by name.
        // getActivity must be non-null, so the fragment has to be attached.
        Intent intent = new Intent("broad_cast_refresh_title");
        intent.putExtra("groupName", groupName);
        intent.putExtra("allDevCount", allDevCount);
        intent.putExtra("onlineDevCount", onlineDevCount);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 设备组加载完毕
     * @param allLoaded 为true时刷新头部时间并开启底部刷新
     */
    public void onRefreshComplete(boolean allLoaded) {
        // Ends the pull animation whether or not all data has loaded.
        prlvGroupList.onRefreshComplete();
        // In Android DateFormat, kk is the hour in 1 to 24 form, and each header shows the time
        // after a leading colon.
        if (allLoaded) {
            // 刷新头部时间
            String time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();
            // Only header layouts are asked for. The cast holds because GroupListLoadingLayoutCreator
            // builds every header as a PullToRefreshHeader.
            for (LoadingLayout layout : prlvGroupList.getLoadingLayoutProxy(true, false).loadingLayouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + time);
            }
            prlvGroupList.setFooterRefreshEnabled(true);
        }
        if (null != adapter) {
            // notifyDataSetChanged redraws rows from groupList, which the adapter holds by
            // reference.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnGroupSelectedListener; otherwise this cast throws
        // ClassCastException on attach.
        groupSelectListener = (OnGroupSelectedListener) activity;
    }

    /**
     * 按钮处理
     * @param v View
     */
    @OnClick({R.id.tvLevelAll, R.id.ivDeviceBigPic, R.id.ivDeviceSmallPic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLevelAll: // 全部-Tab
                int childCount = llLevelBar.getChildCount();
                // The 全部 tab uses group id -1 and level -1. GroupListRefreshListener checks for
                // the same -1.
                presenter.removeLevelBarViews(childCount, 0);
                // GroupListRefreshListener passes the same name string when the stored group id is
                // -1.
                presenter.selectGroup("\u5168\u90e8", -1, -1, false, true);
                if (null != groupSelectListener) {
                    // The host receives -1 for the all-groups selection.
                    groupSelectListener.onGroupSelected(-1);
                }
                break;
            case R.id.ivDeviceBigPic:
                // 大图
                if (null != presenter) {
                    // Acts only while big mode is off, so tapping the already selected icon
                    // neither toggles the mode nor broadcasts.
                    if (!AppConfig.getInstance().deviceBigPicMode) {
                        ivDeviceBigPic.setImageResource(R.drawable.drawer_menu_big_img_over);
                        ivDeviceSmallPic.setImageResource(R.drawable.drawer_menu_small_img);
                        AppConfig.getInstance().toggleDeviceBigPicMode();
                        // The broadcast carries no extras; the new mode is held only in AppConfig.
                        Intent intent = new Intent("broad_cast_set_device_listview_mode");
                        getActivity().sendBroadcast(intent);
                    }
                }
                break;
            case R.id.ivDeviceSmallPic:
                // 小图
                if (null != presenter) {
                    // Mirrors the big-picture case: it acts only while big mode is on.
                    if (AppConfig.getInstance().deviceBigPicMode) {
                        ivDeviceSmallPic.setImageResource(R.drawable.drawer_menu_small_img_over);
                        ivDeviceBigPic.setImageResource(R.drawable.drawer_menu_big_img);
                        AppConfig.getInstance().toggleDeviceBigPicMode();
                        Intent intent = new Intent("broad_cast_set_device_listview_mode");
                        getActivity().sendBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /*********************方法实现结束*******************************************************************************************/


    /*********************生命周期定义开始*******************************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        ButterKnife.bind(this, contentView);
        // Only the big-picture icon gets its selected image here; the small icon keeps the image
        // set by the layout.
        if (AppConfig.getInstance().deviceBigPicMode) {
            ivDeviceBigPic.setImageResource(R.drawable.drawer_menu_big_img_over);
        }

        // groupList must exist before the adapter is built, because the adapter is given this same
        // list.
        groupList = new ArrayList<>();
        presenter = new DrawerMenuPresenterImpl(getActivity(), this);
        adapter = new DrawerMenuAdapter(getActivity(), groupList);
        prlvGroupList.setLoadingLayoutCreator(new GroupListLoadingLayoutCreator(this));
        // Only pulling from the top refreshes at first; footer refresh is enabled later by
        // onRefreshComplete(true).
        prlvGroupList.setMode(PullToRefreshDefs.PullToRefreshMode.PULL_FROM_START);
        prlvGroupList.setOnRefreshListener(new GroupListRefreshListener(this));
        ListView listView = prlvGroupList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // A transparent 5-pixel divider leaves a gap between rows.
        listView.setDividerHeight(5);
        prlvGroupList.setOnItemClickListener(new GroupItemClickListener(this));
        // Called last, after the loading layout creator, mode, refresh listener, adapter and item
        // listener are in place.
        prlvGroupList.setRefreshing(true);
        return contentView;
    }
    /*********************生命周期定义结束*******************************************************************************************/


    /**
     * Description: 主界面监听<br/>
     */
    public interface OnGroupSelectedListener {
        /**
         * Receives the selected group id, or -1 for all groups.
         */
        void onGroupSelected(int groupId);
    }

    public static final class LevelBarClickListener
            implements View.OnClickListener
    {
        final DrawerMenuFragmentImpl fragment;
        final TextView textView;

        public LevelBarClickListener(DrawerMenuFragmentImpl fragment, TextView textView)
        {
            this.fragment = fragment;
            this.textView = textView;
        }

        public final void onClick(View view)
        {
            // The tab's position in the bar is its level: the bar is cut back to it, and it
            // indexes the stored group in AppConfig.
            int localTag = fragment.llLevelBar.indexOfChild(textView);
            int childCount = fragment.llLevelBar.getChildCount();
            fragment.presenter.removeLevelBarViews(childCount, localTag);
            // groupId must be a numeric string, because Integer.parseInt below throws
            // NumberFormatException otherwise.
            String groupId = ConfigHolder.AppConfig.getInstance().getGroup(localTag).groupId;
            String groupName = ConfigHolder.AppConfig.getInstance().getGroup(localTag).groupName;
            int allDevCount = ConfigHolder.AppConfig.getInstance().getGroup(localTag).allDevCount;
            int onlineDevCount = ConfigHolder.AppConfig.getInstance().getGroup(localTag).onlineDevCount;
            // The tab's own text is passed as the name, with false as the fourth argument where a
            // list-row click passes true.
            fragment.presenter.selectGroup(textView.getText().toString(), Integer.parseInt(groupId), localTag, false, true);
            if(DrawerMenuFragmentImpl.getAppMode() != 1){
                fragment.broadcastGroupTitle(groupName, allDevCount, onlineDevCount);
            }
            if (null != fragment.groupSelectListener) {
                fragment.groupSelectListener.onGroupSelected(Integer.parseInt(groupId));
            }
        }
    }

    public static final class LevelBarScrollTask
            implements Runnable
    {
        final DrawerMenuFragmentImpl fragment;
        final TextView textView;

        public LevelBarScrollTask(DrawerMenuFragmentImpl fragment, TextView textView)
        {
            this.fragment = fragment;
            this.textView = textView;
        }

        public final void run()
        {
            // Scrolls to the bar's measured width minus the tab's width, bringing the right end of
            // the bar into view; for example, 600 and 120 give x 480.
            fragment.hsvDrawerLevelBar.smoothScrollTo(fragment.llLevelBar.getMeasuredWidth() - textView.getWidth(), 0);
        }
    }

    private static final class GroupListLoadingLayoutCreator extends PullToRefreshBase.LoadingLayoutCreator {
        final DrawerMenuFragmentImpl fragment;

        GroupListLoadingLayoutCreator(DrawerMenuFragmentImpl fragment) {
            this.fragment = fragment;
        }

        /**
         * Headers are PullToRefreshHeader and footers are load-more FooterLoadingLayout. As an
         * Android color int, -1 is opaque white (0xFFFFFFFF), and it is applied to every text view
         * of both.
         */
        public LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
            LoadingLayout loadingLayout;
            if (isHeader) {
                PullToRefreshHeader header = new PullToRefreshHeader(context);
                loadingLayout = header;
                header.hintText.setTextColor(-1);
                header.timeText.setTextColor(-1);
                header.moreHintText.setTextColor(-1);
                header.recentUpdateText.setTextColor(-1);
            } else {
                FooterLoadingLayout footer = new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.LOAD_MORE);
                loadingLayout = footer;
                footer.hintTextView.setTextColor(-1);
                footer.tipTextView.setTextColor(-1);
            }
            return loadingLayout;
        }
    }

    private static final class GroupListRefreshListener
            implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>
    {
        final DrawerMenuFragmentImpl fragment;

        GroupListRefreshListener(DrawerMenuFragmentImpl fragment)
        {
            this.fragment = fragment;
        }

        public final void onRefresh(boolean needMore)
        {
            if (null != fragment.presenter) {
                // The stored current group id must be a numeric string; -1 means all groups.
                int curGroupId = Integer.parseInt(ConfigHolder.AppConfig.getInstance().groupId);
                if (curGroupId == -1) {
                    // All groups are reselected with needMore passed through; any other group is
                    // reloaded by its id.
                    fragment.presenter.selectGroup("\u5168\u90e8", curGroupId, -1, false, needMore);
                } else {
                    fragment.presenter.loadGroupList(curGroupId);
                }
            }
        }
    }

    private static final class GroupItemClickListener
            implements AdapterView.OnItemClickListener
    {
        final DrawerMenuFragmentImpl fragment;

        GroupItemClickListener(DrawerMenuFragmentImpl fragment)
        {
            this.fragment = fragment;
        }

        public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            String groupId;
            int intGroupId;
            String GroupName;
            int allDevCount;
            int onlineDevCount;
            if (null != fragment.groupList)
            {
                // position indexes groupList directly, so the list rows must line up with the
                // groupList entries.
                groupId = fragment.groupList.get(position).groupId;
                intGroupId = Integer.parseInt(groupId);
                GroupName = fragment.groupList.get(position).groupName;
                allDevCount = fragment.groupList.get(position).allDevCount;
                onlineDevCount = fragment.groupList.get(position).onlineDevCount;
                if (null != fragment.presenter)
                {
                    // Passes true as the fourth argument, where the level-tab paths pass false.
                    fragment.presenter.selectGroup(fragment.groupList.get(position).groupName, intGroupId, position, true, true);

                    if (DrawerMenuFragmentImpl.getAppMode() != 1)
                    {//广播标题
                        fragment.broadcastGroupTitle(GroupName, allDevCount, onlineDevCount);
                    }
                }
                // The host is told even when presenter is null, as long as groupList exists.
                if (null != fragment.groupSelectListener) {
                    fragment.groupSelectListener.onGroupSelected(intGroupId);
                }
            }

        }
    }
}
