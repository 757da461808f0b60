package com.hikvision.mobile.view;

/**
 * Contract for a single text field that can be made read-only or hidden.
 */
public interface TextInputView {

    String getText();

    void setText(String value);

    void setEditable(boolean value);

    void setVisible(boolean value);
}
