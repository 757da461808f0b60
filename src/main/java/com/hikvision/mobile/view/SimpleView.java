package com.hikvision.mobile.view;

/**
 * Minimal contract: going to the login page plus a message display.
 */
public interface SimpleView {

    void toLoginPage();

    void showMessage(String msg);
}
