/*
 * Walks through sharing cameras with a friend and through the shared-to-me list under Robolectric,
 * with the rule's server holding the accounts, friends and shares. The first test signs in as the
 * sharer, names the share, picks cameras 201 and 202 with a weekday period and playback on 201,
 * and saves. It then checks the friend's camera list through the SDK, and cancels the share from
 * the sharer's list. Screens started for a result are built by forResult and answered by returnTo,
 * which replays the finished screen's result code and intent into the caller. The second test
 * pulls the shared-to-me list down to reload it and taps a row while it reloads, then checks the
 * rows shown afterwards.
 */
package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.FriendsJobTest.click;
import static com.hikvision.mobile.view.impl.FriendsJobTest.next;
import static hik.business.ga.hikan.devicevideo.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hik.business.ga.hikan.devicevideo.SignedIn;
import standin.ServerRule;

/**
 * Sharing two cameras with a friend: one with a weekday period and playback, one as the screens
 * offer it; the friend's camera list then holds both as shared to it with those limits, and
 * cancelling the share takes them away.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingJobTest {
    /**
     * Runs the server for the test; its store is read to count the shares it holds.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void shareTwoCamerasWithAFriendThenCancel() throws Exception {
        // Signing in sets the session every screen below uses; later steps switch sessions by
        // signing in again.
        SignedIn.as("geren01", "Geren@2024");
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // Waits for the friend list to load from the server with its two friends.
        waitFor(() -> friends.adapter.getCount() == 2);
        friends.prlvFriend.getRefreshableView().performItemClick(null, 1, 1);
        FriendDetailActivity friend = next(friends, FriendDetailActivity.class);
        click(friend.findViewById(R.id.btnShare));
        ShareSettingActivity setting = next(friend, ShareSettingActivity.class);

        click(setting.findViewById(R.id.rlShareName));
        // The name screen was started for a result, so it is built from the pending request, which
        // stays queued until returnTo takes it.
        ShareNameModifyActivity name = forResult(setting, ShareNameModifyActivity.class);
        ((EditText) name.findViewById(R.id.etDeviceName)).setText("家里");
        click(name.findViewById(R.id.tvCustomToolBarRight));
        // Delivers the typed name back to the setting screen through its result.
        returnTo(setting, name);

        click(setting.findViewById(R.id.tvAddDevice));
        SelectShareDeviceActivity select = forResult(setting, SelectShareDeviceActivity.class);
        // geren01 的设备按 cameraId：103 仓库、201 客厅、202 家门口、203 车库
        waitFor(() -> select.listAdapter.getCount() == 4);
        // Position 1 is camera 201 in the order above; tapping its cover selects it for the share.
        click(row(select, 1, R.id.rlDeviceCover));
        click(row(select, 1, R.id.rlSharePeriod));
        SharePeriodActivity period = forResult(select, SharePeriodActivity.class);
        // Tapping Saturday and Sunday leaves the five weekdays, which the friend's camera later
        // reports as the period 0,1,2,3,4.
        click(period.findViewById(R.id.rlSatClickArea));
        click(period.findViewById(R.id.rlSunClickArea));
        // Period one runs from 08:00 to 18:00, the times asserted on the friend's side.
        pickTime(period.periodOne.findViewById(R.id.rlPeriodStartClickArea), 8, 0);
        pickTime(period.periodOne.findViewById(R.id.rlPeriodEndClickArea), 18, 0);
        // Back closes the period screen; its result must reach the select screen before the next
        // row is opened.
        click(period.findViewById(R.id.rlToolBarBackClickArea));
        returnTo(select, period);
        click(row(select, 1, R.id.rlSharePrivilege));
        SharePermissionActivity permission = forResult(select, SharePermissionActivity.class);
        // Turns playback on for camera 201 only; camera 202 keeps its defaults, which the checks
        // show lack playback.
        click(permission.findViewById(R.id.rlPlaybackClickArea));
        click(permission.findViewById(R.id.rlToolBarBackClickArea));
        returnTo(select, permission);
        // Camera 202 is selected with no period or privilege changes.
        click(row(select, 2, R.id.rlDeviceCover));
        // The toolbar's right button confirms the selection and finishes the select screen.
        click(select.findViewById(R.id.rl_tool_bar_right_clickarea));
        returnTo(setting, select);

        // Counting first makes the checks hold whatever shares the server stored before.
        int before = server.store().cameraShares.size();
        click(setting.findViewById(R.id.tvCustomToolBarRight));
        // Saving stores one share per selected camera, so two new ones are awaited.
        waitFor(() -> server.store().cameraShares.size() == before + 2);

        // Fetches as the friend, which switches the session; the sharer has to sign in again
        // below.
        List<DX_CameraInfo> shared = cameras("geren02", "Geren@2025");
        assertEquals(2, shared.size());
        // The assertions expect camera 201 first and 202 second in the returned list.
        DX_CameraInfo livingRoom = shared.get(0);
        DX_CameraInfo door = shared.get(1);
        assertEquals(201, livingRoom.cameraId);
        assertEquals(202, door.cameraId);
        assertTrue(livingRoom.isShareToMe() && door.isShareToMe());
        // Playback is in 201's permission and not in 202's, as set on the permission screen.
        assertTrue(DX_PermissionUtil.getFunctionPermission(livingRoom.privilege.permission, DX_Function.PLAYBACK));
        assertFalse(DX_PermissionUtil.getFunctionPermission(door.privilege.permission, DX_Function.PLAYBACK));
        assertEquals("0,1,2,3,4", livingRoom.privilege.timerPeriod);
        assertEquals("08:00", livingRoom.privilege.timerZone.get(0).timerStart);
        assertEquals("18:00", livingRoom.privilege.timerZone.get(0).timerEnd);

        // 我的分享：最新的分享在最前，打开详情后取消分享
        SignedIn.as("geren01", "Geren@2024");
        ShareListActivity shares = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        // Index 0 is the tab listing the shares this account made.
        MyShareFragmentImpl mine = (MyShareFragmentImpl) shares.fragments.get(0);
        // Waits until rows are loaded and the refresh has ended, so shareList is not replaced
        // while it is checked.
        waitFor(() -> mine.adapter.getCount() > 0 && !mine.lvShareList.isRefreshing());
        // The newest share comes first, so row 0 carries the name typed above.
        assertEquals("家里", mine.shareList.get(0).description);
        mine.lvShareList.getRefreshableView().performItemClick(null, 0, 0);
        ShareDetailActivity detail = next(shares, ShareDetailActivity.class);
        click(detail.findViewById(R.id.btnCancelShare));
        // Cancelling asks for confirmation; the dialog's confirm button sends the request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        waitFor(detail::isFinishing);
        // Both shares are gone, so the count is back to its value before saving.
        assertEquals(before, server.store().cameraShares.size());
        // cameras signs in as the friend again, whose list is now empty.
        assertTrue(cameras("geren02", "Geren@2025").isEmpty());
    }

    @Test
    public void pullDownSharedToMeAndTapAShareWhileItReloadsThenTheSharesShow() throws Exception {
        SignedIn.as("qiye01", "Qiye@2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the user centre adds its fragment last in main.fragments.
        click(main.findViewById(R.id.rlUserCenter));
        UserCenterFragment center = (UserCenterFragment) main.fragments.get(main.fragments.size() - 1);
        // Drains every activity the main screen started by itself, so the next one taken is the
        // share list.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started by itself is not this job's
        }
        click(center.getView().findViewById(R.id.rlShare));
        ShareListActivity shares = next(main, ShareListActivity.class);
        click(shares.findViewById(R.id.rlShareToMe));
        // Index 1 is the shared-to-me tab opened by the tap above.
        ShareToMeFragmentImpl toMe = (ShareToMeFragmentImpl) shares.fragments.get(1);
        waitFor(() -> toMe.adapter.getCount() == 3 && !toMe.lvShareList.isRefreshing());

        View list = toMe.lvShareList;
        ListView rows = toMe.lvShareList.getRefreshableView();
        // All events of one gesture share its down time; event times step 10 ms apart.
        long down = SystemClock.uptimeMillis();
        // Pressing at y 100 and dragging to 140 and then 600 pulls the list 500 pixels down, so
        // releasing starts a reload.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 50, 140, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 50, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 50, 600, 0));
        // Middle of the first row in the outer view's coordinates: row top and bottom come from
        // the inner ListView, and subtracting the outer scrollY accounts for the offset the pull
        // leaves; with top 0, bottom 100 and scrollY -150, y is 50 + 150 = 200.
        float y = (rows.getChildAt(0).getTop() + rows.getChildAt(0).getBottom()) / 2f - list.getScrollY();
        // A second gesture taps that row while the reload is still running.
        list.dispatchTouchEvent(MotionEvent.obtain(down + 100, down + 100, MotionEvent.ACTION_DOWN, 50, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down + 100, down + 150, MotionEvent.ACTION_UP, 50, y, 0));
        waitFor(() -> toMe.adapter.getCount() == 3 && !toMe.lvShareList.isRefreshing());

        // After the reload the first row still shows the expected text, so the tap during it left
        // the rows bound to the loaded data.
        assertEquals("车库", ((TextView) rows.getChildAt(0).findViewById(R.id.tvShareFriends)).getText().toString());
    }

    /** A view of the select list's row, bound as the list shows it. */
    private static android.view.View row(SelectShareDeviceActivity select, int position, int id) {
        // The row is built with no recycled view, so its listeners act on the given position; the
        // ListView is passed as parent, as the list itself would.
        ListView list = select.lvDevice.getRefreshableView();
        return select.listAdapter.getView(position, null, list).findViewById(id);
    }

    private static void pickTime(android.view.View area, int hour, int minute) {
        click(area);
        // The click opened a time picker, which is the latest dialog.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time and pressing the positive button fires the picker's listener as a
        // user's choice would.
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static <T extends Activity> T forResult(Activity from, Class<T> type) {
        // Peeking leaves the request queued, so every forResult must be followed by a returnTo on
        // the same caller, which takes it off.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void returnTo(Activity caller, Activity finished) {
        // The result is read only once the screen has finished itself, so its code and intent are
        // final.
        assertTrue(finished.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // receiveResult matches the original request intent to its request code and calls the
        // caller's result handler with the finished screen's code and intent.
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The account's camera list, as the device list asks for it. */
    private static List<DX_CameraInfo> cameras(String user, String password) throws Exception {
        // Signs in first, so the list is the one this account sees.
        SignedIn.as(user, password);
        final Object[] reply = new Object[1];
        // Makes the same call the device list makes, with no cursor or filter, 20 and the CAMERA
        // type.
        DXOpenSDK.getInstance().getCameraList(null, null, 20, "CAMERA", new DXCallBack() {
            @Override
            public void onSuccess(int code, Object data) {
                reply[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                // An error is stored as well, so the wait still ends; the cast below then throws
                // instead of waiting on.
                reply[0] = new AssertionError(code + " " + msg);
            }
        });
        waitFor(() -> reply[0] != null);
        // The reply is read only after the wait, once a callback has stored it.
        return ((DX_CameraListRspModel) reply[0]).cameraList;
    }
}
