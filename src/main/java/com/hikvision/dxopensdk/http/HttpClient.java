/*
 * Stores the API domain, app key and secret in the static fields of ApiConfig, and sends GET
 * requests through ApiRequester. That config is global, so a later init call replaces it for every
 * caller.
 */
package com.hikvision.dxopensdk.http;

import com.hikvision.api.client.ApiRequester;

import java.util.HashMap;
import java.util.Map;

public class HttpClient {


    public static void init (String domain, String appKey, String appScret) {

        String domainValue = domain;
        if (domainValue != null) {
            if (domainValue.startsWith("http://")) {
                domainValue = domainValue.replace("http://", "");
            } else if (domainValue.startsWith("https://")) {
                domainValue = domainValue.replace("https://", "");
            }
            // strip the trailing slash only
            if (domainValue.endsWith("/")) {
                domainValue = domainValue.substring(0, domainValue.length() - 1);
            }
        }

        com.hikvision.api.client.config.ApiConfig.domain = domainValue;
        com.hikvision.api.client.config.ApiConfig.appKey = appKey;
        com.hikvision.api.client.config.ApiConfig.appSecret = appScret;
    }

    public static String doGet (
            String strUrl, Map<String, String> params) {

        Map<String, String> paramsGet = new HashMap<String, String>(2) {{
            put("https://", strUrl);
        }};

        String result = ApiRequester.request(paramsGet, params);

        return result;
    }

    public static String doPost (Map<String, String> paramsGet,
            Map<String, String> params) {
        return "";
    }
}
