/*
 * Reads the charset from response headers, and builds a cache entry from a network response's body
 * and headers.
 */
package com.hikvision.request;

import com.hikvision.request.core.NetworkResponse;
import com.hikvision.request.core.Response;

import java.util.Map;

/**
 * 响应头解析
 */
public class ResponseUtils {
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * Content-Type中的charset，未给出时为UTF-8
     */
    public static String parseCharset(Map<String, String> headers) {
        // Looked up by the exact key unless the map ignores case, as RequestQueue's does. Example:
        // "text/plain; charset=ISO-8859-1" gives "ISO-8859-1".
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    public static Response.Entry buildCacheEntry(NetworkResponse response) {
        Response.Entry entry = new Response.Entry();
        // The entry refers to the same array and map as the response.
        entry.data = response.data;
        entry.headers = response.headers;
        return entry;
    }
}
