/*
 * Draws a time axis whose centre line marks position.mTime, with recorded ranges as coloured bands
 * and ticks; timeAt and positionOf convert between time and axis pixels at 120 dp per hour.
 * Playback moves the axis through setPlayCalendar only while touching is false. Once isPlaying is
 * set, a drag shifts the time within the span of the records. On release the bar either flings or
 * snaps, and both animate by reposting scrollStep every 16 ms. A fling finishes with a snap, and a
 * snap finishes with select, which clears touching and reports the time to the listener.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 录像时间轴（竖向）。中线处为当前播放时间，录像片段按类型着色；拖动或甩动轴选择时间，
 * 松手时若落在两段录像之间则吸附到下一段录像的开始，再把选中的时间交给监听。
 */
public class TimerShaftBar extends View {
    /** 一小时在轴上的长度（dp）。 */
    private static final int HOUR_DP = 120;
    /** 刻度间隔：10 分钟。 */
    private static final long TICK_MILLIS = 10 * 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    /** 吸附动画时长（毫秒）。 */
    private static final int SNAP_DURATION = 250;
    private static final int MODE_SNAP = 0;
    private static final int MODE_FLING = 1;

    /** 选中时间的回调。 */
    public interface TimeShaftListener {
        void onTimeSelected(Calendar calendar);
    }

    /** 播放开始后才可拖动选择时间。 */
    public boolean isPlaying;

    /** 中线处的时间；mCachedTime 为最近一次播放或选中的时间。 */
    final TimeshaftPosition position = new TimeshaftPosition();
    /**
     * True only through the package-private constructor; it decides whether x and width or y and
     * height form the axis.
     */
    private final boolean horizontal;
    private final float pixelsPerMilli;
    /**
     * The bar's own list: setTimeShaftItems copies elements in, so later changes to the caller's
     * list are not seen.
     */
    private final ArrayList<TimeRange> ranges = new ArrayList<>();
    private final OverScroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar tickCalendar = Calendar.getInstance();
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Platform fling thresholds in pixels per second: a release below the minimum snaps, and the
     * maximum caps the tracked velocity.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private int textColor = Color.DKGRAY;
    private TimeShaftListener listener;
    private VelocityTracker velocityTracker;
    private float lastPos;
    /** 拖动或动画进行中，此时不跟随播放时间。 */
    private boolean touching;
    /** 吸附动画的目标时间。 */
    private long snapTarget;
    /** 动画像素坐标的起点时间。 */
    private long scrollBase;

    /**
     * One animation frame, posted by fling and snap and reposted by itself until the animation
     * ends; ACTION_DOWN removes it, so a new touch stops the animation.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroll();
        }
    };

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    TimerShaftBar(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2, 120 dp is 240 px per 3,600,000 ms, so one pixel stands for 15,000 ms, or
        // 15 seconds.
        pixelsPerMilli = HOUR_DP * density / HOUR_MILLIS;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextSize(11 * density);
    }

    public void setTimerShaftLayoutListener(TimeShaftListener listener) {
        this.listener = listener;
    }

    /**
     * 设置录像片段。还没有播放时间时，中线移到第一段录像的开始。
     */
    public void setTimeShaftItems(ArrayList<TimeRange> items) {
        ranges.clear();
        if (items != null) {
            ranges.addAll(items);
        }
        // A time of 0 counts as no play time yet. For example, records starting at 13:00 and 09:00
        // put the centre at 09:00, the earliest start whatever the list order.
        if (position.mTime == 0 && !ranges.isEmpty()) {
            position.setTime(minTime());
        }
        invalidate();
    }

    /** 播放进度推进时移动时间轴；拖动中不跟随。 */
    public void setPlayCalendar(Calendar calendar) {
        // Ignored during a drag or animation so playback updates do not pull the axis away from
        // the finger or the snap target.
        if (calendar == null || touching) {
            return;
        }
        position.setTime(calendar.getTimeInMillis());
        invalidate();
    }

    /** true 为深色文字（竖屏），false 为白色文字（横屏全屏）。 */
    public void setTextColorDefault(boolean isDefault) {
        textColor = isDefault ? Color.DKGRAY : Color.WHITE;
        invalidate();
    }

