/*
 * A device group with its parent link, its name, and total and online device counts.
 */
package com.hikvision.dxopensdk.model;

/**
 * 分组信息
 */
public class DX_GroupInfo {
    public String groupId;
    public String parentId; // 上级分组id
    public String groupName;
    public int allDevCount;
    public int onlineDevCount;
}

