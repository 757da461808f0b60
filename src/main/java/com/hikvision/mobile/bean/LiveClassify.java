/*
 * Shared, eagerly created holder of the live category list. Access is synchronized, but the list
 * is stored by reference, so its contents are not guarded by that lock.
 */
package com.hikvision.mobile.bean;

import com.hikvision.dxopensdk.model.DX_LiveClassInfo;

import java.util.List;

/**
 * 直播分类缓存：直播页取到的分类列表，供发布直播、选择分类页面使用
 */
public final class LiveClassify {

    private static final LiveClassify INSTANCE = new LiveClassify();

    /**
     * Null until setData is called.
     */
    private List<DX_LiveClassInfo> data;

    private LiveClassify() {
    }

    public static LiveClassify getInstance() {
        return INSTANCE;
    }

    public synchronized List<DX_LiveClassInfo> getData() {
        return data;
    }

    public synchronized void setData(List<DX_LiveClassInfo> data) {
        this.data = data;
    }
}
