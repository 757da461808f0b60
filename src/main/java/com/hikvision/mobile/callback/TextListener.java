/*
 * The request takes no argument, while the check receives the user's entered code as a String.
 */
package com.hikvision.mobile.callback;

/**
 * 修改手机号：获取验证码与校验验证码
 */
public interface TextListener {
    void requestPhoneCode();
    void verifyPhoneCode(String code);
}
