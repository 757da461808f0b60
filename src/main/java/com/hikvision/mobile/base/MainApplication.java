/*
 * Application subclass that stores itself in a static field on creation and starts usage tracking
 * once. It stops the tracking agent on termination.
 */
package com.hikvision.mobile.base;

import com.example.tracksdk.MobileAgent;

import hik.business.ga.hikan.common.base.BaseApplication;

/**
 * 应用入口，在清单中注册
 */
public class MainApplication extends BaseApplication {

    /**
     * 使用统计中本应用的编码与用户体系
     */
    private static final int TRACK_APP_CODE = 1;
    private static final int TRACK_USER_SYSTEM = 0;

    /**
     * Set in onCreate; getInstance returns null if called before the application is created.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, so later code, including anything the tracking init
        // triggers, can reach the instance.
        instance = this;
        // 使用统计：在 application 中初始化一次
        MobileAgent.init(this, TRACK_APP_CODE, TRACK_USER_SYSTEM);
    }

    @Override
    public void onTerminate() {
        // The agent is stopped before the base class teardown runs.
        MobileAgent.getInstance().stopAgent();
        super.onTerminate();
    }
}
