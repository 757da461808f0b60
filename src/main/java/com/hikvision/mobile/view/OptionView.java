package com.hikvision.mobile.view;

/**
 * Contract for the device-add error hint: a warning text and the button state for an error code.
 */
public interface OptionView {

    void showWarningResId(int resId);

    void setButtonState(int state);

    void showMessage(String showMsg);
}
