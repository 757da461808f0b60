package com.hikvision.mobile.callback;

/**
 * Callback for player state changes and video size changes.
 */
public interface PlayerStateListener {
    void onStateChanged(int newState);
    void onSizeChanged(int width, int height);
    void onItemSelected(String serial, int mode, int position, boolean flag1, boolean flag2);
}
