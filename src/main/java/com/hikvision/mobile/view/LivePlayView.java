package com.hikvision.mobile.view;

import com.videogo.openapi.EZConstants;

/**
 * Contract for the live-play screen. setControlsVisible takes five independent flags, and callers
 * must keep them in this order.
 */
public interface LivePlayView {

    void showMessage(String msg);

    void setControlsVisible(boolean controlBarVisible, boolean playBtnVisible, boolean recordBtnVisible, boolean audioBtnVisible
            , boolean fullControlBarVisible);


    void hidePlayButton();

    void setStatus(int status);

    void onPlay();

    void showPlayFailed();

    void onPlayStopped();

    void stopRecord();

    void setVideoLevel(EZConstants.EZVideoLevel videoLevel);

    void setLoadingProgress(int progress);

    void setSoundOn(boolean on);

    void onRetry();

    void hideBar();
}
