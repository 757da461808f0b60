/*
 * Holds one response's status, body bytes and headers; RequestQueue builds it only for 2xx
 * statuses.
 */
package com.hikvision.request.core;

import java.util.Map;

/**
 * 服务器返回的状态码、数据和响应头
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
