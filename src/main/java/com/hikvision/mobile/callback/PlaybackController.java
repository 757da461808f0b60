/*
 * Playback contract implemented by PlaybackPresenter, which drives a DXPlayer through a state code
 * and posts timer ticks and capture or record results to the Handler arguments. setCameraInfo has
 * to come before startPlayback. startLocalRecord belongs only after toggleRecording's worker
 * thread has prepared the record path.
 */
package com.hikvision.mobile.callback;

import android.os.Handler;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.Calendar;

public interface PlaybackController {
    void startPlayback();

    void showError(int errorCode);

    void startProgressTimer(Handler handler);

    void setCameraInfo(DX_CameraInfo cameraInfo);

    void showCapturePreview(String secCapturePath, boolean isImage);

    void seekPlayback(Calendar time);

    void stopPlayback();

    void capturePicture(Handler handler);

    void pauseOrResume(Calendar playTime);

    void updateOsdTime();

    void toggleRecording(Handler handler);

    void seekIfReady(Calendar playTime);

    void startLocalRecord();

    void stopLocalRecord();

    void toggleSound();

    void togglePlaybackControls();

    void hideCapturePreview();

    void pausePlayback();

    void releasePlayer();
}
