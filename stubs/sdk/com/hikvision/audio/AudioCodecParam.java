// Stand-in for the audio codec library (com.hikvision.audio.AudioCodecParam): the audio
// parameters handed to the player and recorder.
package com.hikvision.audio;

public class AudioCodecParam {

    /** 采样率 (Hz) */
    public int nSampleRate;
}