    /** 轴上位置（像素）对应的时间。 */
    final long timeAt(float pos) {
        // At density 2 with the centre at 300, pos 360 is 60 px past the centre; 60 × 15,000 =
        // 900,000 ms, so the result is 15 minutes after mTime.
        return position.mTime + Math.round((pos - center()) / pixelsPerMilli);
    }

    /** 时间在轴上的位置（像素）。 */
    final float positionOf(long time) {
        return center() + (time - position.mTime) * pixelsPerMilli;
    }

    private float center() {
        return (horizontal ? getWidth() : getHeight()) / 2f;
    }

    private long minTime() {
        // Long.MAX_VALUE when there are no records; every caller checks ranges before relying on
        // it.
        long min = Long.MAX_VALUE;
        for (TimeRange range : ranges) {
            min = Math.min(min, range.mStartCalendar.getTimeInMillis());
        }
        return min;
    }

    private long maxTime() {
        long max = Long.MIN_VALUE;
        for (TimeRange range : ranges) {
            max = Math.max(max, range.mEndCalendar.getTimeInMillis());
        }
        return max;
    }

    private long clamp(long time) {
        // With no records the time is not limited. With records from 09:00 to 12:00, 08:30 becomes
        // 09:00 and 12:40 becomes 12:00.
        return ranges.isEmpty() ? time : Math.max(minTime(), Math.min(maxTime(), time));
    }

