package com.hikvision.mobile.realplay.playback2;

import com.hikvision.mobile.realplay.model.RecordResult;

import io.reactivex.functions.Consumer;

/**
 * Forwards record state changes to the view.
 */
public final class PlaybackStateConsumer implements Consumer<RecordResult> {
    private final PlaybackPresenter presenter;

    public PlaybackStateConsumer(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Maps RecordResult.state to view calls, and states 4, 5 and any other value are ignored.
     * State 6 stops the record timer and shows the preview of path without sync before reporting that
     * recording stopped.
     */
    @Override
    public final void accept(RecordResult result) {
        switch (result.state) {
            case 0:
                presenter.view.showRecordStartDialog();
                break;

            case 1:
                presenter.view.stopRecordTimer();
                presenter.view.dismissRecordStartDialog();
                break;

            case 2:
                presenter.view.playRecordSound();
                break;

            case 3:
                presenter.view.startRecordTimer();
                presenter.view.onRecordStarted();
                break;

            case 6:
                presenter.view.stopRecordTimer();
                presenter.view.showCapturePreview(result.path, false);
                presenter.view.onRecordStopped();
                break;

            default:
                break;
        }
    }
}
