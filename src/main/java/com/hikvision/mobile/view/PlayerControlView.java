package com.hikvision.mobile.view;

/**
 * Contract for the verification-code step of the forgot-password flow.
 */
public interface PlayerControlView {

    void goBack();

    void submitInput();

    String getCodeSentMessage();

    void restartCountDown();

    void showMessage(String msg);

    void initToolbar();

    void showMessageResId(int resId);

    /**
     * 初始化输入框及手机号显示
     */
    void initInputView();

    String getMobileNumber();
}
