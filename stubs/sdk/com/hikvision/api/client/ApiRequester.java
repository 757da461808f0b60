// Stand-in for the API gateway client (com.hikvision.api.client.ApiRequester): sends a plain HTTP
// GET to ApiConfig.domain with the path and query it is given and returns the reply's body. The
// first map's value is the path (its key names the scheme the real gateway uses; the stand-in
// gateway speaks plain HTTP). Returns null when the request fails or the reply is not 2xx.
package com.hikvision.api.client;

import com.hikvision.api.client.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiRequester {

    private static final int TIMEOUT_MILLIS = 15000;

    public static String request(Map<String, String> paths, Map<String, String> params) {
        if (ApiConfig.domain == null || paths == null || paths.isEmpty()) {
            return null;
        }
        String path = paths.values().iterator().next();
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + ApiConfig.domain + path + query(params));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String query(Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }
}
