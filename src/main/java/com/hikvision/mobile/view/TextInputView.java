package com.hikvision.mobile.view;

/**
 * Contract for the camera search screen: the keyword, messages and the end of a list refresh.
 */
public interface TextInputView {

    String getText();

    void showMessage(String value);

    void finishRefresh(boolean value);

    void setVisible(boolean value);
}
