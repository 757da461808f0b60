/*
 * Callbacks for showing the user icon, messages and a wait state.
 */
package com.hikvision.mobile.view;

public interface WaitView {

    void showUserIcon();

    void showMessage(String message);

    void showWait();

    void hideWait();
}
