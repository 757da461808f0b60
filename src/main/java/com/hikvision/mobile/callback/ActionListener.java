/*
 * Contract for two account actions, each taking no arguments and returning nothing.
 */
package com.hikvision.mobile.callback;

/**
 * 退出登录与注销账号
 */
public interface ActionListener {
    void logout();

    void deleteAccount();
}
