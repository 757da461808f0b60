/*
 * Carries one code in both fields: the HTTP status, 0 for a network failure, or −1 when parsing
 * throws.
 */
package com.hikvision.request.core;

/**
 * 请求错误：HTTP状态码或业务错误码（0表示超时或连接失败）
 */
public class RequestError extends Exception {
    public final int statusCode;
    public final int errorCode;

    public RequestError(String message, int code) {
        super(message);
        this.statusCode = code;
        this.errorCode = code;
    }
}
