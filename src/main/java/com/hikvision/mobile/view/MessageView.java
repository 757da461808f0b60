/*
 * Callbacks for a rename action: loading state, messages and success.
 */
package com.hikvision.mobile.view;

public interface MessageView {

    void onRenameSuccess();

    void showMessage(String message);

    void showLoading();

    void hideLoading();
}
