/*
 * Wraps one device player created in the constructor, from either a serial and channel or a stream
 * address. Every method forwards unchanged to it and returns its boolean, bitmap, time or flow
 * value as is. The wrapped player is final, so one DXPlayer serves one channel for its whole life.
 * releasePlayer frees it, and nothing here stops later calls from reaching the released player.
 */
package com.hikvision.dxopensdk.api.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;
import java.util.List;

/**
 * 播放器：包装设备SDK的EZPlayer，提供预览、回放、声音、对讲、抓图和本地录像
 */
public class DXPlayer {

    private final EZPlayer ezPlayer;

    public DXPlayer(String deviceSerial, int channelNo) {
        ezPlayer = EZOpenSDK.getInstance().createPlayer(deviceSerial, channelNo);
    }

    /**
     * 按取流地址创建，地址形如 ezopen://主机/序列号/通道号.hd.live
     */
    public DXPlayer(String url) {
        // Path segments exclude the host. For a path /D12345/1.hd.live, the segments are D12345
        // and 1.hd.live.
        List<String> path = Uri.parse(url).getPathSegments();
        // A path with fewer than two segments throws IndexOutOfBoundsException here.
        String channel = path.get(1);
        // The channel is cut at the first dot: 1.hd.live gives 1. A segment without a dot is
        // parsed whole, and non-digits throw NumberFormatException.
        int end = channel.indexOf('.');
        ezPlayer = EZOpenSDK.getInstance().createPlayer(path.get(0),
                Integer.parseInt(end < 0 ? channel : channel.substring(0, end)));
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        ezPlayer.setSurfaceHold(surfaceHolder);
    }

    public void setHandler(Handler handler) {
        ezPlayer.setHandler(handler);
    }

    public void setPlayVerifyCode(String verifyCode) {
        ezPlayer.setPlayVerifyCode(verifyCode);
    }

    public boolean startRealPlay() {
        return ezPlayer.startRealPlay();
    }

    public boolean stopRealPlay() {
        return ezPlayer.stopRealPlay();
    }

    /**
     * The two overloads take cloud or device record files, matching the two search calls.
     */
    public boolean startPlayback(EZCloudRecordFile file) {
        return ezPlayer.startPlayback(file);
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return ezPlayer.startPlayback(file);
    }

    public boolean stopPlayback() {
        return ezPlayer.stopPlayback();
    }

    public boolean pausePlayback() {
        return ezPlayer.pausePlayback();
    }

    public boolean resumePlayback() {
        return ezPlayer.resumePlayback();
    }

    public boolean seekPlayback(Calendar time) {
        return ezPlayer.seekPlayback(time);
    }

    public Calendar getOSDTime() {
        return ezPlayer.getOSDTime();
    }

    public boolean openSound() {
        return ezPlayer.openSound();
    }

    public boolean closeSound() {
        return ezPlayer.closeSound();
    }

    public boolean startVoiceTalk() {
        return ezPlayer.startVoiceTalk();
    }

    public boolean stopVoiceTalk() {
        return ezPlayer.stopVoiceTalk();
    }

    public void setVoiceTalkStatus(boolean send) {
        ezPlayer.setVoiceTalkStatus(send);
    }

    public Bitmap capturePicture() {
        return ezPlayer.capturePicture();
    }

    public boolean startLocalRecordWithFile(String path) {
        return ezPlayer.startLocalRecordWithFile(path);
    }

    public boolean stopLocalRecord() {
        return ezPlayer.stopLocalRecord();
    }

    public long getStreamFlow() {
        return ezPlayer.getStreamFlow();
    }

    /**
     * Frees the wrapped player. Later calls still go to the same released instance.
     */
    public void releasePlayer() {
        ezPlayer.release();
    }
}
