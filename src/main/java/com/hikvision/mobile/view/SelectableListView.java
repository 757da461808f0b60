package com.hikvision.mobile.view;

/**
 * Contract for the login step: loading state, the entered inputs, messages and the next pages.
 */
public interface SelectableListView {

    void showLoading();

    void hideLoading();

    void toMainPage();

    String[] getLoginInputs(boolean b);

    void showMessage(String message);

    void showForgetPassword();

    void showMessageResId(int resId);
}
