/*
 * Builds DeviceSettingActivity for camera 101 of the server store, passing its info as the
 * com.videogo.EXTRA_CAMERA_INFO extra. The tests check that each setting action reaches the
 * store's Camera object: rename through DeviceNameModifyActivity and its result, the light and
 * full-day recording switches, card formatting on DeviceStorageStateActivity, and delete. Child
 * screens are built from the intents the settings screen started, and activity results are handed
 * back by hand. SignedIn.waitFor polls until the asynchronous replies land.
 */
package hik.business.ga.hikan.devicevideo.deviceset;

import static hik.business.ga.hikan.devicevideo.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.mobile.widget.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceNameModifyActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceStorageStateActivity;
import standin.Camera;
import standin.ServerRule;

/** Device settings of a camera: rename, light and full-day recording switches, card format, delete. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private Camera camera;
    private DeviceSettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        // camera is the store's own object, so reading its fields after each action shows what the
        // server kept.
        camera = SignedIn.camera(server.store(), 101);
        Intent intent = new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", SignedIn.cameraInfo(camera));
        settings = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
    }

    @Test
    public void renameShowsTheNewNameTheServerKeeps() throws Exception {
        settings.findViewById(R.id.rlDeviceName).performClick();
        // The rename screen is started for a result, so the new name comes back to the settings
        // screen through the result intent.
        ShadowActivity.IntentForResult rename = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DeviceNameModifyActivity.class.getName(), rename.intent.getComponent().getClassName());

        DeviceNameModifyActivity modify = Robolectric.buildActivity(DeviceNameModifyActivity.class, rename.intent)
                .setup().get();
        ((EditText) modify.findViewById(R.id.etDeviceName)).setText("东门");
        modify.findViewById(R.id.tvCustomToolBarRight).performClick();
        // The rename screen finishes only after the server has answered, so the store's name can
        // be checked right after.
        waitFor(modify::isFinishing);
        assertEquals("东门", camera.cameraName);

        // Robolectric does not pass results between separately built activities, so the rename
        // screen's result code and intent are handed to the settings screen here.
        shadowOf(settings).receiveResult(rename.intent, shadowOf(modify).getResultCode(),
                shadowOf(modify).getResultIntent());
        assertEquals("东门", ((TextView) settings.findViewById(R.id.tvDeviceName)).getText().toString());
    }

    @Test
    public void lightAndFullDayRecordingSwitchOnTheServer() throws Exception {
        View lightRow = settings.findViewById(R.id.rlDeviceLight);
        View recordRow = settings.findViewById(R.id.rlFullDayRecord);
        // Both rows stay hidden until the device's settings arrive, so the test waits for both
        // before using the switches.
        waitFor(() -> lightRow.getVisibility() == View.VISIBLE && recordRow.getVisibility() == View.VISIBLE);
        SwitchButton light = (SwitchButton) settings.findViewById(R.id.swbtnDeviceLight);
        SwitchButton record = (SwitchButton) settings.findViewById(R.id.swbtnFullDayRecord);
        // The light starts switched on for this camera.
        assertTrue(light.getButtonState());

        light.performClick();
        // Each switch changes state only once the reply arrives, and the store field then reads 0
        // for off and 1 for on.
        waitFor(() -> !light.getButtonState());
        assertEquals(0, camera.light);

        record.performClick();
        waitFor(() -> !record.getButtonState());
        assertEquals(0, camera.fullDayRecord);
        record.performClick();
        waitFor(record::getButtonState);
        assertEquals(1, camera.fullDayRecord);
    }

    @Test
    public void formattingTheCardShowsTheWaitDialogUntilTheDeviceAccepts() throws Exception {
        settings.findViewById(R.id.rlStorageState).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceStorageStateActivity.class.getName(), open.getComponent().getClassName());
        DeviceStorageStateActivity storage = Robolectric.buildActivity(DeviceStorageStateActivity.class, open)
                .setup().get();
        View card = storage.findViewById(R.id.llSdCardStorageState);
        // The card row becomes clickable only after the storage status has loaded.
        waitFor(card::isClickable);

        card.performClick();
        // The wait dialog appears at once on the click and closes after the device accepts. From
        // then on the card row is no longer clickable.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(card.isClickable());
    }

    @Test
    public void deleteRemovesTheDeviceAndGoesToTheMainScreen() throws Exception {
        settings.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        // The main screen is compared by class name.
        assertEquals("com.hikvision.mobile.view.impl.MainActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Besides opening the main screen, the delete must remove this camera from the server
        // store.
        assertFalse(server.store().cameras.contains(camera));
    }
}
