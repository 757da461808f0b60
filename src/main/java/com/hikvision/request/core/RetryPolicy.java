/*
 * Holds a request timeout in milliseconds and a retry count, both fixed in the constructor and
 * only read afterwards; the constants offer 2500 ms and one retry as defaults.
 */
package com.hikvision.request.core;

/**
 * 超时时间和重试次数
 */
public class RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;

    private final int timeoutMs;
    private final int maxRetries;

    public RetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getCurrentTimeout() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
