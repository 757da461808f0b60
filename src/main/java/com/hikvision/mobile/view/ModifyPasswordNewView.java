/*
 * Screen contract for setting a new password: loading state, toast text and a success callback.
 */
package com.hikvision.mobile.view;

/**
 * 修改密码第二步（设置新密码）的界面
 */
public interface ModifyPasswordNewView {

    void showLoading();

    void hideLoading();

    void showToast(String content);

    void onModifySuccess();
}
