/*
 * Holds the session, token, gateway and feature settings returned at login, and derives two
 * switches from them: whether the live module is shown and whether mobile logs are uploaded.
 */
package com.hikvision.dxopensdk.model;

import android.text.TextUtils;

/**
 * 说明：存储登陆相关信息
 */

public class DX_LoginInfo {

    public static final String LIVE_MODULE_CONFIG_YES = "1";// 直播功能开关 1:开
    public static final String LIVE_MODULE_CONFIG_NO = "0";// 直播功能开关 0:关

    public String sessionId; // 登陆的sessionId
    public String accessToken; // 设备SDK的accessToken
    public String lifeTime; //sessionId失效时间
    public String mobLogUrl; //移动端日志上报的url
    public String apiGatewayUrl;// api网关地址
    public String artemisAppKey;
    public String artemisAppSecret;
    public String liveModuleConfig;// 直播功能是否开放
    public int appType;

    /**
     * True only for the exact string "1"; null, "0" or any other value hide the module.
     */
    public boolean isLiveModuleShow() {
        return LIVE_MODULE_CONFIG_YES.equals(liveModuleConfig);
    }

    /**
     * Log upload counts as on whenever a URL is present; null or "" means off.
     */
    public boolean isMobLogOpen() {
        return !TextUtils.isEmpty(mobLogUrl);
    }
}
