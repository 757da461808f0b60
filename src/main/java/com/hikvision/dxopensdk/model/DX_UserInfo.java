/*
 * A user found by search, with a friend flag, icon, name and phone number.
 */
package com.hikvision.dxopensdk.model;

/**
 * 查找到的用户
 */
public class DX_UserInfo {
    public boolean isFriend;
    public String userIcon;
    public String userName;
    public String phoneNo;
}

