// Stand-in for the audio codec library (com.hikvision.audio.AudioCodec). It has no codecs: an
// opened decoder or encoder passes the samples through unchanged (as many as fit the output).
package com.hikvision.audio;

public class AudioCodec {

    /** 错误码: 解码器或编码器没有打开 */
    public static final int ERROR_NOT_OPEN = -1;

    private int decoderType = -1;
    private int encoderType = -1;

    public int openAudioDecoder(int type) {
        decoderType = type;
        return 0;
    }

    public int openAudioEncoder(int type) {
        encoderType = type;
        return 0;
    }

    /** 返回输出的字节数 */
    public int decodeAudioData(byte[] in, int length, byte[] out) {
        return decoderType < 0 ? ERROR_NOT_OPEN : copy(in, length, out);
    }

    public int encodeAudioData(byte[] in, int length, byte[] out) {
        return encoderType < 0 ? ERROR_NOT_OPEN : copy(in, length, out);
    }

    private static int copy(byte[] in, int length, byte[] out) {
        int n = Math.max(0, Math.min(length, Math.min(in.length, out.length)));
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }
}
