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
    private final PlayerController presenter;

    public CameraPlaybackPresenter(CameraPlaybackActivity activity) {
        this.presenter = new PlaybackPresenterImpl(activity);
    }

    public void setCameraInfo(DX_CameraInfo cameraInfo) {
        presenter.setCameraInfo(cameraInfo);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        presenter.setSurfaceHolder(holder);
    }

    public void setHandler(Handler handler) {
        presenter.setPtzHandler(handler);
    }

    public void loadCloudRecords(String deviceSerial, int channelNo, Calendar date) {
        presenter.startDevicePlayback(deviceSerial, channelNo, date);
    }

    public void loadDeviceRecords(String deviceSerial, int channelNo, Calendar date) {
        presenter.startCloudPlayback(deviceSerial, channelNo, date);
    }

    public EZCloudRecordFile selectCloudRecord(Calendar time) {
        return presenter.findCloudRecordFile(time);
    }

    public int getSelectedCloudIndex() {
        return presenter.getPlayState();
    }

    public EZCloudRecordFile getSelectedCloudRecord() {
        return presenter.getCloudRecordFile();
    }

    public EZDeviceRecordFile getSelectedDeviceRecord() {
        return presenter.getDeviceRecordFile();
    }

    public boolean selectNextCloudRecord() {
        return presenter.isPlaying();
    }

    public void clearCloudSelection() {
        presenter.releasePlayer();
    }

    public void startPlayback() {
        presenter.onActionDone();
    }

    public void startCloudPlayback(EZCloudRecordFile recordFile) {
        presenter.setCloudRecordFile(recordFile);
    }

    public void startDevicePlayback(EZDeviceRecordFile recordFile) {
        presenter.setDeviceRecordFile(recordFile);
    }

    public void startTimedPlayback(Handler handler) {
        presenter.setMessageHandler(handler);
    }

    public void onPlaybackError(int code) {
        presenter.setPlayState(code);
    }

    public void onPlaybackComplete() {
        presenter.switchScreen();
    }

    public void refreshOsdTime() {
        presenter.pausePlayback();
    }

    public void seekPlayback(Calendar time) {
        presenter.seekPlayback(time);
    }

    public void stopPlayback() {
        presenter.stopPlayback();
    }

    public void resumeOrSeek(Calendar time) {
        presenter.setPlaybackTime(time);
    }

    public void pauseForBackground() {
        presenter.stopTalk();
    }

    public void seekIfPaused(Calendar time) {
        presenter.loadRecordsOn(time);
    }

    public void notifyStateChanged() {
        presenter.capturePicture();
    }

    public void setControlsVisible(boolean cloud) {
        presenter.setMute(cloud);
    }

    public void toggleSound() {
        presenter.stopRecording();
    }

    public void captureSnapshot(Handler handler) {
        presenter.removeMessageHandler(handler);
    }

    public void playLocalFile(String path, boolean isImage) {
        presenter.setDecryptPassword(path, isImage);
    }

    public void resetHideTimer() {
        presenter.startTalk();
    }

    public void startRecording(Handler handler) {
        presenter.setRecordHandler(handler);
    }

    public void startLocalRecord() {
        presenter.resumePlayback();
    }

    public void onRecordStopped() {
        presenter.startRecording();
    }

    public void releasePlayer() {
        presenter.startSound();
    }
}
