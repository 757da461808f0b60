/*
 * Holds a start and end time in milliseconds with a zoom level, and keeps default-zone Calendars
 * set to both times for field access.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

import java.util.Calendar;

public final class TimeRange {
    private long mStartMillis;
    private long mEndMillis;
    Calendar mStartCalendar;
    Calendar mEndCalendar;
    int mZoomLevel = 0;


    public TimeRange(long startMillis, long endMillis, int zoomLevel)
    {
        mStartMillis = startMillis;
        mEndMillis = endMillis;

        mStartCalendar = Calendar.getInstance();
        mStartCalendar.setTimeInMillis(mStartMillis);

        mEndCalendar = Calendar.getInstance();
        mEndCalendar.setTimeInMillis(mEndMillis);

        mZoomLevel = zoomLevel;

    }
}
