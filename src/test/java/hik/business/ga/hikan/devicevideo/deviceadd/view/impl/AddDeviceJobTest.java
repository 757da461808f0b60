/*
 * Drives the add-device flow through real activities under Robolectric: the main screen's device
 * list, the toolbar menu popup, the scanner, manual serial entry, and AddDeviceActivity with its
 * WifiConfigGuideImpl fragment. Each screen is built from the intent the previous one started,
 * taken through next, which also asserts the target class. idleUntil pumps the main looper because
 * server replies arrive asynchronously, and listed reads camera names from the first ListView
 * under a view. The Before method resets shared singletons so no state leaks between tests.
 * openTheResetStep is shared by both Wi-Fi tests.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.mobile.view.impl.MainActivity;
import com.hikvision.security.mobile.lanzhouts.R;

import com.videogo.openapi.DeviceRegistry;

import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.common.config.ConfigHolder;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import hik.business.ga.hikan.devicevideo.devicelist.model.CameraListState;
import hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ServerRule;

/**
 * Adding a device from the device list of geren01: the add menu opens the scanner, manual entry
 * takes a serial of the stand-in's registered devices (seed.json "devices"), the guide probes it
 * and adds it with the verify code the user types.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds. Each pass runs 10 ms of looper time and sleeps 5 ms of real
        // time, so other threads can deliver their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes. Otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the SDK and signs geren01 in as the login screen does. */
    @Before
    public void signIn() throws Exception {
        SignedIn.as("geren01", "Geren@2024");
        // Clearing the config, setting the list mode and emptying the cached cameras keeps cameras
        // from an earlier test out of the list.
        ConfigHolder.AppConfig.getInstance().clear();
        CameraListState.Holder.getInstance().listMode = 1;
        CameraListState.Holder.getInstance().clearCameras();
    }

    /** The camera names of the device list's rows, as the user scrolls through them. */
    private static List<String> listed(View root) {
        List<String> names = new ArrayList<>();
        if (root instanceof ListView) {
            ListAdapter adapter = ((ListView) root).getAdapter();
            // The adapter is null until data arrives; in that case an empty list is returned.
            // Passing a null convertView to getView inflates every row, not only the rows on
            // screen.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                TextView name = adapter.getView(i, null, (ListView) root).findViewById(R.id.tvDeviceName);
                // Rows without a device name view are skipped.
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        } else if (root instanceof ViewGroup) {
            // The search is depth-first and stops at the first child subtree that yields names, so
            // at most one list is read.
            for (int i = 0; i < ((ViewGroup) root).getChildCount() && names.isEmpty(); i++) {
                names.addAll(listed(((ViewGroup) root).getChildAt(i)));
            }
        }
        return names;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent; a second call returns the next one or null.
        // A null intent fails with a NullPointerException at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types the code into the guide's verify-code dialog and confirms it. */
    private static void enterCode(WifiConfigGuideImpl guide, String code) {
        guide.addDeviceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The code is written straight into the dialog's custom input, not typed key by key.
        guide.validateDialog.inputEdit.setInputEditText(code);
        guide.validateDialog.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void manualSerialWithItsVerifyCodePutsTheCameraInTheList() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceListFragmentImpl deviceList = null;
        // The loop keeps the last matching fragment. If none matches, deviceList stays null and
        // the getView call below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceListFragmentImpl) {
                deviceList = (DeviceListFragmentImpl) fragment;
            }
        }
        final View listView = deviceList.getView();
        // Waiting for a known camera name ensures the list has loaded before the toolbar menu is
        // used.
        idleUntil(() -> listed(listView).contains("客厅"));
        // The queue of started activities is drained, so that next(main, CaptureActivity.class)
        // reads the scanner intent and not one the main screen launched on start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself is not this job's
        }
        // the personal account's add menu: device, friend or share; the user lets the scanner use the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        listView.findViewById(R.id.ibToolBarMenu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rlDeviceClickArea).performClick();

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, next(main, CaptureActivity.class)).setup().get();
        // The manual-entry control is reached by position, as the second child of the content
        // view's first child. A change to the scanner layout breaks this lookup.
        ViewGroup scannerRoot = (ViewGroup) scanner.findViewById(android.R.id.content);
        ((ViewGroup) scannerRoot.getChildAt(0)).getChildAt(1).performClick();

        final ManualSerialNoActivity manual = Robolectric.buildActivity(ManualSerialNoActivity.class,
                next(scanner, ManualSerialNoActivity.class)).setup().get();
        manual.serialInput.setInputEditText("C61000101");
        manual.nextButton.performClick();
        // The serial is checked asynchronously before AddDeviceActivity starts, so the test waits
        // for the start request.
        idleUntil(() -> shadowOf(manual).peekNextStartedActivity() != null);
        Intent addIntent = next(manual, AddDeviceActivity.class);
        assertEquals("C61000101", addIntent.getStringExtra("SERIAL_NO"));
        // On this manual path FROM_TYPE is 514, while CaptureActivityTest expects 513 for a
        // scanned code.
        assertEquals(514, addIntent.getIntExtra("FROM_TYPE", 0));

        // the probe finds the device online and not yet added: the guide offers "add device"
        final AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, addIntent).setup().get();
        // The guide is assumed to be the first fragment; any other fragment there makes the cast
        // fail.
        final WifiConfigGuideImpl guide = (WifiConfigGuideImpl) add.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> guide.addDeviceButton.getVisibility() == View.VISIBLE);
        assertEquals("C61000101", guide.serialNoText.getText().toString());

        // With a wrong code, a toast appears, the server store gains no camera with this serial,
        // and the list does not show the new name.
        enterCode(guide, "ZZZZZZ");
        idleUntil(() -> "设备验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().cameras.stream().noneMatch(c -> "C61000101".equals(c.deviceSerial)));
        assertFalse(listed(listView).contains("前台摄像机"));

        // With the accepted code, the add flow goes back to MainActivity.
        enterCode(guide, "MNOPQR");
        idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // the list was told to refresh and shows the new camera from the server
        idleUntil(() -> listed(listView).contains("前台摄像机"));
    }

    /** The offline device C61000102: the guide offers to connect it to the network, and 已扫描 opens the reset step. */
    private AddDeviceActivity openTheResetStep() throws InterruptedException {
        // Marking the device offline in the registry makes the probe offer the network connection
        // instead of the add button.
        DeviceRegistry.get("C61000102").online = false;
        // The intent is built directly with the same extras that manual entry produces, which
        // skips the scanner.
        Intent addIntent = new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class)
                .putExtra("SERIAL_NO", "C61000102").putExtra("FROM_TYPE", 514);
        final AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, addIntent).setup().get();
        final WifiConfigGuideImpl guide = (WifiConfigGuideImpl) add.getSupportFragmentManager().getFragments().get(0);
        idleUntil(() -> guide.connectNetButton.getVisibility() == View.VISIBLE);
        guide.connectNetButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The already-scanned button belongs to the activity's view, not to the guide fragment.
        add.findViewById(R.id.btnQrAlready).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    @Test
    public void wifiSetUpGoesFromTheResetStepToTheSettingStep() throws InterruptedException {
        AddDeviceActivity add = openTheResetStep();
        add.findViewById(R.id.btnResetOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the reset replaces the container's fragment with WifiSettingFragment.
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.rlWifiConfigContainer) instanceof WifiSettingFragment);
    }

    @Test
    public void backFromTheResetStepShowsOnlyThePrepareStep() throws InterruptedException {
        AddDeviceActivity add = openTheResetStep();
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.rlWifiConfigContainer) instanceof WifiResetFragment);

        add.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        // Exactly one child view is left in the container, so the reset step's view is removed
        // rather than stacked on top of the prepare step.
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.rlWifiConfigContainer)).getChildCount());
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.rlWifiConfigContainer) instanceof WifiPrepareFragmentImpl);
    }
}
