package com.hikvision.mobile.realplay.playback2;

import android.content.Context;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;

/**
 * Contract interfaces for player functionality.
 */
public final class PlayerContracts {

    /**
     * Player operations.
     */
    public interface PlayerView {
        // Capture and record
        void capturePicture(Context context);
        void captureCover(Context context, boolean showUserMsg);
        void toggleRecord(Context context);

        // Camera configuration
        void setCameraInfo(DX_CameraInfo cameraInfo);

        // Sound, recording and player info
        boolean closeSound();
        boolean openSound();
        boolean isRecording();
        PlayControlState getPlayerInfo();
        EZDeviceInfo getDeviceInfo();

        // Stream control
        int getPlayedSeconds();
        int getPlayState();
        ArrayList<EZVideoQualityInfo> getVideoQualityList();
        EZConstants.EZVideoLevel getVideoLevel();
        void setVideoLevel(EZConstants.EZVideoLevel quality);

        // Surface management
        void setSurface(SurfaceHolder surfaceHolder);

        // Talk, sound and stop
        void startTalk();
        void stopTalk();
        boolean isSoundOn();
        void stopPlayer();

        // PTZ control
        void controlPtz(EZConstants.EZPTZCommand command);
        void stopPtz(EZConstants.EZPTZCommand command);

        // Zoom, start and prepare
        void startZoom(int command);
        void stopZoom(int command);
        void startRealPlay();
        void preparePlay();

    }

    /**
     * Callbacks for player events.
     */
    public interface PlayerControlListener {
        // Player lifecycle callbacks
        void onStart2();
        void onStop2();
        void onPause2();
        void onResume2();
        void onFinish();
        void onError(String message);

        // Content URL callback
        void onUrlReady(String url, boolean autoStart);
        /**
         * Same as onUrlReady, with the isHikDevice flag added.
         */
        void onUrlReadyWithFlags(String url, boolean autoStart, boolean isHikDevice);

        // Progress update
        void onProgress(int position);

        // Features callbacks
        void onSoundChanged();
        void onPtzChanged();
        void onRecordStart();
        void onRecordStop();
        void onTimeChanged(String time);
    }
}
