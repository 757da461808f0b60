/*
 * Declares the callbacks a playback presenter uses to drive its screen: showing record lists from
 * four sources, opening and closing the querying and record-start dialogs, reporting play and
 * record state, and updating the playback time, scroll position and loading progress.
 */
package com.hikvision.mobile.realplay.playback2;

import com.hikvision.mobile.bean.CommonRecordWrapper;

import java.util.Calendar;
import java.util.List;

/**
 * Contract interfaces for playback.
 */
public final class PlaybackContract {

    public interface PlaybackView {
        void onPlayStopped();
        /**
         * The two Hangye methods take the lists for Hik-origin devices; showDeviceRecords and
         * showCloudRecords take those for other devices.
         */
        void showHangyeCloudRecords(List<CommonRecordWrapper> records);
        void showHangyeDeviceRecords(List<CommonRecordWrapper> records);
        void showDeviceRecords(List<CommonRecordWrapper> records);
        void showCloudRecords(List<CommonRecordWrapper> records);

        void dismissQueryingDialog();
        void showQueryingDialog();
        void showPlayHint(String message);

        void updatePlayCalendar(Calendar time);
        void scrollCloudRecordTo(int position);
        /**
         * PlaybackPresenter sends 20 when playRecord begins and 60 on messages 126 and 218.
         */
        void showLoadingProgress(int percent);

        /**
         * Called by PlaybackCommandConsumer after a successful capture (sync true) and by
         * PlaybackStateConsumer with the thumbnail of a finished recording (sync false).
         */
        void showCapturePreview(String path, boolean sync);
        void stopRecordTimer();
        void onPlaySuccess();
        void showCaptureError();
        void playCaptureSound();
        void onRecordStopped();
        void startRecordTimer();

        void playRecordSound();
        void onRecordStarted();
        void showRecordStartDialog();
        void dismissRecordStartDialog();
    }
}
