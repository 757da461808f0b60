/*
 * Base screen class that exposes the activity as a context field and reads the app mode held by
 * the application object.
 */
package com.hikvision.mobile.base;

import android.content.Context;

/**
 * 界面基类
 */
public class BaseActivity extends hik.business.ga.hikan.common.base.BaseActivity {

    protected Context activityContext = this;

    /**
     * 应用类型：登录时服务器下发的 appType
     */
    public int getAppMode() {
        return MainApplication.getInstance().appMode;
    }
}
