package com.hikvision.mobile.view;

/**
 * Contract for an error state with a retry control and a message.
 */
public interface ErrorView {

    void showRetry();

    void showMessage(String message);

    void onRetry();

    void hideRetry();

    void clearError();
}
