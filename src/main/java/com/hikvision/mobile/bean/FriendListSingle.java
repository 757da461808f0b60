/*
 * Process-wide holder for the loaded friend list, so several screens read the same list. The list
 * is stored by reference as given and is null until set.
 */
package com.hikvision.mobile.bean;

import com.hikvision.dxopensdk.model.DX_FriendInfo;

import java.util.List;

/**
 * 好友列表缓存（单例）：好友列表界面加载的好友，供好友详情、选择好友分享界面共用
 */
public final class FriendListSingle {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final FriendListSingle INSTANCE = new FriendListSingle();

    /**
     * Null until setFriendList is called and again after clear.
     */
    private List<DX_FriendInfo> friendList;

    private FriendListSingle() {
    }

    public static FriendListSingle getInstance() {
        return INSTANCE;
    }

    public List<DX_FriendInfo> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<DX_FriendInfo> friendList) {
        this.friendList = friendList;
    }

    /**
     * 清空缓存，之后 getFriendList 返回 null
     */
    public void clear() {
        friendList = null;
    }
}
