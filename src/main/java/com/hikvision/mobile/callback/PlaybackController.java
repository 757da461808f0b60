package com.hikvision.mobile.callback;

import android.os.Handler;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.Calendar;

/**
 * Implemented by PlaybackPresenter; Handler arguments receive numbered messages posted from timer
 * and worker threads.
 */
public interface PlaybackController {
    void startPlayback();

    void showError(int errorCode);

    void startProgressTimer(Handler handler);

    void setCameraInfo(DX_CameraInfo cameraInfo);

    void playLocalFile(String secCapturePath, boolean isImage);

    void seekPlayback(Calendar time);

    void stopPlayback();

    void capturePicture(Handler handler);

    void resumeOrSeek(Calendar playTime);

    void updateOsdTime();

    void startRecording(Handler handler);

    void seekIfReady(Calendar playTime);

    void startLocalRecord();

    void stopLocalRecord();

    void toggleSound();

    void pauseIfPlaying();

    void hideControls();

    void pausePlayback();

    void releasePlayer();
}
