/*
 * Lazily creates one shared manager whose RequestQueue runs on four worker threads; getInstance is
 * synchronized so that concurrent first calls still create only one.
 */
package com.hikvision.request;

import com.hikvision.request.core.RequestQueue;

/**
 * 网络请求管理：持有全局的请求队列
 */
public class HttpManager {
    private static final int THREAD_COUNT = 4;

    private static HttpManager instance;

    public boolean debugMode = false;

    public RequestQueue requestQueue;

    private HttpManager() {
        requestQueue = new RequestQueue(THREAD_COUNT);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }
}
