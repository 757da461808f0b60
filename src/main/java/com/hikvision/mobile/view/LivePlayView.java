/*
 * Callbacks for a live-play screen: playback start and stop, loading progress, record time, sound
 * state, video level changes and failures, device-info errors, and which controls and history are
 * shown or enabled.
 */
package com.hikvision.mobile.view;

import com.videogo.openapi.EZConstants;

public interface LivePlayView {

    void updateRecordTime(String time);

    void setControlsVisible(boolean showPtz, boolean showTalk, boolean showFullTalk, boolean showScreenShot
            , boolean showRecord);


    void enableControls();

    void onVideoLevelFailed(int errorCode);

    void showDeviceInfoError();

    void onPlayStarting();

    void onPlayStopped();

    void showSoundOff();

    void setVideoLevel(EZConstants.EZVideoLevel videoLevel);

    void setLoadingProgress(int progress);

    void setHistoryVisible(boolean visible);

    void onVideoLevelChanged();

    void showSoundOn();
}
