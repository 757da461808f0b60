/*
 * Screen contract for verifying the old password: loading state, toast text and a success
 * callback.
 */
package com.hikvision.mobile.view;

/**
 * 修改密码第一步（验证原密码）的界面
 */
public interface ModifyPasswordOldView {

    void showLoading();

    void hideLoading();

    void showToast(String content);

    void onVerifySuccess();
}
