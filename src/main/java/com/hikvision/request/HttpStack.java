package com.hikvision.request;

import com.hikvision.request.core.Request;

import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Runs one request with its extra parameters and returns the raw response.
 */
public interface HttpStack {
    /**
     * @param request  请求信息参数
     * @param paramMap 请求参数
     */
    public HttpResponse performRequest(Request<?> request, Map<String, String> paramMap);
}
