/*
 * Sends network-layer messages to the Android log, under one tag, at debug or error level.
 */
package com.hikvision.request.core;

import android.util.Log;

/**
 * 网络层日志
 */
public class Logger {
    private static final String TAG = "request";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
