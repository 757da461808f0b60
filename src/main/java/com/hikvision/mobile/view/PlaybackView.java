/*
 * Screen contract driven by the alarm playback presenter. The screen receives the player to set up
 * its surface and start playback. It then switches among error, paused, loading and playing
 * states, and updates the progress, sound icon, capture preview and recording feedback.
 */
package com.hikvision.mobile.view;

import com.hikvision.dxopensdk.api.impl.DXPlayer;

import java.util.Calendar;

/**
 * 告警录像回放界面（由 PlaybackPresenter 驱动）
 */
public interface PlaybackView {

    void setPlayerSurface(DXPlayer player);

    void startPlayerPlayback(DXPlayer player);

    void showPlayError(String errorText);

    void showPlaybackErrorState(String msg);

    void showPlayPausedState();

    void showPauseLoadingState();

    void showPlayingState();

    void initPlaybackProgress();

    void updatePlaybackProgress(Calendar currentCalendar);

    void resetPlayback();

    void togglePlaybackControls();

    void showSoundOn();

    void showSoundOff();

    /**
     * The path points to the saved capture, and the flag marks a demo view.
     */
    void showCapturePreview(String localPath, boolean isViewDemo);

    boolean isCapturePreviewShown();

    void hideCapturePreview();

    void showLoadingDialog();

    void showRecordingStarted();

    void showRecordingError();

    void showRecordingSaved();
}
