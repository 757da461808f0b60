package com.hikvision.mobile.view;

/**
 * Contract for a verification-code step: loading state, code sent, code accepted and a message.
 */
public interface PromptView {

    void onCodeVerified();

    void showMessage(String promptMsg);

    void showLoading();

    void onCodeSent();

    void hideLoading();
}
