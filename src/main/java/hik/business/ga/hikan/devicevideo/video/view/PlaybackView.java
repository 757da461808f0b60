/*
 * Declares what a playback presenter can tell its screen. It covers cloud and device record lists
 * grouped by hour, switching between the two source tabs, the playback lifecycle and its time,
 * sound state, the capture preview, and recording feedback. The presenter drives every call except
 * startPlayback, which goes from the screen back to the presenter.
 */
package hik.business.ga.hikan.devicevideo.video.view;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;

import java.util.Calendar;
import java.util.List;

/**
 * 录像回放界面：回放 presenter 通过它更新录像列表、播放状态、抓图与录像
 */
public interface PlaybackView {
    void showQueryingDialog();

    void hideQueryingDialog();

    /**
     * Gets the hour groups and the flat file list together, so the screen can fill both from one
     * reply; the device method below takes the same pair.
     */
    void onCloudRecordsLoaded(List<CloudHourGroup> hourGroups, List<EZCloudRecordFile> records);

    void onDeviceRecordsLoaded(List<DeviceHourGroup> hourGroups, List<EZDeviceRecordFile> records);

    void showCloudRecordTab();

    void showSdcardRecordTab();

    /**
     * 把 handler、surface 和当前录像交给 presenter 开始回放
     */
    void startPlayback();

    void hidePlaybackControl();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackResumed();

    void onPlaybackEnded();

    void onPlaybackFailed(String error);

    void showPlaybackError(String error);

    void resetPlaybackProgress();

    /**
     * Moves the displayed play position to the time in the given Calendar.
     */
    void onPlayTimeChanged(Calendar calendar);

    void togglePlaybackControl();

    void showSoundOn();

    void showSoundOff();

    /**
     * The only method here that returns a value; all the others are commands or notifications.
     */
    boolean isCapturePreviewShown();

    void showCapture(String path, boolean hideWatermark);

    void hideCapturePreview();

    void showRecordingDialog();

    void showRecordStarted();

    void showRecordFailed();

    void showSavedToVolume();
}
