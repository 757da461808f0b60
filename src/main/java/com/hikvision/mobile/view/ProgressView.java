/*
 * Callbacks for showing tips and progress and refreshing the switches.
 */
package com.hikvision.mobile.view;

public interface ProgressView {

    void showTip(String tip);

    void updateSwitches();

    void showProgress();

    void hideProgress();
}
