/*
 * Wraps the outcome of a parsed request. The two factories build either a success with a result
 * and its raw cache entry, or a failure that carries only an error, and isSuccess tells them apart
 * by whether error is null.
 */
package com.hikvision.request.core;

import java.util.Map;

/**
 * 解析后的响应：成功时带结果，失败时带错误
 */
public class Response<T> {

    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }

    /**
     * 响应的原始数据和头
     */
    public static class Entry {
        public byte[] data;
        public Map<String, String> headers;
    }

    public final T result;
    public final Entry cacheEntry;
    public final RequestError error;

    private Response(T result, Entry cacheEntry, RequestError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(RequestError error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        // A success built with a null result still counts as a success, because only error is
        // checked.
        return error == null;
    }
}
