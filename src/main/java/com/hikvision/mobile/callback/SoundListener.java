package com.hikvision.mobile.callback;

/**
 * Login presenter: login logs in from the tab given (true for enterprise), forgetPassword opens
 * the forgot-password step.
 */
public interface SoundListener {
    void forgetPassword();

    void login(boolean fromEnterprise);
}
