/*
 * Holds process-wide values that other SDK classes read and write through a single lazily created
 * instance: the service URLs and the current session id.
 */
package com.hikvision.dxopensdk.util;

/**
 * Function: 缓存<br>
 *
 */

public class DX_Cache {

    private static DX_Cache cache = null;

    public String httpUrl;
    public String openApiUrl; // 开放平台接口地址
    public String sessionId;

    private DX_Cache(){
    }

    /**
     * Creates the instance on first call, then returns that same object.
     */
    public static DX_Cache getInstance(){
        if(cache == null){
            cache = new DX_Cache();
        }
        return cache;
    }

    /**
     * 清除sessionId
     */
    public void clearSessionId() {
        // Setting sessionId to null makes the keep-life service stop rescheduling itself.
        if (sessionId != null) {
            sessionId = null;
        }
    }

}
