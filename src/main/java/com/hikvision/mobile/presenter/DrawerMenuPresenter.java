/*
 * Contract for a drawer menu presenter: load groups by id, select a group, and trim level-bar
 * views.
 */
package com.hikvision.mobile.presenter;

/**
 * 侧边栏分组菜单的 Presenter：加载分组、选择分组、收起分组栏位
 */
public interface DrawerMenuPresenter {
    void loadGroupList(int groupId);
    void removeLevelBarViews(int childCount, int position);
    void selectGroup(String groupName, int groupId, int position, boolean isNeedSet, boolean isNeedRefreshComplete);
}
