/*
 * Wraps the friend entries in one list field, friendList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_FriendInfo;
import java.util.List;

/**
 * 好友列表的应答
 */
public class DX_FriendListRspModel {
    public List<DX_FriendInfo> friendList;
}

