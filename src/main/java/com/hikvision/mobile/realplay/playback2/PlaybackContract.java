package com.hikvision.mobile.realplay.playback2;

import com.hikvision.mobile.bean.CommonRecordWrapper;

import java.util.Calendar;
import java.util.List;

/**
 * Contract interfaces for playback.
 */
public final class PlaybackContract {

    /**
     * Implemented by the playback screen and called by PlaybackPresenter, PlaybackStateConsumer
     * and PlaybackCommandConsumer; the presenter's Rx callbacks reach it on the Android main
     * thread.
     */
    public interface PlaybackView {
        void onRecordsLoaded();
        void showCloudRecords(List<CommonRecordWrapper> records);
        void showDayRecords(List<CommonRecordWrapper> records);
        void showRecords(List<CommonRecordWrapper> records);
        void appendRecords(List<CommonRecordWrapper> records);

        void showLoading();
        void hideLoading();
        void showError(String message);

        void updateTime(Calendar time);
        void showProgress(int percent);
        void showBufferProgress(int percent);

        /**
         * autoStart is true only from PlaybackCommandConsumer after a successful capture;
         * PlaybackStateConsumer passes false for state 6.
         */
        void playUrl(String url, boolean autoStart);
        void resetPlayer();
        void onPlayStarted();
        void onPlayStopped();
        void onPlayPaused();
        void onPlayFinished();
        void showPlaybackTime();

        void showFullScreen();
        void exitFullScreen();
        void showPlayControls();
        void hidePlayControls();
    }
}
