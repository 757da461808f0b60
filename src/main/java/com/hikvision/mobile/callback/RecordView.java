/*
 * Contract for a record-playback screen that works with both cloud files and device files, picking
 * a clip either directly or from a serial, mode and Calendar time. Besides playback, seeking and
 * sound, it exposes the current record, the play speed and whether a local recording is running.
 * It also gives view feedback for loading, recording outcome and layout reset. Several methods
 * take an android.os.Handler, through which an implementer can send messages back to that
 * handler's looper.
 */
package com.hikvision.mobile.callback;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public interface RecordView {
    void hideLoading();

    void showError(int errorCode);

    void startTimer(Handler handler);

    void setSurface(SurfaceHolder holder);

    void setCameraInfo(DX_CameraInfo cameraInfo);

    void playCloudRecord(EZCloudRecordFile file);

    void playDeviceRecord(EZDeviceRecordFile file);

    void playRecord(String serial, int mode, Calendar time);

    void showCapturePreview(String path, boolean isSnapshot);

    void updateProgress(Calendar time);

    void setSoundOn(boolean open);

    void showPlaying();

    void bindHandler(Handler handler);

    void downloadRecord(String serial, int recordType, Calendar time);

    void seekTo(Calendar time);

    void showPaused();

    void notifyHandler(Handler handler);

    void setOsdTime(Calendar time);

    EZCloudRecordFile findCloudRecord(Calendar time);

    void stopPlayback();

    void removeHandler(Handler handler);

    void resetView();

    void showRecording();

    void showRecordSaved();

    void showRecordError();

    void showLoadingDialog();

    void dismissLoadingDialog();

    EZDeviceRecordFile getDeviceRecord();

    boolean isRecording();

    EZCloudRecordFile getCloudRecord();

    int getPlaySpeed();

    void releaseView();

    void refreshLayout();
}
