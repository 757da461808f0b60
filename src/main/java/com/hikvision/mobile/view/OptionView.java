package com.hikvision.mobile.view;

/**
 * Contract for choosing one of a given count of options by index.
 */
public interface OptionView {

    void selectOption(int to);

    void setOptionCount(int count);

    void showMessage(String showMsg);
}
