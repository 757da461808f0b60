// Stand-in for the device and video SDK (com.videogo): the access token the SDK holds.
package com.videogo.openapi.bean;

public class EZAccessToken {

    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
