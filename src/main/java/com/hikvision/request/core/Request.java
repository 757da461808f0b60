/*
 * Base for one request, holding its method, URL, error listener, cache flag and RetryPolicy.
 * RequestQueue reads the method, URL, headers, body and content type to send it. It then calls
 * parseNetworkResponse on a worker thread, and deliverResponse or deliverError on the main thread.
 * The defaults send no headers and no body.
 */
package com.hikvision.request.core;

import org.apache.http.HttpEntity;

import java.util.Collections;
import java.util.Map;

/**
 * 网络请求基类：子类提供请求体并解析、分发响应
 *
 * @param <T> 解析后的响应类型
 */
public abstract class Request<T> {
    /**
     * RequestQueue sends any value other than POST with the connection's default method and no
     * body.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private boolean shouldCache = true;
    private RetryPolicy retryPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, RetryPolicy.DEFAULT_MAX_RETRIES);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /**
     * Forwards to getBody, so overriding getBody also changes this.
     */
    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    public HttpEntity getHttpEntity() {
        return null;
    }

    /**
     * 上传进度
     */
    public void onLoading(long count, long current, boolean done) {
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Runs on a worker thread; returning null means nothing is delivered.
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    /**
     * With no listener, errors are dropped.
     */
    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
