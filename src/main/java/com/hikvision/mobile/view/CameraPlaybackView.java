/*
 * Extends the shared playback view contract with a second set of method names and implements the
 * shared methods as defaults that forward to them. A screen that implements the names declared
 * here therefore also satisfies those PlaybackView methods, and a presenter written against
 * PlaybackView can drive it as is. Each default passes its argument on unchanged and returns what
 * the forwarded method returns.
 */
package com.hikvision.mobile.view;

import hik.business.ga.hikan.devicevideo.video.view.PlaybackView;

import java.util.Calendar;

/**
 * 视频回放界面：与录像回放界面（PlaybackView）相同，只是一部分方法名不同；
 * 默认方法把 PlaybackView 的调用转给这里的同义方法，回放 presenter 因此两个界面共用。
 */
public interface CameraPlaybackView extends PlaybackView {
    void showQueryLoading();

    void hideQueryLoading();

    void showCloudTab();

    void showDeviceTab();

    void onPlaybackLoading();

    void onPlaybackSuccess();

    void onPlaybackStopped();

    void showLoadingHint(String hint);

    void resetPlayback();

    void updatePlaybackProgress(Calendar calendar);

    boolean isCapturePreviewShowing();

    void showCapturePreview(String path, boolean isThumbnail);

    void showRecordStartLoading();

    void onRecordStarted();

    void onRecordFailed();

    void onRecordSaved();

    @Override
    default void showQueryingDialog() {
        showQueryLoading();
    }

    @Override
    default void hideQueryingDialog() {
        hideQueryLoading();
    }

    @Override
    default void showCloudRecordTab() {
        showCloudTab();
    }

    @Override
    default void showSdcardRecordTab() {
        showDeviceTab();
    }

    @Override
    default void hidePlaybackControl() {
        // Hiding the playback controls is mapped to the playback-loading state.
        onPlaybackLoading();
    }

    @Override
    default void onPlaybackStarted() {
        onPlaybackSuccess();
    }

    @Override
    default void onPlaybackEnded() {
        onPlaybackStopped();
    }

    @Override
    default void onPlaybackFailed(String error) {
        // A playback failure is shown as a loading hint that carries the error text.
        showLoadingHint(error);
    }

    @Override
    default void resetPlaybackProgress() {
        resetPlayback();
    }

    @Override
    default void onPlayTimeChanged(Calendar calendar) {
        updatePlaybackProgress(calendar);
    }

    @Override
    default boolean isCapturePreviewShown() {
        // The boolean comes back unchanged from isCapturePreviewShowing.
        return isCapturePreviewShowing();
    }

    @Override
    default void showCapture(String path, boolean hideWatermark) {
        // Passes the flag through unchanged. The parent method calls it hideWatermark, while this
        // interface calls it isThumbnail.
        showCapturePreview(path, hideWatermark);
    }

    @Override
    default void showRecordingDialog() {
        showRecordStartLoading();
    }

    @Override
    default void showRecordStarted() {
        onRecordStarted();
    }

    @Override
    default void showRecordFailed() {
        onRecordFailed();
    }

    @Override
    default void showSavedToVolume() {
        // The parent's saved-to-storage notice is delivered as onRecordSaved.
        onRecordSaved();
    }
}
