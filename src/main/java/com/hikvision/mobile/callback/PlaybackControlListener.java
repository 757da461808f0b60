package com.hikvision.mobile.callback;

/**
 * Playback control events; seek start and seek end arrive as separate calls.
 */
public interface PlaybackControlListener {
    void onPlay();

    void onRangeSelected(String starttime, String starttime2);

    void onPause();

    void onSeekStart();

    void onSeekEnd();
}
