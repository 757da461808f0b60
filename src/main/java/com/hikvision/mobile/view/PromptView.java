package com.hikvision.mobile.view;

/**
 * Contract for a prompt with a message and confirm or cancel outcomes.
 */
public interface PromptView {

    void showPrompt();

    void showMessage(String promptMsg);

    void onConfirm();

    void hidePrompt();

    void onCancel();
}
