/*
 * Encrypts and decrypts strings symmetrically, with AES, a key, an IV and a cipher mode all
 * supplied by DesKeyUtil. Text is taken as UTF-8 and ciphertext is carried as Base64. A new Cipher
 * is built for each call, so the methods share no cipher state. Null or empty input comes back
 * unchanged, and any failure yields null.
 */
package com.hikvision.dxopensdk.util;

import com.hikvision.dxinnersdk.DesKeyUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Function: 对称加解密
 */

public class DX_AESUtil {

    private static final String AES = "AES";
    // 编码格式
    private static final String ENCODING_FORMAT = "UTF-8";

    /**
     * Base64-decodes the text, decrypts it, and reads the plaintext bytes as UTF-8; a bad Base64
     * string, a wrong key or bad padding all end in the catch and return null.
     */
    public static String decrypt(String sSrc){
        if(sSrc != null && !"".equals(sSrc)){
            try {
                // 先用base64解码
                byte[] data = Base64Decoder.decodeToBytes(sSrc);

                Cipher aesCipher = initCipher(Cipher.DECRYPT_MODE);
                // 解密密文
                byte[] dData = aesCipher.doFinal(data);
                return new String(dData, ENCODING_FORMAT);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Null and empty input are returned as they are, so null in gives null out and "" gives
        // "".
        return sSrc;
    }

    /**
     * Mirrors decrypt in reverse: UTF-8 bytes are encrypted and then Base64-encoded; the false
     * argument is passed through to Base64Encoder.encode.
     */
    public static String encrypt(String sSrc){
        if(sSrc != null && !"".equals(sSrc)){
            try{
                Cipher aesCipher = initCipher(Cipher.ENCRYPT_MODE);
                // 加密
                byte[] encryptedData = aesCipher.doFinal(sSrc.getBytes(ENCODING_FORMAT));
                // 用base64转码
                String encryptedBase64 = Base64Encoder.encode(encryptedData,false);

                return encryptedBase64;
             }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return sSrc;
    }

    /**
     * The key and the IV are the UTF-8 bytes of the strings DesKeyUtil returns, so for AES the key
     * must encode to 16, 24 or 32 bytes, or init throws InvalidKeyException; modes that take an IV
     * need 16 bytes.
     */
    public static Cipher initCipher(int opMode) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException{
        // 获取密钥bytes，并且指定类型
        byte[] raw = DesKeyUtil.getAesKey().getBytes(ENCODING_FORMAT);
        SecretKeySpec key = new SecretKeySpec(raw, AES);

        // 指定加解密方式
        Cipher aesCipher = Cipher.getInstance(DesKeyUtil.getCipherMode());
        // The same IV is used for every call, which is what lets decrypt reverse any output of
        // encrypt.
        IvParameterSpec iv  = new IvParameterSpec(DesKeyUtil.getAesIV().
                getBytes(Charset.forName("UTF-8")));
        aesCipher.init(opMode, key, iv);
        return aesCipher;
    }

    public static void main(String[] args) {
        String key1 = encrypt("sampleuser");
        System.out.print(key1);
        System.out.print("\n");
        String key2 = decrypt("rEtbcpyjQtU=");
        System.out.print(key2);
    }
}
