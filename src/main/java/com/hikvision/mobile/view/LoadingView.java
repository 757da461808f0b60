/*
 * Callbacks for a modify action: loading state, messages and success.
 */
package com.hikvision.mobile.view;

public interface LoadingView {

    void onModifySuccess();

    void showMessage(String msg);

    void showLoading();

    void hideLoading();
}
