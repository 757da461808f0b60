/*
 * Holds a static, mutable global switch; the class cannot be instantiated.
 */
package com.hikvision.mobile.constant;

/**
 * 全局开关
 */
public final class AppFlags {

    /**
     * 是否开启登录验证：启动时由服务器的通用配置写入，登录时读取
     */
    public static boolean openLoginValidate;

    private AppFlags() {
    }
}
