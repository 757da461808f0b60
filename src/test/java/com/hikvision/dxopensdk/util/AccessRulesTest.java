/*
 * Checks the access gates in DX_PermissionUtil and DX_TimeZoneUtil. The inputs are comma-separated
 * function flags, privilege name lists, weekday digit strings, daily time windows and expiry
 * timestamps. The time cases build their inputs from the current clock, so they hold whatever day
 * the tests run.
 */
package com.hikvision.dxopensdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_Privilege;
import com.hikvision.dxopensdk.model.DX_TimerZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The permission, time-window and expiry rules that the live-view, playback and device-list gates use. */
@RunWith(RobolectricTestRunner.class)
public class AccessRulesTest {

    @Test
    public void functionPermissionIsReadAtItsPlaceInTheString() {
        // Flags are read by position. PLAYBACK must be the second place, because it reads 0 here
        // but 1 in "1,1" below.
        String permission = "1,0,1,0,1";
        assertTrue(DX_PermissionUtil.getFunctionPermission(permission, DX_Function.PREVIEW));
        assertFalse(DX_PermissionUtil.getFunctionPermission(permission, DX_Function.PLAYBACK));
        assertTrue(DX_PermissionUtil.getFunctionPermission(permission, DX_Function.ALARM));
        assertFalse(DX_PermissionUtil.getFunctionPermission(permission, DX_Function.TALK));
        assertTrue(DX_PermissionUtil.getFunctionPermission(permission, DX_Function.PTZ));
    }

    @Test
    public void missingOrShortPermissionDenies() {
        // An empty or null permission string denies instead of throwing.
        assertFalse(DX_PermissionUtil.getFunctionPermission("", DX_Function.PREVIEW));
        assertFalse(DX_PermissionUtil.getFunctionPermission(null, DX_Function.PREVIEW));
        // A string shorter than a function's place denies only that function: "1,1" grants
        // PLAYBACK but not PTZ.
        assertTrue(DX_PermissionUtil.getFunctionPermission("1,1", DX_Function.PLAYBACK));
        assertFalse(DX_PermissionUtil.getFunctionPermission("1,1", DX_Function.PTZ));
    }

    @Test
    public void userPrivilegeNeedsItsOwnName() {
        List<String> powers = Arrays.asList("DEVICE_MANAGE_RENAME", "DEVICE_MANAGE_DEFENCE");
        assertTrue(DX_PermissionUtil.getUserPrivilege(powers, DX_Privilege.DEVICE_MANAGE_RENAME));
        assertTrue(DX_PermissionUtil.getUserPrivilege(powers, DX_Privilege.DEVICE_MANAGE_DEFENCE));
        assertFalse(DX_PermissionUtil.getUserPrivilege(powers, DX_Privilege.DEVICE_MANAGE_ADD_DEL));
        // An empty list and a null list both deny; a privilege counts only if its exact name is in
        // the list.
        assertFalse(DX_PermissionUtil.getUserPrivilege(Collections.<String>emptyList(), DX_Privilege.DEVICE_MANAGE_RENAME));
        assertFalse(DX_PermissionUtil.getUserPrivilege(null, DX_Privilege.DEVICE_MANAGE_RENAME));
    }

    /** Monday is 0 and Sunday 6 in the week string. */
    private static String today() {
        // Calendar gives Sunday 1 and Monday 2, so subtracting 2 gives Monday 0 through Saturday 5
        // and Sunday -1, which is mapped to 6.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
        return String.valueOf(day == -1 ? 6 : day);
    }

    private static DX_TimerZone zone(String start, String end) {
        DX_TimerZone zone = new DX_TimerZone();
        zone.timerStart = start;
        zone.timerEnd = end;
        return zone;
    }

    @Test
    public void weekdayWindowAdmitsOnlyListedDays() {
        // Drops today's digit from the week; on a Wednesday (3 - 2 ... Calendar value 4, minus 2
        // is 2) "0123456" becomes "013456".
        String allButToday = "0123456".replace(today(), "");
        // A null zone list sets no time limit on a listed day, while an empty day string refuses.
        assertTrue(DX_TimeZoneUtil.getFunctionTimeZone(today(), null));
        assertFalse(DX_TimeZoneUtil.getFunctionTimeZone(allButToday, null));
        assertFalse(DX_TimeZoneUtil.getFunctionTimeZone("", null));
    }

    @Test
    public void timeWindowIsStartInclusiveEndExclusive() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        // Wrapped in ArrayLists because ended gets a second zone below. A start equal to now must
        // admit, and an end equal to now must refuse.
        List<DX_TimerZone> open = new ArrayList<>(Collections.singletonList(zone(now, "24:00")));
        List<DX_TimerZone> ended = new ArrayList<>(Collections.singletonList(zone("00:00", now)));
        assertTrue(DX_TimeZoneUtil.getFunctionTimeZone("0123456", open));
        assertFalse(DX_TimeZoneUtil.getFunctionTimeZone("0123456", ended));
        // A second zone with a null end makes the list admit, so one matching zone is enough.
        ended.add(zone("00:00", null));
        assertTrue(DX_TimeZoneUtil.getFunctionTimeZone("0123456", ended));
    }

    @Test
    public void expiryIsPassedOnlyAfterTheGivenTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long hour = 3600_000L;
        // The stamp uses the yyyy-MM-dd HH:mm:ss layout: an hour in the past counts as expired, an
        // hour ahead does not.
        assertTrue(DX_TimeZoneUtil.getIsDeviceOutOfDate(format.format(new Date(System.currentTimeMillis() - hour))));
        assertFalse(DX_TimeZoneUtil.getIsDeviceOutOfDate(format.format(new Date(System.currentTimeMillis() + hour))));
        // Empty and unparseable expiry strings count as not expired.
        assertFalse(DX_TimeZoneUtil.getIsDeviceOutOfDate(""));
        assertFalse(DX_TimeZoneUtil.getIsDeviceOutOfDate("not a date"));
    }
}
