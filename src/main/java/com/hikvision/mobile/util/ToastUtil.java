/*
 * Shows short toasts from text or from a string resource. Every other method name forwards to one
 * of the two show methods.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The resource is turned into text here, so both paths end in the CharSequence overload.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }
}
