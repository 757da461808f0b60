package com.hikvision.mobile.view;

/**
 * Contract for a verification-code step: loading state, code sent, code accepted and a message.
 */
public interface ErrorView {

    void onCodeSent();

    void showMessage(String message);

    void showLoading();

    void onCodeVerified();

    void hideLoading();
}
