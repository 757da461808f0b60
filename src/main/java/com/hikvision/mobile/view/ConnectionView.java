package com.hikvision.mobile.view;

/**
 * Contract for a screen that shows loading progress and has a success callback.
 */
public interface ConnectionView {

    void onModifySuccess();

    void hideLoading();

    void showMessage(String hint);

    void showLoading();
}
