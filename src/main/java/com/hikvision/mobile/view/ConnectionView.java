package com.hikvision.mobile.view;

/**
 * Contract for a screen that shows connection progress and has a connected callback.
 */
public interface ConnectionView {

    void showConnecting();

    void onConnected();

    void showMessage(String hint);

    void hideConnecting();
}
