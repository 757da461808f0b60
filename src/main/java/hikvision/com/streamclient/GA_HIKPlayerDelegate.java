/*
 * Callback contract for a player: each report passes the reporting player, plus an error code, a
 * data length or a status value.
 */
package hikvision.com.streamclient;

/**
 * 播放器代理：播放失败、收到的数据长度和播放状态消息（GA_HIKPlayerStatus 的状态值）
 */
public interface GA_HIKPlayerDelegate {

    void didPlayFailed(GA_HIKPlayer player, Integer errorCode);

    void didReceivedDataLength(GA_HIKPlayer player, Integer dataLength);

    void didReceivedMessage(GA_HIKPlayer player, Integer message);
}
