/*
 * Drives a drawer that browses a tree of device groups. Each request goes through the SDK's
 * getGroupList. The returned children are stored in groupMenuInfo, and refreshGroupList copies
 * them into the fragment's list and adapter. selectGroup also keeps a breadcrumb bar of chosen
 * groups in step with the group stack in AppConfig: addLevelBar plus pushGroup add an entry, and
 * trimLevelBar plus popGroup remove one. groupEmpty carries over between selectGroup calls and
 * marks that the last selected group was a leaf with a bar entry of its own. List positions index
 * the list currently shown, so they must be used before that list is replaced.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.model.DX_GroupInfo;
import com.hikvision.mobile.adapter.DrawerMenuAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.bean.GroupMenuInfo;
import com.hikvision.mobile.view.impl.DrawerMenuFragmentImpl;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.config.ConfigHolder.AppConfig;

import java.util.List;

public final class DrawerMenuPresenterImpl implements DrawerMenuPresenter {
    Context context;
    GroupMenuInfo groupMenuInfo = new GroupMenuInfo();
    DrawerMenuFragmentImpl fragment;
    boolean groupEmpty = false;          // 当前分组下是否没有子分组
    private String tag = DrawerMenuPresenterImpl.class.getSimpleName();

    public DrawerMenuPresenterImpl(Context context, DrawerMenuFragmentImpl fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Makes the fragment and its adapter share the list in groupMenuInfo, redraws it and clears
     * the highlight. A caller that wants a row highlighted must call setSelectedPosition
     * afterwards.
     */
    public final void refreshGroupList() {
        // 刷新Fragment分组列表
        fragment.groupList = groupMenuInfo.getGroupList();
        DrawerMenuAdapter adapter = fragment.adapter;
        adapter.groups = fragment.groupList;
        adapter.notifyDataSetChanged();
        setSelectedPosition(-1);
    }

    /**
     * A position of -1 means no row is highlighted.
     */
    public final void setSelectedPosition(int position) {
        fragment.adapter.selectedPosition = position;
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void loadGroupList(int startIndex) {
        // A start index of -1 requests the top level by passing a null group id; any other value
        // is used as the id itself.
        Integer groupId = startIndex != -1 ? startIndex : null;
        DXOpenSDK.getInstance().getGroupList(groupId, new ApiCallback(context) {
            @Override
            public void onFinished() {
                fragment.prlvGroupList.onRefreshComplete();
            }

            @Override
            public void handleSuccess(int errCode, Object resp) {
                DX_GroupListRspModel response = (DX_GroupListRspModel) resp;
                List<DX_GroupInfo> groupList = response.groupList;

                // A null or empty reply leaves the current list and highlight as they were, but
                // the fragment is still told the refresh is complete below.
                if (groupList != null && groupList.size() > 0) {
                    groupMenuInfo.setGroupList(response.groupList);
                    refreshGroupList();
                }

                fragment.onRefreshComplete(true);
            }

            @Override
            public void handleError(int errCode, String errMsg) {
                fragment.showToast(errMsg);
                fragment.prlvGroupList.onRefreshComplete();
            }
        });
    }

    @Override
    public final void removeLevelBarViews(int groupId, int position) {
        fragment.removeLevelBarViews(groupId, position);
    }

    @Override
    public final void selectGroup(final String groupName, final int groupId, final int position, final boolean isNeedSet, final boolean isNeedRefreshComplete) {
        // Group id -1 reloads the root. The list is replaced even when the reply is empty, and
        // AppConfig stores group id "-1" with position -1.
        if (groupId == -1) {
            DXOpenSDK.getInstance().getGroupList(null, new ApiCallback(context) {
                @Override
                public void onFinished() {
                    fragment.prlvGroupList.onRefreshComplete();
                }

                @Override
                public void handleSuccess(int errCode, Object resp) {
                    DX_GroupListRspModel response = (DX_GroupListRspModel) resp;
                    List<DX_GroupInfo> groupList = response.groupList;

                    groupMenuInfo.setGroupList(groupList);

                    AppConfig.getInstance().groupId = String.valueOf(groupId);
                    AppConfig.getInstance().setGroupPosition(-1);

                    if (groupList != null && groupList.size() > 0) {
                        groupEmpty = false;
                        // In app mode 1 the title is the fixed device-list string instead of
                        // groupName. In both cases the counts come from the first returned group.
                        if (MainApplication.getInstance().appMode == 1) {
                            fragment.broadcastGroupTitle(context.getResources().getString(R.string.device_list),
                                    groupList.get(0).allDevCount, groupList.get(0).onlineDevCount);
                        } else {
                            fragment.broadcastGroupTitle(groupName, groupList.get(0).allDevCount,
                                    groupList.get(0).onlineDevCount);
                        }
                    }

                    refreshGroupList();
                    fragment.onRefreshComplete(isNeedRefreshComplete);
                }

                @Override
                public void handleError(int erroCode, String errorMsg) {
                    fragment.showToast(errorMsg);
                    fragment.prlvGroupList.onRefreshComplete();
                }
            });
        } else {
            DXOpenSDK.getInstance().getGroupList(groupId, new ApiCallback(context) {
                @Override
                public void onFinished() {
                    fragment.prlvGroupList.onRefreshComplete();
                }

                @Override
                public void handleSuccess(int errCode, Object resp) {
                    DX_GroupListRspModel response = (DX_GroupListRspModel) resp;
                    List<DX_GroupInfo> groupList = response.groupList;

                    AppConfig.getInstance().groupId = String.valueOf(groupId);

                    // isNeedSet means the tap descends into the group at position. Otherwise only
                    // the position is recorded, and any children replace the list without touching
                    // the bar.
                    if (isNeedSet) {
                        if (groupList != null && groupList.size() > 0) {
                            //重置该标志位
                            if (groupEmpty) {
                                // The previous selection was a leaf whose bar and stack entries
                                // were added without showing children, so both are removed before
                                // the new group is pushed.
                                fragment.trimLevelBar();
                                AppConfig.getInstance().popGroup();
                                groupEmpty = false;
                            }
                            //设置存储为选中的组信息
                            AppConfig.getInstance().pushGroup(groupMenuInfo.getGroupList().get(position));

                            // The push above and addLevelBar both read the row at position from
                            // the list still on screen, which is why they run before setGroupList
                            // swaps in the children.
                            addLevelBar(position);

                            groupMenuInfo.setGroupList(groupList);
                            refreshGroupList();
                            setSelectedPosition(-1);
                        } else {
                            // A group with no children stays highlighted and is marked as a leaf,
                            // so the next selection can replace its bar entry.
                            groupEmpty = true;
                            setSelectedPosition(position);

                            //与栏位中末尾分组同级或设备数为-1/-100时，删除末尾栏位
                            if (AppConfig.getInstance().peekGroup() != null && groupMenuInfo.getGroupList().get(position).parentId != null) {
                                // The last bar entry is replaced when it is a sibling of the
                                // tapped group (same parentId) or when the tapped group's
                                // allDevCount is -1 or -100; otherwise the leaf is appended after
                                // it. For example, tapping two leaves under one parent in turn
                                // leaves only the second one in the bar.
                                if (groupMenuInfo.getGroupList().get(position).parentId.equals(AppConfig.getInstance().peekGroup().parentId)
                                        || groupMenuInfo.getGroupList().get(position).allDevCount == -1
                                        || groupMenuInfo.getGroupList().get(position).allDevCount == -100) {
                                    fragment.trimLevelBar();
                                    AppConfig.getInstance().popGroup();
                                }
                            } else {
                                // With an empty stack, or a tapped group without parentId, the
                                // last bar entry is dropped without further checks.
                                fragment.trimLevelBar();
                                AppConfig.getInstance().popGroup();
                            }
                            //添加记录重新记录为选中的组信息
                            addLevelBar(position);
                            AppConfig.getInstance().pushGroup(groupMenuInfo.getGroupList().get(position));
                        }
                    } else {
                        AppConfig.getInstance().setGroupPosition(position);

                        if (groupList != null && groupList.size() > 0) {
                            groupEmpty = false;
                            groupMenuInfo.setGroupList(groupList);
                            refreshGroupList();
                            setSelectedPosition(-1);
                        }
                    }
                    fragment.onRefreshComplete(isNeedRefreshComplete);
                }

                @Override
                public void handleError(int errCode, String errMsg) {
                    fragment.showToast(errMsg);
                    fragment.prlvGroupList.onRefreshComplete();
                }
            });
        }
    }

    // 在栏位末尾添加箭头和分组名
    public final void addLevelBar(int position) {
        String groupName = fragment.groupList.get(position).groupName;
        // Names longer than four characters are cut: "Warehouse" becomes "Ware...", while a name
        // of four or fewer characters is shown whole.
        String shortName = groupName.length() > 4 ? groupName.substring(0, 4) + "..." : groupName;
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(5, 0, 5, 0);
        arrowParams.setMargins(5, 0, 5, 0);
        arrowParams.gravity = Gravity.CENTER;
        TextView levelText = new TextView(fragment.getActivity());
        levelText.setGravity(Gravity.CENTER);
        levelText.setTextColor(Color.WHITE);
        levelText.setTextSize(15);
        levelText.setText(shortName.trim());
        levelText.setLayoutParams(textParams);
        levelText.setBackgroundResource(R.drawable.selector_level_bar_drawer);
        levelText.setLines(1);
        // Each label gets its own listener bound to that label, so a tap on a bar entry reaches
        // the fragment together with the view that was tapped.
        levelText.setOnClickListener(new DrawerMenuFragmentImpl.LevelBarClickListener(fragment, levelText));
        ImageView arrow = new ImageView(fragment.getActivity());
        arrow.setImageResource(R.drawable.route_arrow_right);
        arrow.setLayoutParams(arrowParams);
        // The arrow is added before the name, so every entry in the bar is preceded by a separator
        // arrow.
        fragment.llLevelBar.addView(arrow);
        fragment.llLevelBar.addView(levelText);
        // Scrolling is queued with post instead of run at once, so it runs after the two new views
        // have been added; the task receives the new label.
        fragment.hsvDrawerLevelBar.post(new DrawerMenuFragmentImpl.LevelBarScrollTask(fragment, levelText));
    }
}
