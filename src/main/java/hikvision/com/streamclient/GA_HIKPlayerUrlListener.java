/*
 * Single-method supplier that returns the stream address as a String.
 */
package hikvision.com.streamclient;

/**
 * 播放器取流地址的提供者，每次开始取流时调用
 */
public interface GA_HIKPlayerUrlListener {

    String getPlayUrl();
}
