/*
 * Formats durations given in seconds, and timestamps, as display text; the methods are independent
 * and keep no state.
 */
package hik.business.ga.hikan.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间转换工具类
 *
 */
public final class TimeUtils {

    /**
     * 把以秒为单位的时间转换成时:分:秒的格式
     */
    public static String formatDuration(int seconds) {
        // Hours are split off only when minutes exceed 59: 3725 gives 5 s and 62 min, then 1 h 2
        // min, printed as 01:02:05; hours are not capped.
        int sec = seconds % 60;
        int min = seconds / 60;
        int hor = 0;
        if (min > 59) {
            hor = min / 60;
            min = min % 60;
        }
        String secStr = sec < 10 ? sec > 0 ? "0" + sec : "00" : String.valueOf(sec);
        String minStr = min < 10 ? min > 0 ? "0" + min : "00" : String.valueOf(min);
        String horStr = hor < 10 ? hor > 0 ? "0" + hor : "00" : String.valueOf(hor);

        return horStr + ":" + minStr + ":" + secStr;
    }

    /**
     * 格式化时间戳
     */
    public static String formatTimestamp(long time) {
        // A new formatter is built per call, using the default locale and time zone; the long is
        // read as milliseconds since the epoch.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String timestamp = timeFormat.format(time);
        return timestamp;
    }

    /**
     * 格式化一次播放持续的时间
     */
    public static String formatElapsed(long seconds) {
        // Same split as formatDuration, e.g. 3725 gives 01:02:05; the English locale keeps the
        // digits ASCII.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = (seconds % 3600) % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
