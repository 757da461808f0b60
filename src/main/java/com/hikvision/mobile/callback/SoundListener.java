package com.hikvision.mobile.callback;

/**
 * Sound callbacks; onSoundChanged carries the new on or off state.
 */
public interface SoundListener {
    void onSoundOn();

    void onSoundChanged(boolean open);
}
