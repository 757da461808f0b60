/*
 * Holds three fixed strings, a key, an initialization vector and a cipher transformation, behind
 * static getters. Each getter returns the same constant on every call.
 */
package com.hikvision.dxinnersdk;

/**
 * 与后台约定的应答和密码加密参数：AES密钥、向量和加密方式（密钥和向量按UTF-8取字节）
 */
public class DesKeyUtil {
    private static final String AES_KEY = "Lz8rNi6sJl9Fi4Yg";
    private static final String AES_IV = "N5wRj8Fp3Yb6Ge1u";
    /**
     * The transformation is AES in CBC mode with PKCS5 padding, so the IV supplied with it must be
     * 16 bytes.
     */
    private static final String CIPHER_MODE = "AES/CBC/PKCS5Padding";

    public static String getAesKey() {
        return AES_KEY;
    }

    public static String getAesIV() {
        return AES_IV;
    }

    public static String getCipherMode() {
        return CIPHER_MODE;
    }
}
