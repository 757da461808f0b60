/*
 * Callbacks for a code-request step: toolbar and input setup, reading and validating input,
 * progress, errors and returning to login.
 */
package com.hikvision.mobile.view;

public interface SettingsView {

    String getInput();

    boolean isValid(String input);

    void initToolbar();

    void onCodeSent();

    void showError(String message);

    void backToLogin();

    void showProgress();

    void hideProgress();

    void initInputView();
}
