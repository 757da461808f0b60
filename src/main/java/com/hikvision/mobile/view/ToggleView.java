package com.hikvision.mobile.view;

/**
 * Contract for the device list screen: its toolbar and the end of a list refresh.
 */
public interface ToggleView {

    void finishRefresh(boolean isHeader);

    void initToolbar();

    void showLoadResult(boolean isHeader);
}
