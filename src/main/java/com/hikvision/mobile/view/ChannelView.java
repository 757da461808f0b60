package com.hikvision.mobile.view;

/**
 * Contract for the reset-password step of the forgot-password flow.
 */
public interface ChannelView {

    void showMessageResId(int resId);

    void initToolbar();

    void backToLogin();

    void goBack();

    void initInputView();

    String[] getInputs();

    String getResettingMessage();

    void showMessage(String message);
}