    /**
     * 吸附到录像：落在录像内（两端包含）的时间不变，落在两段之间的时间改为下一段的开始。
     */
    final long snapToRecord(long time) {
        // With records 09:00–10:00 and 11:00–12:00: 09:30 and 10:00 stay, 10:30 becomes 11:00,
        // 08:00 becomes 09:00, and 12:30, after every record, stays as it is.
        long next = Long.MAX_VALUE;
        for (TimeRange range : ranges) {
            long start = range.mStartCalendar.getTimeInMillis();
            if (start <= time && time <= range.mEndCalendar.getTimeInMillis()) {
                return time;
            }
            if (start > time) {
                next = Math.min(next, start);
            }
        }
        return next == Long.MAX_VALUE ? time : next;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before playback starts declines the gesture, so the view receives no
        // further events from it.
        if (!isPlaying) {
            return false;
        }
        float pos = horizontal ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling or snap, and setting touching keeps setPlayCalendar from
                // moving the axis under the finger.
                removeCallbacks(scrollStep);
                touching = true;
                lastPos = pos;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The axis follows the finger: moving it towards the end shows earlier times.
                position.mTime = clamp(position.mTime - Math.round((pos - lastPos) / pixelsPerMilli));
                lastPos = pos;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling needs records because its pixel frame starts at minTime. Without records
                // the release snaps, which leaves the time unchanged and selects it.
                if (Math.abs(velocity) > minFlingVelocity && !ranges.isEmpty()) {
                    // Negated so a fling moves time the same way as a drag in that direction.
                    fling(-velocity);
                } else {
                    snap();
                }
                return true;
            default:
                return true;
        }
    }

    private int toPixels(long time) {
        return Math.round((time - scrollBase) * pixelsPerMilli);
    }

    private void fling(float velocity) {
        // In this frame the first record start is pixel 0 and the last record end is
        // toPixels(maxTime()).
        scrollBase = minTime();
        scroller.mMode = MODE_FLING;
        scroller.mScrollerX.fling(toPixels(position.mTime), Math.round(velocity), 0, toPixels(maxTime()), 0);
        post(scrollStep);
    }

    /** 从当前时间吸附到录像，没有位移时直接选中。 */
    private void snap() {
        snapTarget = snapToRecord(position.mTime);
        // The time is already inside a record or past the last one, so it is selected at once with
        // no animation.
        if (snapTarget == position.mTime) {
            select();
            return;
        }
        // The frame starts at the current time, so the scroll runs from pixel 0 to the target's
        // offset.
        scrollBase = position.mTime;
        scroller.startScroll(0, 0, toPixels(snapTarget));
        scroller.mMode = MODE_SNAP;
        // Assigned after startScroll, so stepScroll divides by 250 ms whatever startScroll set.
        scroller.mScrollerX.mDuration = SNAP_DURATION;
        post(scrollStep);
    }

    private void stepScroll() {
        OverScroller.Scroller2 axis = scroller.mScrollerX;
        if (scroller.mMode == MODE_FLING) {
            if (!axis.update() && !axis.advance()) {
                axis.finish();
            }
            // Converts pixels back to time, clamped to the span of the records.
            position.mTime = clamp(scrollBase + Math.round(axis.mCurr / pixelsPerMilli));
            invalidate();
            if (axis.mFinished) {
                // A fling that stops in a gap still moves on to the next record start.
                snap();
            } else {
                postDelayed(scrollStep, 16);
            }
            return;
        }
        // Fraction of the snap duration elapsed: 125 ms into 250 ms gives 0.5, and at 1 or more
        // the snap ends.
        float progress = (AnimationUtils.currentAnimationTimeMillis() - axis.mStartTime) / (float) axis.mDuration;
        if (progress < 1f) {
            axis.setProgress(ViscousFluid.viscousFluid(progress));
            position.mTime = scrollBase + Math.round(axis.mCurr / pixelsPerMilli);
            invalidate();
            postDelayed(scrollStep, 16);
        } else {
            axis.finish();
            // Set to the exact target because the round trip through rounded pixels can be off by
            // up to half a pixel's worth of time, 7,500 ms at density 2.
            position.mTime = snapTarget;
            select();
        }
    }

    private void select() {
        // Clearing touching lets setPlayCalendar move the axis again.
        touching = false;
        position.setTime(position.mTime);
        invalidate();
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(position.mTime);
            listener.onTimeSelected(calendar);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float length = horizontal ? getWidth() : getHeight();
        float thickness = horizontal ? getHeight() : getWidth();
        // Recorded ranges: cloud records (type 1) blue, device records (type 2) green.
        for (TimeRange range : ranges) {
            // Clipped to the visible length; a range wholly off-screen gives to <= from and is
            // skipped.
            float from = Math.max(0, positionOf(range.mStartCalendar.getTimeInMillis()));
            float to = Math.min(length, positionOf(range.mEndCalendar.getTimeInMillis()));
            if (to > from) {
                // Any mZoomLevel other than 1 takes the second colour; the band covers the outer
                // 60% of the thickness.
                paint.setColor(range.mZoomLevel == 1 ? 0x663F8CFF : 0x6634C759);
                drawBand(canvas, from, to, thickness * 0.4f, thickness);
            }
        }
        // Ticks every ten minutes, longer with a label on the hour.
        paint.setColor(textColor);
        // Rounds the time at the start edge down to a multiple of 600,000 ms, so 1,000,000 becomes
        // 600,000 and the first tick sits at or before the edge.
        long first = timeAt(0) / TICK_MILLIS * TICK_MILLIS;
        for (long tick = first; positionOf(tick) <= length; tick += TICK_MILLIS) {
            float pos = positionOf(tick);
            tickCalendar.setTimeInMillis(tick);
            boolean hour = tickCalendar.get(Calendar.MINUTE) == 0;
            // Hour ticks reach 30% of the thickness in from the far edge and other ticks 15%, each
            // 1 px thick.
            drawBand(canvas, pos, pos + 1, thickness - thickness * (hour ? 0.3f : 0.15f), thickness);
            if (hour) {
                String label = labelFormat.format(tickCalendar.getTime());
                if (horizontal) {
                    canvas.drawText(label, pos + 4, paint.getTextSize(), paint);
                } else {
                    canvas.drawText(label, 4, pos + paint.getTextSize() / 2, paint);
                }
            }
        }
        paint.setColor(Color.RED);
        float center = center();
        // Drawn last, 2 px wide across the full thickness, so the centre line stays above the
        // bands and ticks.
        drawBand(canvas, center - 1, center + 1, 0, thickness);
    }

    /** 在轴向 [from, to]、横向 [across, acrossEnd] 画矩形。 */
    private void drawBand(Canvas canvas, float from, float to, float across, float acrossEnd) {
        if (horizontal) {
            canvas.drawRect(from, across, to, acrossEnd, paint);
        } else {
            canvas.drawRect(across, from, acrossEnd, to, paint);
        }
    }
}
