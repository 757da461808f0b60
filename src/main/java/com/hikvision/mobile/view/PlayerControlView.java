package com.hikvision.mobile.view;

/**
 * Contract for playback controls; speed is set as an int but read back as a String.
 */
public interface PlayerControlView {

    void onPlay();

    void submitInput();

    String getCurrentTime();

    void restartCountDown();

    void showMessage(String msg);

    void showControls();

    void setSpeed(int currentSpeed);

    /**
     * 隐藏控制组件
     */
    void hideControls();

    String getCurrentSpeed();
}
