// Stand-in for the stream client library (hikvision.com.streamclient.jni): an absolute local time,
// month 1-based.
package hikvision.com.streamclient.jni;

import java.util.Calendar;

/**
 * toMillis reads the fields as default-zone local time, with month 1 becoming Calendar's 0.
 */
public class GA_ABSTime {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public GA_ABSTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
