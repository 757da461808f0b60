package hik.business.ga.hikan.common.widget.timeshaftbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The bar maps 120 px to an hour around its centre line, and a drag ending between records snaps to the next one. */
@RunWith(RobolectricTestRunner.class)
public class TimerShaftBarTest {

    private static long at(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2019, Calendar.MARCH, 1, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Drags the finger from y0 to y1 and holds it still before lifting, so nothing flings. */
    private static void drag(TimerShaftBar bar, float y0, float y1) {
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, (y0 + y1) / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 50, y1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_MOVE, 50, y1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 1300, MotionEvent.ACTION_UP, 50, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void mapsPositionsToTimesAndSnapsASelectionToTheNextRecord() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TimerShaftBar bar = new TimerShaftBar(activity);
        activity.setContentView(bar, new ViewGroup.LayoutParams(100, 480));
        shadowOf(Looper.getMainLooper()).idle();
        final List<Long> selected = new ArrayList<>();
        bar.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener() {
            @Override
            public void onTimeSelected(Calendar calendar) {
                selected.add(calendar.getTimeInMillis());
            }
        });
        bar.setTimeShaftItems(new ArrayList<>(Arrays.asList(
                new TimeRange(at(10, 0), at(10, 30), 2), new TimeRange(at(11, 0), at(11, 30), 2))));

        // The centre line (y 240) starts at the first record and follows the play time.
        assertEquals(at(10, 0), bar.timeAt(240));
        bar.setPlayCalendar(calendarAt(at(10, 20)));
        assertEquals(at(10, 20), bar.timeAt(240));
        assertEquals(at(9, 20), bar.timeAt(120));
        assertEquals(300f, bar.positionOf(at(10, 50)), 0.01f);

        // Before playback starts the bar ignores the finger.
        drag(bar, 300, 240);
        assertEquals(at(10, 20), bar.timeAt(240));

        // Dragging up 60 px moves 30 minutes to 10:50, between the records: it snaps to 11:00.
        bar.isPlaying = true;
        drag(bar, 300, 240);
        assertEquals(Arrays.asList(at(11, 0)), selected);
        assertEquals(at(11, 0), bar.timeAt(240));

        // A time inside a record is kept; play updates no longer lag behind the finger.
        drag(bar, 300, 276);
        assertEquals(at(11, 12), (long) selected.get(1));
        bar.setPlayCalendar(calendarAt(at(11, 13)));
        assertEquals(at(11, 13), bar.timeAt(240));
        assertFalse(selected.size() > 2);
    }

    private static Calendar calendarAt(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
