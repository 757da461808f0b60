/*
 * Collects request parameters in insertion order and turns them into an HTTP entity. With no
 * streams the entity is a URL-encoded form body. Once any stream is added it becomes multipart,
 * with each text as a UTF-8 part followed by the streams. Repeating a key replaces the earlier
 * value of the same kind.
 */
package com.hikvision.request.core;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：只有文本时为表单编码，带文件流时为multipart
 */
public class Params {
    private static final String ENCODING = "UTF-8";

    private final Map<String, String> texts = new LinkedHashMap<String, String>();
    private final Map<String, InputStreamBody> streams = new LinkedHashMap<String, InputStreamBody>();

    /**
     * 值为null时不加入
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            texts.put(key, value);
        }
    }

    /**
     * The stream is only wrapped here, not read, and a null fileName is passed through as is.
     */
    public void put(String key, InputStream stream, String fileName) {
        if (key != null && stream != null) {
            streams.put(key, new InputStreamBody(stream, fileName));
        }
    }

    public HttpEntity getEntity() {
        try {
            if (!streams.isEmpty()) {
                MultipartEntity entity = new MultipartEntity();
                for (Map.Entry<String, String> entry : texts.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(ENCODING)));
                }
                for (Map.Entry<String, InputStreamBody> entry : streams.entrySet()) {
                    entity.addPart(entry.getKey(), entry.getValue());
                }
                return entity;
            }
            // With no texts the form body is empty.
            StringEntity entity = new StringEntity(getParamString(), ENCODING);
            entity.setContentType("application/x-www-form-urlencoded; charset=" + ENCODING);
            return entity;
        } catch (UnsupportedEncodingException e) {
            Logger.error("UnsupportedEncodingException");
            // Callers get null instead of an entity in this case.
            return null;
        }
    }

    private String getParamString() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            // Example: a → "1 2" and b → "x" give "a=1+2&b=x", since URLEncoder writes spaces as
            // plus.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), ENCODING));
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        // For logging: values are not encoded, every pair ends with '&', and streams show as FILE.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        for (String key : streams.keySet()) {
            builder.append(key).append("=FILE&");
        }
        return builder.toString();
    }
}
