package com.hikvision.mobile.realplay.playback2;

import com.hikvision.mobile.realplay.data.RecordResult;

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
     * State 6 resets the player and loads filePath without auto-start before reporting that play
     * finished.
     */
    @Override
    public final void accept(RecordResult result) {
        switch (result.state) {
            case 0:
                presenter.view.showPlayControls();
                break;

            case 1:
                presenter.view.resetPlayer();
                presenter.view.hidePlayControls();
                break;

            case 2:
                presenter.view.showFullScreen();
                break;

            case 3:
                presenter.view.showPlaybackTime();
                presenter.view.exitFullScreen();
                break;

            case 6:
                presenter.view.resetPlayer();
                presenter.view.playUrl(result.filePath, false);
                presenter.view.onPlayFinished();
                break;

            default:
                break;
        }
    }
}
