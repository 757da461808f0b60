/*
 * Player states, each pairing a description with a numeric code. GA_HIKPlayer sends the codes of
 * REALPLAY_START and PLAYBACK_END through didReceivedMessage.
 */
package hikvision.com.streamclient;

/**
 * 这个枚举定义了播放器的状态
 */
public enum GA_HIKPlayerStatus {

    DX_PLAYER_REALPLAY_START("预览开始", 1),
    DX_PLAYER_PLAYBACK_START("录像回放开始", 11),
    DX_PLAYER_PLAYBACK_END("录像回放结束", 12),
    DX_PLAYER_PLAYBACK_PAUSE("录像回放暂停", 14);

    private String des;
    private int statue;

    GA_HIKPlayerStatus(String des, int statue) {
        this.des = des;
        this.statue = statue;
    }

    public final String getDes() {
        return des;
    }

    public final int getStatue() {
        return statue;
    }

    /**
     * Enum constants are shared across the process, so a setter changes the value that every user
     * of that constant sees.
     */
    public final void setDes(String str) {
        des = str;
    }

    public final void setStatue(int i) {
        statue = i;
    }


}
