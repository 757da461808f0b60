/*
 * Maps operation error codes to prompt texts using a static SparseArray that the static
 * initializer fills once. getMessage is the same lookup under another name.
 */
package com.hikvision.mobile.util;

import android.util.SparseArray;

/**
 * 播放、对讲、云台等操作的错误码对应的提示
 */
public final class ErrorMessages {

    private static final SparseArray<String> MESSAGES = new SparseArray<String>();

    static {
        // 设备加密：未输入验证码 / 验证码错误
        MESSAGES.put(400035, "设备已加密，请输入验证码");
        MESSAGES.put(400036, "验证码错误，请重新输入");
    }

    private ErrorMessages() {
    }

    /**
     * 表中没有的错误码返回“未知错误： 错误码”，调用方据此改用服务器返回的信息
     */
    public static String getErrorMessage(int errorCode) {
        String message = MESSAGES.get(errorCode);
        // A code in the table returns its text. Any other code, such as 500, returns the
        // unknown-error prefix followed by 500.
        return message != null ? message : "未知错误： " + errorCode;
    }

    public static String getMessage(int errorCode) {
        return getErrorMessage(errorCode);
    }
}
