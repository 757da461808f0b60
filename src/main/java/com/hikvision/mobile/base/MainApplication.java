package com.hikvision.mobile.base;

import hik.business.ga.hikan.common.base.BaseApplication;

/**
 * 应用入口，在清单中注册
 */
public class MainApplication extends BaseApplication {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
