/*
 * Tests alarm messages for qiye01 through the message tab of MainActivity, the alarm detail
 * screen, its playback screen and a push-opened broadcast. alarmTab narrows the tab's list to a
 * date range by driving both date pickers and the query button, and returns once the ids read 7 6
 * 5 4 3. Each edit made on screen (read marks, deletion) is checked twice: in the tab's list and
 * in the server's alarm store, which alarm() reads under the store's lock. The encrypted-picture
 * test also checks the verify code the app keeps in SharedPrefs under the device serial.
 */
package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.security.mobile.lanzhouts.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import hik.business.ga.hikan.devicevideo.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.AlarmData;
import standin.ServerRule;

/**
 * Alarm and notice messages against the stand-in server (alarms.json): the alarm tab of the main
 * screen for qiye01, the alarm detail and its playback, and a push notification click. The
 * screen is tall enough to show the five alarms of the range at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MessagesJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The application context, used to send the push broadcast and to read which activity it
     * started.
     */
    private Application app;

    /** The server's alarm, read under its lock, as the server edits the alarms on its own thread. */
    private AlarmData.Alarm alarm(String alarmId) {
        synchronized (server.store()) {
            return server.store().alarmData.alarm(alarmId);
        }
    }

    /** Starts the SDK and signs qiye01 in as the login screen does. */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedIn.as("qiye01", "Qiye@2024");
    }

    /** The main screen on its message tab, with the alarms of the seeded range 2024-06-02..03. */
    private MessageFragmentImpl alarmTab(MainActivity main) throws InterruptedException {
        main.rlMessage.performClick();
        // The message tab is the third fragment of the main screen.
        final MessageFragmentImpl tab = (MessageFragmentImpl) main.fragments.get(2);
        // Before any date filter the tab loads seven alarms; waiting for them keeps the date query
        // from racing the first load.
        idleUntil(() -> tab.alarmMessages != null && tab.alarmMessages.size() == 7);
        tab.tvStartDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onDateSelected is called directly with a null widget in place of a tap on the calendar,
        // and the pop-up only has to exist for this.
        tab.startDatePickerPop.onDateSelected(null, CalendarDay.from(2024, Calendar.JUNE, 2), true);
        tab.tvStopDate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab.stopDatePickerPop.onDateSelected(null, CalendarDay.from(2024, Calendar.JUNE, 3), true);
        tab.getView().findViewById(R.id.tvQuery).performClick();
        // Alarms come newest first, so the range yields ids 7 down to 3.
        idleUntil(() -> "7 6 5 4 3".equals(ids(tab.alarmMessages)));
        return tab;
    }

    /**
     * Joins the ids with single spaces, e.g. ids 7, 6, 5 give "7 6 5"; an empty list gives "".
     */
    private static String ids(List<AlarmMessage> messages) {
        StringBuilder ids = new StringBuilder();
        for (AlarmMessage message : messages) {
            ids.append(ids.length() == 0 ? "" : " ").append(message.id);
        }
        return ids.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the list row at position (in edit mode this ticks its box). */
    private static void tapRow(ListView list, int position) {
        // getChildAt counts only the rows on screen, so the first visible position is subtracted;
        // with the list at its top, position 4 is child 4.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmTabListsTheRangeAndItsEditsReachTheServer() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MessageFragmentImpl tab = alarmTab(main);
        final ListView list = (ListView) tab.prlvMsgAlarmList.getRefreshableView();
        // The h1000dp qualifier makes the screen tall enough for all five rows to be laid out as
        // children.
        idleUntil(() -> list.getChildCount() == 5);
        assertEquals("移动侦测报警", text(list.getChildAt(0), R.id.tvContent));
        assertEquals("前台", text(list.getChildAt(0), R.id.tvFrom));
        assertEquals("2024-06-03 21:48:09", text(list.getChildAt(0), R.id.tvTime));

        // edit mode: tick alarms 7 and 6, mark them read
        tab.tvCustomToolBarRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(list, 0);
        tapRow(list, 1);
        // The read button counts the ticked rows, two here.
        assertEquals(main.getString(R.string.already_read) + "(2)", main.tvAlreadyRead.getText().toString());
        main.tvAlreadyRead.performClick();
        // checkedPositions going back to null shows that the tab has left its ticked state after
        // the server took the read marks.
        idleUntil(() -> alarm("7").isChecked == 1 && alarm("6").isChecked == 1
                && tab.alarmAdapter.checkedPositions == null);
        // Alarm 5 was not ticked, so it stays unread.
        assertEquals(0, alarm("5").isChecked);

        // tick alarm 5 and delete it
        tapRow(list, 2);
        main.tvDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletion waits for the confirm dialog; without this tap nothing is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idleUntil(() -> alarm("5") == null && "7 6 4 3".equals(ids(tab.alarmMessages)));
        // The server's whole store, not just the filtered range, is counted after the deletion.
        assertEquals(8, server.store().alarmData.alarms.size());
    }

    @Test
    public void openingAnAlarmShowsItsDetailAndPlaysItsVideo() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragmentImpl tab = alarmTab(main);
        final ListView list = (ListView) tab.prlvMsgAlarmList.getRefreshableView();
        idleUntil(() -> list.getChildCount() == 5);
        // Row 4 of 7 6 5 4 3 is alarm 3; opening it also marks it read on the server.
        tapRow(list, 4);
        idleUntil(() -> alarm("3").isChecked == 1);

        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmMsgDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        final AlarmMsgDetailActivity detail =
                Robolectric.buildActivity(AlarmMsgDetailActivity.class, detailIntent).setup().get();
        assertEquals("移动侦测报警", detail.tvAlarmTypeNamePortrait.getText().toString());
        assertEquals("大门口", detail.tvDeviceNamePortrait.getText().toString());
        assertEquals("2024-06-02 09:03:11", detail.tvTimePortrait.getText().toString());

        // the play button comes on once the alarm's camera is known
        idleUntil(() -> detail.btnMsgVideoPortrait.isClickable());
        detail.btnMsgVideoPortrait.performClick();
        Intent playIntent = shadowOf(detail).getNextStartedActivity();
        ActivityController<AlarmPlaybackActivity> controller =
                Robolectric.buildActivity(AlarmPlaybackActivity.class, playIntent).create().start();
        final AlarmPlaybackActivity playback = controller.get();
        SurfaceHolder holder = playback.svPlayback.getHolder();
        // Robolectric's fake surface holder does not call its callbacks by itself, so
        // surfaceCreated is sent to each one by hand before the player is resumed.
        for (SurfaceHolder.Callback callback : shadowOf(playback.svPlayback).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        controller.resume().visible();
        // the 20 s around the alarm (09:03:01..09:03:21) play
        idleUntil(() -> playback.viewPlaybackControl.getVisibility() == View.VISIBLE);
        // The end label is the length of the 09:03:01..09:03:21 window.
        assertEquals("00:00:20", playback.tvPlaybackTimeEnd.getText().toString());
        // The controller is taken through pause, stop and destroy so that the player's teardown
        // runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void encryptedAlarmPictureShowsOnlyWithItsVerifyCode() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.rlMessage.performClick();
        final MessageFragmentImpl tab = (MessageFragmentImpl) main.fragments.get(2);
        final ListView list = (ListView) tab.prlvMsgAlarmList.getRefreshableView();
        // No date filter here: the unfiltered list of seven, where row 5 is alarm 2.
        idleUntil(() -> tab.alarmMessages != null && tab.alarmMessages.size() == 7);
        tapRow(list, 5);
        Intent detailIntent = shadowOf(main).getNextStartedActivity();

        // alarm 2 of the encrypted 仓库: a wrong code is refused and not kept
        AlarmMsgDetailActivity refused = Robolectric.buildActivity(AlarmMsgDetailActivity.class, detailIntent).setup().get();
        assertEquals("仓库", refused.tvDeviceNamePortrait.getText().toString());
        enterVerifyCode("ZZZZZZ");
        idleUntil(() -> main.getString(R.string.get_alarm_pic_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The preferences key is the device serial; the empty default means no code was saved.
        assertEquals("", SharedPrefs.get("D20240002", ""));

        // opened again, the right code shows the picture and is kept for the device
        final AlarmMsgDetailActivity shown = Robolectric.buildActivity(AlarmMsgDetailActivity.class, detailIntent).setup().get();
        enterVerifyCode("ABCDEF");
        idleUntil(() -> shown.ivAlarmPicPortrait.getDrawable() instanceof BitmapDrawable);
        // The picture is checked by its bitmap width once the right code is given.
        assertEquals(320, ((BitmapDrawable) shown.ivAlarmPicPortrait.getDrawable()).getBitmap().getWidth());
        assertEquals("ABCDEF", SharedPrefs.get("D20240002", ""));
    }

    private static void enterVerifyCode(String code) {
        // The verify-code dialog is the latest one shown, opened by the detail screen on setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etVerifyCode)).setText(code);
        dialog.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationClickOpensThatAlarm() throws InterruptedException {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extra is a JSON payload naming alarm 7 of the unencrypted device, which the receiver
        // turns into a detail screen.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgInfo\":{\"msgType\":1,\"msgContent\":{\"alarmId\":7,"
                + "\"alarmTime\":\"2024-06-03 21:48:09\",\"alarmTypeCode\":10002,\"alarmTypeName\":\"移动侦测报警\","
                + "\"channelNo\":1,\"deviceName\":\"前台\",\"deviceSerial\":\"D20240003\",\"isEncrypt\":0,"
                + "\"picUrl\":\"http://127.0.0.1:18731/pic/alarm/7.jpg\"}}}");
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver starts the detail screen from the application context, so the started
        // intent is read from the application.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmMsgDetailActivity.class.getName(), opened.getComponent().getClassName());
        AlarmMsgDetailActivity detail = Robolectric.buildActivity(AlarmMsgDetailActivity.class, opened).setup().get();
        assertEquals("移动侦测报警", detail.tvAlarmTypeNamePortrait.getText().toString());
        assertEquals("前台", detail.tvDeviceNamePortrait.getText().toString());
        // Opening the alarm from the notification marks it read on the server as well.
        idleUntil(() -> alarm("7").isChecked == 1);
    }
}
