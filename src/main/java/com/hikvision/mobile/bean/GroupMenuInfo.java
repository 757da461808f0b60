/*
 * Holds the group list the side menu currently shows; the list is stored and returned as given and
 * is null until set.
 */
package com.hikvision.mobile.bean;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

import java.util.List;

/**
 * 侧边栏当前显示的分组列表
 */
public class GroupMenuInfo {
    private List<DX_GroupInfo> groupList;

    public List<DX_GroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<DX_GroupInfo> groupList) {
        this.groupList = groupList;
    }
}
