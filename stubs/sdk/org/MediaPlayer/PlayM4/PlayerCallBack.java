// Stand-in for the video decoder library (org.MediaPlayer.PlayM4): the player's callbacks.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    /** 显示一帧 */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int length, int width, int height, int frameTime,
                       int dataType, int reserved);
    }

    /** 文件播放结束 */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    /** 录像数据 (打开预录标记后, 每包收到的码流) */
    public interface PlayerPreRecordCB {
        void onPreRecord(int audioChannel, byte[] data, int length);
    }
}
