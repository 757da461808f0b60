package com.hikvision.mobile.view;

/**
 * Contract for a wait indicator with a message and a completion callback.
 */
public interface WaitView {

    void showWait();

    void showMessage(String message);

    void hideWait();

    void onWaitDone();
}
