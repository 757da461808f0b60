// Stand-in for the video SDK's UI kit (com.ezvizuikit.open): holds the app key and access token
// the player kit was set up with.
package com.ezvizuikit.open;

import android.app.Application;

public class EZUIKit {

    private static String appKey;
    private static String accessToken;

    public static void initWithAppKey(Application application, String appKey) {
        EZUIKit.appKey = appKey;
    }

    public static void setAccessToken(String accessToken) {
        EZUIKit.accessToken = accessToken;
    }

    static boolean isReady() {
        return appKey != null && appKey.length() > 0 && accessToken != null && accessToken.length() > 0;
    }
}
