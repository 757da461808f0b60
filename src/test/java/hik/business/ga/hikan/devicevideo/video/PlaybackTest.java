/*
 * Drives the camera playback screen under Robolectric against the rule's server: each test signs
 * in, starts the activity with camera 101 as the "intent_camera_info" extra, and ends with pause,
 * stop, destroy. The first test fires the surface callbacks by hand and steps both record tabs
 * back a day. It then plays the first cover-strip record, advances the main-looper clock 90 s to
 * compare the seek bar with the time bar, and takes a snapshot. The second pages the date popup's
 * calendar back to the December of the latest leap year before the current one and checks every
 * day carries a dot.
 */
package hik.business.ga.hikan.devicevideo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.util.FileUtils;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.videogo.openapi.bean.EZCloudRecordFile;

import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.devicevideo.video.adapter.CloudRecordAdapter;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlaybackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TreeSet;

import standin.ServerRule;

/** Playback of one camera: the day's cloud and SD-card records, playing one, the time bar, a snapshot. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * JUnit builds a new rule for each test; its store() supplies the camera that both tests start
     * the activity with.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reads TimerShaftBar's private field position by reflection, then the private long mTime of
     * the object it holds. A rename of either field fails the test with NoSuchFieldException, and
     * a null position fails it with NullPointerException at getClass().
     */
    private static long shaftTime(TimerShaftBar bar) throws Exception {
        Field position = TimerShaftBar.class.getDeclaredField("position");
        position.setAccessible(true);
        Object value = position.get(bar);
        Field time = value.getClass().getDeclaredField("mTime");
        time.setAccessible(true);
        return time.getLong(value);
    }

    /**
     * Depth-first walk: a visible CheckedTextView whose text carries at least one DotSpan adds its
     * label as a number, e.g. a cell "7" with a dot adds 7. ViewGroups are searched whatever their
     * visibility, and a dotted label that is not a plain integer throws NumberFormatException.
     */
    private static void markedDays(View view, Set<Integer> days) {
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE) {
            CharSequence label = ((CheckedTextView) view).getText();
            if (label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0) {
                days.add(Integer.valueOf(label.toString()));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markedDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    @Test
    public void playsADaysRecordAndSnapshots() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        // Set before setup() so the activity sees mounted storage from creation; the snapshot
        // check at the end reads files from the picture folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DX_CameraInfo camera = SignedIn.cameraInfo(SignedIn.camera(server.store(), 101));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlaybackActivity.class)
                .putExtra("intent_camera_info", camera);
        // setup() runs the activity through create, start, resume and visible before the test
        // touches any view.
        ActivityController<CameraPlaybackActivity> screen = Robolectric.buildActivity(CameraPlaybackActivity.class, intent).setup();
        final CameraPlaybackActivity activity = screen.get();
        SurfaceView surface = activity.findViewById(R.id.svPlayback);
        // Robolectric's fake holder never creates a surface itself, so every callback the activity
        // registered gets surfaceCreated by hand; otherwise the player has no surface to start on.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // yesterday on both tabs: the stand-in records all day, one record an hour
        activity.findViewById(R.id.llCloudDateMinus).performClick();
        activity.findViewById(R.id.llDeviceDateMinus).performClick();
        final ListView cloudList = activity.findViewById(R.id.lvCloudRecordList);
        final ListView deviceList = activity.findViewById(R.id.lvDeviceRecordList);
        final RecyclerView cloudStrip = activity.findViewById(R.id.recCloudRecordList);
        // Polls until the hour-grouped cloud list, the device list and the cover strip each hold
        // 24 items, one per hour.
        SignedIn.waitFor(() -> cloudList.getAdapter().getCount() == 24 && deviceList.getAdapter().getCount() == 24
                && cloudStrip.getAdapter().getItemCount() == 24);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        assertEquals(day, ((android.widget.TextView) activity.findViewById(R.id.tvCloudDateTitle)).getText().toString());
        // Each hour group's first file must start on the date shown in the title, compared as
        // yyyy-MM-dd strings.
        for (int i = 0; i < 24; i++) {
            CloudHourGroup group = (CloudHourGroup) cloudList.getAdapter().getItem(i);
            assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(group.files.get(0).getStartTime().getTime()));
        }

        // pick the first record of the cover strip: it plays, the seek bar spans it
        cloudStrip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Together with the exact 1080×400 measure above, this layout pass makes the RecyclerView
        // bind its children; without it findViewHolderForAdapterPosition(0) returns null.
        cloudStrip.layout(0, 0, 1080, 400);
        // Taken from the adapter before the click so the expected seek-bar length comes from the
        // record actually picked.
        EZCloudRecordFile picked = ((CloudRecordAdapter) cloudStrip.getAdapter()).records.get(0);
        cloudStrip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCover).performClick();
        final View controls = activity.findViewById(R.id.viewPlaybackControl);
        SignedIn.waitFor(() -> controls.getVisibility() == View.VISIBLE);
        final SeekBar progress = activity.findViewById(R.id.sbPlaybackProgress);
        // Max is the record length in whole seconds: a record from 10:00:00 to 11:00:00 gives
        // 3,600,000 ms / 1000 = 3600, with integer division dropping any part second.
        assertEquals((picked.getStopTime().getTimeInMillis() - picked.getStartTime().getTimeInMillis()) / 1000, progress.getMax());

        // 90 seconds on: the seek bar and the time bar follow the played time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        SignedIn.waitFor(() -> progress.getProgress() >= 90);
        // Expected time-bar position is start plus played seconds, e.g. start 10:00:00 with
        // progress 92 gives 10:01:32.
        long played = picked.getStartTime().getTimeInMillis() + progress.getProgress() * 1000L;
        TimerShaftBar shaft = activity.findViewById(R.id.tfbCloudRecordList);
        // The 1000 ms delta covers the whole-second granularity of the seek bar.
        assertEquals(played, shaftTime(shaft), 1000);

        // a snapshot lands in the album folder under today's date, with its thumbnail
        activity.findViewById(R.id.ibPlaybackCapture).performClick();
        // The folder name is the test clock's current date as yyyyMMdd, not the played record's
        // day.
        final File dayDir = new File(FileUtils.getPictureDir(activity),
                new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));
        SignedIn.waitFor(() -> activity.findViewById(R.id.viewPlayerCapturePreview).getVisibility() == View.VISIBLE);
        // Exactly one .jpg must sit directly in the day folder, and a file of the same name under
        // thumbnails/. If the folder is never created, list() returns null and the test fails with
        // NullPointerException instead of an assertion.
        String[] files = dayDir.list((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, files.length);
        assertTrue(new File(dayDir, "thumbnails/" + files[0]).exists());
        screen.pause().stop().destroy();
    }

    @Test
    public void pagesTheRecordCalendarBackToALeapYearsDecemberAndSeesItsDaysMarked() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        DX_CameraInfo camera = SignedIn.cameraInfo(SignedIn.camera(server.store(), 101));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPlaybackActivity.class)
                .putExtra("intent_camera_info", camera);
        ActivityController<CameraPlaybackActivity> screen = Robolectric.buildActivity(CameraPlaybackActivity.class, intent).setup();
        screen.get().findViewById(R.id.tvCloudDateTitle).performClick();
        // Clicking the date title opens a PopupWindow; the shadow application hands back the most
        // recent one.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MaterialCalendarView calendar = popup.findViewById(R.id.mcvCalendar);
        GregorianCalendar today = new GregorianCalendar();
        // Starts one year back and steps down until isLeapYear holds: from year Y whose latest
        // leap year is Y-3, it tries Y-1, Y-2 and stops at Y-3.
        int leapYear = today.get(Calendar.YEAR) - 1;
        while (!today.isLeapYear(leapYear)) {
            leapYear--;
        }
        // Pages back from the current month to the leap year's December. In March (MONTH 2) of Y
        // with leap year Y-3: (Y-1-(Y-3))*12 + 2 + 1 = 27. Three pages reach December of Y-1 and
        // 24 more reach December of Y-3.
        int pages = (today.get(Calendar.YEAR) - 1 - leapYear) * 12 + today.get(Calendar.MONTH) + 1;
        for (int i = 0; i < pages; i++) {
            calendar.goToPrevious();
        }
        assertEquals(leapYear + "年12月", ((TextView) popup.findViewById(R.id.tvTitleYearMonth)).getText().toString());
        // Dots are read only after the loading indicator is hidden.
        final View loading = popup.findViewById(R.id.ivLoading);
        SignedIn.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        Set<Integer> marked = new TreeSet<>();
        markedDays(calendar, marked);
        Set<Integer> december = new TreeSet<>();
        for (int day = 1; day <= 31; day++) {
            december.add(day);
        }
        // Set equality demands all 31 days marked and no other number found among visible dotted
        // cells.
        assertEquals(december, marked);
        popup.findViewById(R.id.btnClose).performClick();
        screen.pause().stop().destroy();
    }
}
