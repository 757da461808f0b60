// Stand-in for the audio codec library (com.hikvision.audio.AudioEngineCallBack): the callbacks of
// the audio player and recorder.
package com.hikvision.audio;

public class AudioEngineCallBack {

    /** 待播放的解码数据 */
    public interface PlayDataCallBack {
        void onPlayDataCallBack(byte[] data, int length);
    }

    /** 编码后的录音数据 */
    public interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int length);
    }

    /** 采集到的原始录音数据 */
    public interface CaptureDataCallBack {
        void onCaptureDataCallBack(byte[] data, int length);
    }

    /** 混音数据 */
    public interface AMerDataCallBack {
        void onAMerDataCallBack(byte[] data, int length);
    }

    /** 错误信息 (调用方只设置, 不会被回调) */
    public interface ErrorInfoCallBack {
    }
}
