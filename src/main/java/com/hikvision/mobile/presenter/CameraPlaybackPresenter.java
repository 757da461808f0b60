/*
 * Thin wrapper that creates a playback presenter bound to the given activity and forwards each
 * call to it through the PlayerController interface. It keeps no state of its own, so call order
 * and threading rules are those of the wrapped presenter. Arguments and results pass through
 * unchanged.
 */
package com.hikvision.mobile.presenter;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.view.impl.CameraPlaybackActivity;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import hik.business.ga.hikan.devicevideo.video.player.PlayerController;
import hik.business.ga.hikan.devicevideo.video.player.presenter.PlaybackPresenterImpl;

import java.util.Calendar;

/**
 * 视频回放 presenter：回放逻辑与录像回放界面共用 PlaybackPresenterImpl，
 * 这里只把视频回放界面调用的方法名转到它的同义方法（用处见 PlaybackPresenterImpl 各方法的说明）。
 */
public final class CameraPlaybackPresenter {
    /**
     * Typed as the interface, so only PlayerController methods are reachable from here.
     */
    private final PlayerController presenter;

    public CameraPlaybackPresenter(CameraPlaybackActivity activity) {
        // A new implementation is created for each wrapper and bound to that activity; the wrapper
        // does not keep the activity.
        this.presenter = new PlaybackPresenterImpl(activity);
    }

    public void setCameraInfo(DX_CameraInfo cameraInfo) {
        presenter.setCameraInfo(cameraInfo);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        presenter.setSurfaceHolder(holder);
    }

    public void setHandler(Handler handler) {
        presenter.setPlayHandler(handler);
    }

    /**
     * Cloud and device records load through separate calls that take the same serial, channel and
     * day arguments.
     */
    public void loadCloudRecords(String deviceSerial, int channelNo, Calendar date) {
        presenter.loadCloudRecords(deviceSerial, channelNo, date);
    }

    public void loadDeviceRecords(String deviceSerial, int channelNo, Calendar date) {
        presenter.loadDeviceRecords(deviceSerial, channelNo, date);
    }

    public EZCloudRecordFile selectCloudRecord(Calendar time) {
        return presenter.findCloudRecordFile(time);
    }

    public int getSelectedCloudIndex() {
        return presenter.getSelectedCloudIndex();
    }

    public EZCloudRecordFile getSelectedCloudRecord() {
        return presenter.getCloudRecordFile();
    }

    public EZDeviceRecordFile getSelectedDeviceRecord() {
        return presenter.getDeviceRecordFile();
    }

    public boolean selectNextCloudRecord() {
        return presenter.selectNextCloudRecord();
    }

    public void clearCloudSelection() {
        presenter.clearCloudSelection();
    }

    public void startPlayback() {
        presenter.startPlayback();
    }

    public void startCloudPlayback(EZCloudRecordFile recordFile) {
        // The file-taking start methods hand over a chosen record, while startPlayback passes no
        // file.
        presenter.playCloudRecord(recordFile);
    }

    public void startDevicePlayback(EZDeviceRecordFile recordFile) {
        presenter.playDeviceRecord(recordFile);
    }

    public void startProgressTimer(Handler handler) {
        presenter.startProgressTimer(handler);
    }

    public void onPlaybackError(int code) {
        presenter.onPlaybackError(code);
    }

    public void onPlaybackComplete() {
        presenter.onPlaybackComplete();
    }

    public void refreshOsdTime() {
        presenter.updateOsdTime();
    }

    public void seekPlayback(Calendar time) {
        presenter.seekPlayback(time);
    }

    public void stopPlayback() {
        presenter.stopPlayback();
    }

    public void pauseOrResume(Calendar time) {
        // pauseOrResume takes a time, while pauseForBackground forwards with no argument to a
        // different implementation method.
        presenter.pauseOrResume(time);
    }

    public void pauseForBackground() {
        presenter.pausePlayback();
    }

    public void seekIfPaused(Calendar time) {
        presenter.seekIfReady(time);
    }

    public void togglePlaybackControl() {
        presenter.togglePlaybackControl();
    }

    public void showRecordTab(boolean cloud) {
        presenter.showRecordTab(cloud);
    }

    public void toggleSound() {
        presenter.toggleSound();
    }

    public void captureSnapshot(Handler handler) {
        // The handler given here is passed through for the implementation's own use; the wrapper
        // does not post to it.
        presenter.capturePicture(handler);
    }

    public void showCapturePreview(String path, boolean isImage) {
        presenter.showCapturePreview(path, isImage);
    }

    public void hideCapturePreview() {
        presenter.hideCapturePreview();
    }

    public void toggleRecording(Handler handler) {
        presenter.toggleRecording(handler);
    }

    public void startLocalRecord() {
        presenter.startLocalRecord();
    }

    public void onRecordFailed() {
        presenter.onRecordFailed();
    }

    public void releasePlayer() {
        // Forwarded as is; the wrapper keeps its reference to the implementation after release.
        presenter.releasePlayer();
    }
}
