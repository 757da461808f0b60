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
        void onPlayPrepared();
        void onDeviceInfoFailed();
        void onPlayStopped();
        void onPlaySuccess();
        void onCaptureFailed();
        void onVideoLevelLoaded(String levelName);

        // Capture callbacks
        void showCapturePreview(String path, boolean sync);
        /**
         * Called with the result of captureCover; showUserMsg is handed on to the cover upload.
         */
        void onCoverCaptured(String path, boolean success, boolean showUserMsg);

        // Progress update
        void onProgress(int position);

        // Record, video level and failure callbacks
        void onRecordStarted();
        void onVideoLevelChanged();
        void onRecordStopped();
        void onStreamUrlFailed();
        void onPlayFailed(String message);
    }
}
