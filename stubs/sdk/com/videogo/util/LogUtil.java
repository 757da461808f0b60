// Stand-in for the device and video SDK (com.videogo): its logger.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
