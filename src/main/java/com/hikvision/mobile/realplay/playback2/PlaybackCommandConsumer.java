package com.hikvision.mobile.realplay.playback2;

import com.hikvision.mobile.realplay.model.CaptureResult;

import io.reactivex.functions.Consumer;

/**
 * Forwards capture results to the view.
 */
public final class PlaybackCommandConsumer implements Consumer<CaptureResult> {
    private final PlaybackPresenter presenter;

    public PlaybackCommandConsumer(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * For state 1, the capture preview of path is shown (sync) when success is true, and otherwise the
     * capture error. States other than 0 and 1 are ignored.
     */
    @Override
    public final void accept(CaptureResult result) {
        switch (result.state) {
            case 0:
                presenter.view.playCaptureSound();
                break;

            case 1:
                if (result.success) {
                    presenter.view.showCapturePreview(result.path, true);
                } else {
                    presenter.view.showCaptureError();
                }
                break;

            default:
                break;
        }
    }
}
