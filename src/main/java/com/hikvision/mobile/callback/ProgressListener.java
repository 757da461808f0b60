package com.hikvision.mobile.callback;

/**
 * Reports playback progress and buffering as separate integer values.
 */
public interface ProgressListener {
    void onProgress(int progress);
    void onBuffering(int percent);
}
