package com.hikvision.mobile.view;

/**
 * Single-callback contract for a screen that triggers one action.
 */
public interface ActionView {

    void onAction();
}
