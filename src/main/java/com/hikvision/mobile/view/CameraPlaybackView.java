package com.hikvision.mobile.view;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;

import java.util.Calendar;
import java.util.List;

/**
 * 视频回放界面
 */
public interface CameraPlaybackView {
    void showQueryLoading();

    void hideQueryLoading();

    void onCloudRecordsLoaded(List<CloudHourGroup> hourRecords, List<EZCloudRecordFile> recordFiles);

    void onDeviceRecordsLoaded(List<DeviceHourGroup> hourRecords, List<EZDeviceRecordFile> recordFiles);

    void showCloudTab();

    void showDeviceTab();

    /**
     * 把 handler、surface 和选中的录像交给 presenter 开始回放
     */
    void startPlayback();

    void onPlaybackLoading();

    void onPlaybackSuccess();

    void onPlaybackPaused();

    void onPlaybackResumed();

    void onPlaybackStopped();

    void showLoadingHint(String hint);

    void showPlaybackError(String errInfo);

    void resetPlayback();

    void updatePlaybackProgress(Calendar calendar);

    void togglePlaybackControl();

    void showSoundOn();

    void showSoundOff();

    boolean isCapturePreviewShowing();

    void showCapturePreview(String path, boolean isThumbnail);

    void hideCapturePreview();

    void showRecordStartLoading();

    void onRecordStarted();

    void onRecordFailed();

    void onRecordSaved();
}
