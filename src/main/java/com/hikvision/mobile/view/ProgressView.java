package com.hikvision.mobile.view;

/**
 * Contract for a screen that shows a tip and a progress indicator.
 */
public interface ProgressView {

    void showTip(String tip);

    void showProgress();

    void hideProgress();

    void dismiss();
}
