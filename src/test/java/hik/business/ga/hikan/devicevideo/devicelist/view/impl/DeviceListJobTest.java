/*
 * Tests the main screen's device tab end to end. Before signs in, clears shared singletons, builds
 * MainActivity, finds DeviceListFragmentImpl, waits for its ten cameras, and then drains the
 * intents the main screen started by itself. The tests read rows through shownCameras, names and
 * row, which inflate adapter rows off screen. They drive the drawer's group list, search, the
 * more-options popup and cover taps. awaitUntil pumps the main looper while replies arrive on
 * other threads, and server.store() confirms the server side.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.mobile.view.impl.DrawerMenuFragmentImpl;
import com.hikvision.mobile.view.impl.MainActivity;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import hik.business.ga.hikan.devicevideo.SignedIn;
import hik.business.ga.hikan.common.config.ConfigHolder;
import hik.business.ga.hikan.devicevideo.devicelist.model.CameraListState;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import standin.ServerRule;

/**
 * The device tab of the main screen with the seeded enterprise account qiye01: its cameras from
 * the server, a group from the drawer, search, the more menu's arm action and an expired share.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private FragmentActivity main;
    private DeviceListFragmentImpl deviceList;

    /** Logs in as the login screen does, then opens the main screen, whose first tab is the device list. */
    @Before
    public void openTheDeviceTab() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        ConfigHolder.AppConfig.getInstance().clear();
        CameraListState.Holder.getInstance().listMode = 1;
        CameraListState.Holder.getInstance().clearCameras();

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deviceList = fragment(DeviceListFragmentImpl.class);
        // Ten is the account's full list of own and shared cameras, checked name by name in the
        // first test.
        awaitUntil(() -> shownCameras().size() == 10);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself is not this job's
        }
    }

    @Test
    public void listsTheAccountsOwnAndSharedCameras() {
        assertEquals(Arrays.asList("大门口", "报警盒子", "前台", "仓库", "七里河桥头", "七里河隧道", "白银车站",
                "客厅", "家门口", "车库"), shownCameras());
        // A shared camera's row carries a label naming where the share came from.
        assertEquals("来自：个人用户", text(row("客厅"), R.id.tvShareFrom));
    }

    @Test
    public void aGroupPickedInTheDrawerNarrowsTheList() {
        DrawerMenuFragmentImpl drawer = fragment(DrawerMenuFragmentImpl.class);
        // The drawer loads its groups asynchronously; the test waits until both groups have
        // arrived.
        awaitUntil(() -> drawer.groupList != null && drawer.groupList.size() == 2);
        ListView groups = drawer.prlvGroupList.getRefreshableView();
        // Position 1 is the second group. Its label puts the camera counts in parentheses before
        // the name.
        View baiyin = groups.getAdapter().getView(1, null, groups);
        assertEquals("(2/2)白银市", text(baiyin, R.id.tvItemDrawerMenu));

        // Clicking the item at position 1 with id 1 narrows the list to that group's two cameras.
        groups.performItemClick(baiyin, 1, 1);
        awaitUntil(() -> shownCameras().equals(Arrays.asList("报警盒子", "白银车站")));
    }

    @Test
    public void searchByNameFindsACamera() {
        deviceList.getView().findViewById(R.id.ibToolBarSpecial).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivityImpl.class.getName(), next.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivityImpl.class, next).setup().get();

        ((EditText) search.findViewById(R.id.etSearchInput)).setText("桥头");
        // The search runs when the button next to the input is tapped, and its results arrive
        // asynchronously.
        search.findViewById(R.id.tvSearchCancel).performClick();
        // listView is a pull-to-refresh wrapper; getRefreshableView returns the ListView inside
        // it.
        ListView results = ((SearchActivityImpl) search).listView.getRefreshableView();
        awaitUntil(() -> names(results).equals(Arrays.asList("七里河桥头")));
    }

    @Test
    public void theMoreMenusArmActionReachesTheServer() {
        // The detection icon stays invisible until the camera is armed.
        assertEquals(View.INVISIBLE, row("大门口").findViewById(R.id.ivActDetect).getVisibility());
        row("大门口").findViewById(R.id.btnMoreOptions).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = more.getContentView().findViewById(R.id.recDeviceMore);
        // The popup's RecyclerView has no item views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without that. AT_MOST lets the height
        // follow the content.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        View arm = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("布撤防", text(arm, R.id.tvItemDesc));

        arm.findViewById(R.id.llDeviceMoreRrecyclerRroot).performClick();
        // Arming sets defence to 1 on the store's camera 101. The row is inflated again on each
        // call, so it picks up the new state and shows the icon.
        awaitUntil(() -> server.store().camera(101).defence == 1);
        awaitUntil(() -> row("大门口").findViewById(R.id.ivActDetect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCameraWhoseShareExpiredShowsDisabledAndWillNotOpen() {
        View expired = row("家门口");
        assertEquals(View.VISIBLE, expired.findViewById(R.id.ivDisable).getVisibility());
        // Tapping the cover of a camera whose share expired only shows a toast and starts no
        // activity.
        expired.findViewById(R.id.ivDeviceCover).performClick();
        assertEquals("设备不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        View valid = row("客厅");
        // A valid share hides the disabled marker with GONE, and its cover opens
        // CameraPlayActivity.
        assertEquals(View.GONE, valid.findViewById(R.id.ivDisable).getVisibility());
        valid.findViewById(R.id.ivDeviceCover).performClick();
        assertEquals(CameraPlayActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The names in the device list's rows, as the user scrolls through them. */
    private List<String> shownCameras() {
        return names(deviceList.deviceListView.getRefreshableView());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate each row, so rows off screen are read
            // too.
            TextView name = adapter.getView(i, null, list).findViewById(R.id.tvDeviceName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The device list's row that shows the camera. */
    private View row(String camera) {
        ListView list = deviceList.deviceListView.getRefreshableView();
        // The position comes from the order of names, so names are assumed unique. A missing name
        // gives -1 and fails with the camera's name as the message.
        int position = shownCameras().indexOf(camera);
        assertTrue(camera, position >= 0);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The test fails at once if the main screen holds no fragment of that type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper until the condition holds (the server's replies arrive on other threads). */
    private static void awaitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each pass, so the test fails after 10 seconds. idle
            // runs only tasks that are already due and does not advance the looper clock.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion error, so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
