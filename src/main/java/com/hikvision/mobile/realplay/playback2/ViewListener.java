package com.hikvision.mobile.realplay.playback2;

import android.view.View;

/**
 * View attachment/detachment listener.
 */
public interface ViewListener {

    /**
     * Attach view
     *
     * @param view Target view
     */
    void attachView(View view);

    /**
     * Detach view
     *
     * @param view Target view
     */
    void detachView(View view);

    /**
     * Reset view
     *
     * @param view Target view
     */
    void resetView(View view);
}
