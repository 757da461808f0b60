/*
 * Opens the live view activity by class name with camera info fetched through the SDK, fires
 * surface-created callbacks by hand before start and resume, then drives its controls and checks
 * the server store. open, view, tap and shownDialog find and press controls. waitFor pumps the
 * main looper up to a 15-second deadline, onServer reads the store under its lock, and await turns
 * an SDK callback into a return value. open sets the activity field that view reads, so it must
 * run before any lookup.
 */
package hik.business.ga.hikan.devicevideo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.DeviceRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import hik.business.ga.hikan.devicevideo.SignedIn;
import standin.Camera;
import standin.ServerRule;

/**
 * Live view of a camera (J6, J7): a seeded account opens its camera's live view as the device list does, with the
 * camera info from the server, under the native graphics that the start uses (snapshots are decoded from files).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPlayJobTest {

    /**
     * The activity is named by a string and loaded through Class.forName in open.
     */
    private static final String LIVE_VIEW = "hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity";

    @Rule
    public final ServerRule server = new ServerRule();

    private Application app;
    private Activity activity;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted before any screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedIn.as("qiye01", "Qiye@2024");
    }

    @Test
    public void playsTakesSnapshotsAndDrivesPtzAndPresets() throws Exception {
        // the camera reports zoom ability (bit 32 of its extended abilities)
        String[] abilities = new String[100];
        // The ability string is 100 fields joined by "|", all "0" except index 32, which is "1".
        // It is set on the device's registry entry before the screen opens.
        Arrays.fill(abilities, "0");
        abilities[32] = "1";
        DeviceRegistry.get("C61000001").supportExtShort = String.join("|", abilities);
        Camera camera = SignedIn.camera(server.store(), 101);
        open(101);
        // Playing means the loading view is gone and the screenshot button is enabled.
        waitFor("playing", () -> view(R.id.viewLoading).getVisibility() == View.GONE
                && view(R.id.ibControlScreenshot).isEnabled());

        // the first picture of a camera without cover becomes its cover on the server
        waitFor("cover uploaded", () -> onServer(() -> !camera.picUrl.isEmpty()));

        tap(R.id.ibControlScreenshot);
        File album = FileUtils.getPictureDir(app);
        // Snapshots are named with the camera id and serial at the end and stored in a day folder.
        // Exactly one such file must appear.
        waitFor("snapshot in the album", () -> snapshotCount(album, "_101_C61000001.jpg") == 1);

        // zoom: press and release one of the zoom buttons
        tap(R.id.ibControlZoom);
        PopupWindow zoom = shadowOf(app).getLatestPopupWindow();
        View zoomIn = zoom.getContentView().findViewById(R.id.btnZoomBig);
        // Zoom acts on press and release rather than on click. While the button is held, the store
        // shows direction 8; release clears it to null.
        zoomIn.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Integer.valueOf(8).equals(...) tolerates a null direction, where comparing with == would
        // unbox the null and throw.
        waitFor("ptzStart on the server", () -> onServer(() -> Integer.valueOf(8).equals(camera.ptzDirection)));
        zoomIn.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        waitFor("ptzStop on the server", () -> onServer(() -> camera.ptzDirection == null));
        zoom.getContentView().findViewById(R.id.ivClose).performClick();

        // presets: add one from the current picture with a name, then clear it
        tap(R.id.ibControlPTZ);
        // The PTZ panel may not be shown at once, so the test waits for its preset tab.
        waitFor("PTZ panel", () -> view(R.id.tvPTZPreset).isShown());
        tap(R.id.tvPTZPreset);
        tap(R.id.ivPresetAdd);
        waitFor("add preset dialog", () -> shownDialog(R.id.etDialogPresetName) != null);
        Dialog dialog = shownDialog(R.id.etDialogPresetName);
        ((EditText) dialog.findViewById(R.id.etDialogPresetName)).setText("门口");
        dialog.findViewById(R.id.btnDialogConfirm).performClick();
        GridView presets = presetGrid();
        // After one preset is added, the grid adapter holds two entries while the store holds one
        // preset.
        waitFor("preset listed", () -> presets.getAdapter() != null && presets.getAdapter().getCount() == 2);
        // The store is read under its lock so the server thread does not change it mid-check.
        synchronized (server.store()) {
            assertEquals(1, camera.presets.size());
            assertEquals("门口", camera.presets.get(0).presetName);
            // The preset's picture is stored under a path built from the camera id and the preset
            // number.
            assertNotNull(server.server().files.get("/pictures/preset-101-1.jpg"));
        }

        // The delete button switches the grid into delete mode; then the first item's delete icon
        // is tapped.
        tap(R.id.ivPresetDelete);
        View item = presets.getAdapter().getView(0, null, presets);
        item.findViewById(R.id.ivDelete).performClick();
        // The clear counts only when both the store and the grid are empty.
        waitFor("preset cleared", () -> onServer(() -> camera.presets.isEmpty()) && presets.getAdapter().getCount() == 0);
    }

    @Test
    public void encryptedCameraAsksForTheVerifyCode() throws Exception {
        // the server has given the device its code when it was seeded encrypted
        open(104);
        // Camera 104 is seeded as encrypted, so opening it shows the verify-code dialog.
        waitFor("verify code dialog", () -> shownDialog(R.id.etVerifyCode) != null);
        enterVerifyCode("ABCDEF");
        waitFor("wrong code: the dialog again, emptied", () -> shownDialog(R.id.etVerifyCode) != null
                && ((EditText) shownDialog(R.id.etVerifyCode).findViewById(R.id.etVerifyCode)).getText().length() == 0);
        // The screenshot button stays disabled while the camera is not playing.
        assertFalse(view(R.id.ibControlScreenshot).isEnabled());
        enterVerifyCode("QWERTY");
        waitFor("playing with the code", () -> view(R.id.viewLoading).getVisibility() == View.GONE);
    }

    private void enterVerifyCode(String code) {
        Dialog dialog = shownDialog(R.id.etVerifyCode);
        ((EditText) dialog.findViewById(R.id.etVerifyCode)).setText(code);
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Idling runs the work posted by the confirm click, such as dismissing the dialog or
        // starting to play.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the live view of the camera as the device list does, and lets the window make its surface. */
    private void open(int cameraId) throws Exception {
        // The camera info is fetched the way the device list gets it; await fails the test on an
        // error reply.
        DX_CameraListRspModel reply = (DX_CameraListRspModel) await(cb -> DXOpenSDK.getInstance().getCamera(cameraId, cb));
        Intent intent = new Intent().setClassName(app, LIVE_VIEW);
        intent.putExtra("intent_camera_info", reply.cameraList.get(0));
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(LIVE_VIEW).asSubclass(Activity.class), intent).create();
        activity = controller.get();
        // the window makes the play view's surface while the screen comes up
        SurfaceView surface = (SurfaceView) view(R.id.svPlay);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        controller.start().postCreate(null).resume().visible();
    }

    /** The pictures of this name ending in the album's day folders. */
    private static int snapshotCount(File album, String nameEnd) {
        int count = 0;
        // Only folders with eight-digit names are counted as days. listFiles returns null for a
        // missing folder, which counts as zero.
        File[] days = album.listFiles(file -> file.getName().matches("\\d{8}"));
        for (File day : days != null ? days : new File[0]) {
            File[] pictures = day.listFiles(file -> file.getName().endsWith(nameEnd));
            count += pictures != null ? pictures.length : 0;
        }
        return count;
    }

    /** The dialog on screen that holds the view, or null. */
    private static Dialog shownDialog(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The list of shown dialogs also keeps dismissed ones, so only dialogs still showing
            // are matched.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A tap on a view the user can see and use. */
    private void tap(int id) {
        View view = view(id);
        // A hidden or disabled view fails the test with its resource name instead of being
        // clicked.
        assertTrue("not shown or disabled: " + app.getResources().getResourceEntryName(id), view.isShown() && view.isEnabled());
        view.performClick();
    }

    private boolean onServer(BooleanSupplier condition) {
        synchronized (server.store()) {
            return condition.getAsBoolean();
        }
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private GridView presetGrid() {
        View grid = view(R.id.prgvPresetList);
        // The preset list id may belong to a wrapper view. findGrid then searches depth-first and
        // returns the first GridView, or null.
        return grid instanceof GridView ? (GridView) grid : findGrid(grid);
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // A single touch at (10, 10) with no modifier keys, whose down time and event time are
        // both now.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /** Runs the main looper until the condition holds (replies, player messages and worker threads land there). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // idleFor moves the looper clock 100 ms ahead, so delayed player messages run; the 10
            // ms sleep gives worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private interface SdkCall {
        void run(DXCallBack callBack);
    }

    /** Makes an SDK call and runs the main looper until its reply; fails on an error reply. */
    private static Object await(SdkCall call) throws InterruptedException {
        // Slot 0 takes the success data and slot 1 the error text. An array is used so the
        // anonymous callback can write to it.
        Object[] result = new Object[2];
        call.run(new DXCallBack() {
            @Override
            public void onSuccess(int code, Object data) {
                // Null data is replaced by TRUE, so a success with no data is still told apart
                // from no reply.
                result[0] = data != null ? data : Boolean.TRUE;
            }

            @Override
            public void onError(int code, String msg) {
                result[1] = code + " " + msg;
            }
        });
        waitFor("reply", () -> result[0] != null || result[1] != null);
        // A non-null error text fails the test and also serves as its message.
        assertNull((String) result[1], result[1]);
        return result[0];
    }
}
