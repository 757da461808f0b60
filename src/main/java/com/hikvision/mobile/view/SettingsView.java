package com.hikvision.mobile.view;

/**
 * Contract for a settings input screen; isValid checks a string the caller supplies.
 */
public interface SettingsView {

    String getInput();

    boolean isValid(String input);

    void onSave();

    void showSaved();

    void showError(String message);

    void clearInput();

    void showProgress();

    void hideProgress();

    void onCancel();
}
