/*
 * Exercises the pull-to-refresh list with synthetic touch drags. setUp installs RecordingLayout
 * through the loading-layout creator, so the header's and footer's state callbacks land in lists,
 * and the refresh listener records the direction of each refresh, true for a pull from the top.
 * drag sends a down, the moves and an up 10 ms apart, then advances the looper 500 ms so
 * scroll-back animations finish before getScrollY is read.
 */
package com.hikvision.mobile.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A pull past the loading layout and a release refresh; completion resets; no more data blocks loading. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** A 60 px loading layout that records its state callbacks. */
    static final class RecordingLayout extends LoadingLayout {
        /**
         * Callback names in the order the list invoked them.
         */
        final List<String> calls = new ArrayList<>();

        RecordingLayout(Context context) {
            super(context, true, PullToRefreshDefs.PullToRefreshMode.PULL_FROM_START);
            // The tests pull past this 60 px height to arm a refresh, and it is the scroll offset
            // kept while refreshing.
            setMinimumHeight(60);
        }

        @Override public void onPull() { calls.add("pull"); }
        @Override public void onRefreshing() { calls.add("refreshing"); }
        @Override public void onReleaseToRefresh() { calls.add("release"); }
        @Override public void onReset() { calls.add("reset"); }
        @Override public void onNoMoreData() { calls.add("noMore"); }
    }

    private PullToRefreshPinnedSectionListView view;
    private RecordingLayout header;
    private RecordingLayout footer;
    private final List<Boolean> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new PullToRefreshPinnedSectionListView(activity);
        view.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
                RecordingLayout layout = new RecordingLayout(context);
                // The creator's isHeader flag decides whether the layout is kept as header or
                // footer.
                if (isHeader) {
                    header = layout;
                } else {
                    footer = layout;
                }
                return layout;
            }
        });
        // BOTH allows pulling from the top and from the bottom.
        view.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        view.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(boolean pullDown) {
                refreshes.add(pullDown);
            }
        });
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        activity.setContentView(view);
        // Lets layout and posted setup run before the first drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(float... ys) {
        long down = SystemClock.uptimeMillis();
        // All events share the down time and x 50; each later event is stamped 10 ms after the one
        // before.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + ys.length * 10, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
        // 500 ms of looper time lets smooth scrolls and posted state changes settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pullDownPastTheHeaderAndReleaseRefreshesUntilComplete() {
        // The drag starts at 140; half the finger's travel is pulled: 30, 80, 40 and 80 px.
        drag(100, 140, 200, 300, 220, 300);
        // The pulls of 30, 80, 40 and 80 px cross the 60 px height up, down and up again, giving
        // pull, release, pull, release; lifting while armed starts refreshing.
        assertEquals(Arrays.asList("pull", "release", "pull", "release", "refreshing"), header.calls);
        assertEquals(Arrays.asList(true), refreshes);
        // While refreshing the list stays scrolled by the header's height; negative scrollY shows
        // the header above the list top.
        assertEquals(-60, view.getScrollY());

        view.onRefreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("reset", header.calls.get(header.calls.size() - 1));
        // Completion scrolls back to 0 and ends with a reset callback.
        assertEquals(0, view.getScrollY());

        // A short pull springs back without refreshing.
        drag(100, 140, 200);
        assertEquals(Arrays.asList(true), refreshes);
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void withNoMoreDataAPullUpOnlyShowsTheTip() {
        // With footer refresh off, a pull up only shows the no-more-data state.
        view.setFooterRefreshEnabled(false);
        drag(500, 460, 200);
        // Each of the two moves reports noMore and nothing refreshes.
        assertEquals(Arrays.asList("noMore", "noMore"), footer.calls);
        assertEquals(0, refreshes.size());

        view.setFooterRefreshEnabled(true);
        drag(500, 460, 400, 200);
        // Re-enabling resets the footer; from 460, moves to 400 and 200 pull 30 and 130 px, so
        // pull then release, and lifting refreshes with pullDown false.
        assertEquals(Arrays.asList("noMore", "noMore", "reset", "pull", "release", "refreshing"), footer.calls);
        assertEquals(Arrays.asList(false), refreshes);
        // Positive scrollY of 60 keeps the footer shown below the list.
        assertEquals(60, view.getScrollY());
    }
}
