/*
 * Encodes bytes as Base64 text through Android's Base64 class.
 */
package com.hikvision.dxopensdk.util;

import android.util.Base64;

/**
 * Base64编码
 */
public class Base64Encoder {

    /**
     * @param lineBreak 是否按76个字符换行
     */
    public static String encode(byte[] data, boolean lineBreak) {
        // NO_WRAP gives one unbroken line, while DEFAULT inserts line breaks.
        return Base64.encodeToString(data, lineBreak ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
