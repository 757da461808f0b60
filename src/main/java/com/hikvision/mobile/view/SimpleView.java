package com.hikvision.mobile.view;

/**
 * Minimal contract: a start hook plus a message display.
 */
public interface SimpleView {

    void onStart();

    void showMessage(String msg);
}
