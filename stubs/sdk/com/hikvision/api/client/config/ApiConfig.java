// Stand-in for the API gateway client (com.hikvision.api.client.config.ApiConfig): where the
// gateway is (host[:port], no scheme) and the app's key and secret for it, set by the app.
package com.hikvision.api.client.config;

public class ApiConfig {

    public static String domain;
    public static String appKey;
    public static String appSecret;
}
