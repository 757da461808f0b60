/*
 * Opens the alarm box screen for camera 102 of the signed-in account and checks the results
 * against the server data served by ServerRule. Before each test the activity is built from an
 * Intent carrying the camera as the device list passes it, and waitFor pumps the main looper until
 * the detector list has rows. One test reads the detector names and switches to away mode; the
 * other walks from the detector list through detector settings to camera binding, building each
 * next activity from the Intent recorded for result by the one before.
 */
package hik.business.ga.hikan.devicevideo.alarmbox;

import static hik.business.ga.hikan.devicevideo.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.AlarmBoxActivityImpl;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.DetectorBindIpcActivity;
import hik.business.ga.hikan.devicevideo.alarmbox.view.impl.DetectorSettingActivity;
import standin.Camera;
import standin.ServerRule;

/** The alarm box: its detectors, the away mode, and a detector linked to a camera. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBoxJobTest {
    /**
     * The server data is read back afterwards, through box and its detectors, to confirm what the
     * screens sent.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private Camera box;
    private AlarmBoxActivityImpl alarmBox;
    private ListView detectors;

    @Before
    public void openAlarmBox() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        // box is the server's own Camera record, so changes the app causes appear on it and are
        // polled below.
        box = SignedIn.camera(server.store(), 102);
        Intent intent = new Intent().putExtra("intent_camera_info", SignedIn.cameraInfo(box));
        alarmBox = Robolectric.buildActivity(AlarmBoxActivityImpl.class, intent).setup().get();
        detectors = (ListView) alarmBox.findViewById(R.id.lvDetectorList);
        // Detectors load asynchronously; a non-empty adapter marks the reply as applied.
        waitFor(() -> detectors.getAdapter().getCount() > 0);
    }

    @Test
    public void listsTheDetectorsAndSwitchesToAway() throws Exception {
        ListAdapter adapter = detectors.getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            // Each row is built from the adapter directly, so rows not on screen are read too.
            names[i] = ((TextView) adapter.getView(i, null, detectors).findViewById(R.id.tvDetectorName)).getText().toString();
        }
        assertEquals(Arrays.asList("客厅", "大门"), Arrays.asList(names));

        alarmBox.findViewById(R.id.ivAlarmOut).performClick();
        // The away button sends a request that changes the box's defence value on the server; the
        // test waits for 16.
        waitFor(() -> box.defence == 16);
    }

    @Test
    public void bindsADetectorToACamera() throws Exception {
        // A click at position 0 with no view opens the first detector's settings for result.
        detectors.performItemClick(null, 0, 0);
        Intent setting = shadowOf(alarmBox).getNextStartedActivityForResult().intent;
        DetectorSettingActivity detector = Robolectric.buildActivity(DetectorSettingActivity.class, setting).setup().get();
        detector.findViewById(R.id.rlIntelligentLinkage).performClick();
        Intent linkage = shadowOf(detector).getNextStartedActivityForResult().intent;
        DetectorBindIpcActivity bind = Robolectric.buildActivity(DetectorBindIpcActivity.class, linkage).setup().get();
        // the account's cameras to pick from; 大门口 comes first
        RecyclerView cameras = (RecyclerView) bind.findViewById(R.id.recBindableList);
        // The RecyclerView fills only after the camera list reply and a layout pass; a holder at
        // position 0 marks both.
        waitFor(() -> cameras.findViewHolderForAdapterPosition(0) != null);
        View first = cameras.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大门口", ((TextView) first.findViewById(R.id.tvIpcName)).getText().toString());
        first.performClick();

        bind.findViewById(R.id.btnBind).performClick();
        // Binding has succeeded once the server's first detector lists the chosen camera's serial.
        waitFor(() -> box.detectors.get(0).ipcSerials.contains("C61000001"));
    }
}
