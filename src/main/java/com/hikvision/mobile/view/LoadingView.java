package com.hikvision.mobile.view;

/**
 * Contract for a loading screen with a message and a completion callback.
 */
public interface LoadingView {

    void showLoading();

    void showMessage(String msg);

    void hideLoading();

    void onDone();
}
