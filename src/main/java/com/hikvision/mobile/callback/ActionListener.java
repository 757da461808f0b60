package com.hikvision.mobile.callback;

/**
 * Two-way result: the action was taken or cancelled.
 */
public interface ActionListener {
    void onAction();

    void onCancel();
}
