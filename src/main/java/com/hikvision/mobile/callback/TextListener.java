package com.hikvision.mobile.callback;

/**
 * Confirmation and text input are reported through separate callbacks.
 */
public interface TextListener {
    void onConfirm();
    void onInput(String text);
}
