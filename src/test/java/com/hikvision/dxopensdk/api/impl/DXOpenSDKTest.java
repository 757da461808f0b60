/*
 * Runs the SDK's account calls against the server held by ServerRule. Each test re-initialises the
 * library and logs in with the MD5 of the password, then checks the callback's code and message
 * and the cached session id. The calls answer asynchronously, so each one goes through await,
 * which pumps the Robolectric main looper until the callback fires. The tests cover a wrong
 * password and the right one, a lost session after logout or after the server ends it, the
 * keep-life alarm surviving a missing network, and undecodable or 404 replies.
 */
package com.hikvision.dxopensdk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.service.DX_KeepLifeService;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.ServerRule;

/** The account calls through DXOpenSDK, as the app makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DXOpenSDKTest {

    /**
     * Tests read server-side sessions through store() and script a raw reply for one path through
     * server().onRaw.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Set in initLib; it serves string resources and is the context for the service component
     * checks.
     */
    private Application app;

    /** What the callback got: code and data on success, code and message on error. */
    private static class Result implements DXCallBack {
        /**
         * Set last in both callbacks, and the only field await polls.
         */
        boolean done;
        /**
         * Stays false on error, which separates the two paths; code is filled on both.
         */
        boolean success;
        int code;
        Object data;
        String msg;

        @Override
        public void onSuccess(int code, Object data) {
            this.success = true;
            this.code = code;
            this.data = data;
            this.done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            this.done = true;
        }
    }

    /**
     * Lets a test pass an SDK call as a lambda that receives the callback await creates.
     */
    private interface Call {
        void run(DXCallBack callBack);
    }

    /** Makes the call and runs the main looper until the reply is delivered. */
    private static Result await(Call call) throws InterruptedException {
        Result result = new Result();
        call.run(result);
        // Ten-second budget; the looper is idled every 5 ms so that replies posted to the main
        // looper reach the callback.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // On a timeout the test fails here with "no reply" instead of returning a half-filled
        // Result.
        assertTrue("no reply", result.done);
        return result;
    }

    private static Result login(final String user, final String password) throws InterruptedException {
        // The SDK gets the MD5 hex of the password, as the app hashes it; the other two arguments
        // are fixed values.
        return await(cb -> DXOpenSDK.getInstance().login(user, MD5Util.getMD5String(password), "mac", "", cb));
    }

    @Before
    public void initLib() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Clears the singleton left by an earlier test, so every test initialises from scratch.
        DXOpenSDK.destroyLib();
        Result init = await(cb -> DXOpenSDK.initLib(app, app.getString(R.string.server_address), cb));
        // If init fails, its message becomes the assertion text.
        assertTrue(init.msg, init.success);
    }

    @Test
    public void loginOpensASessionOnlyWithTheRightPassword() throws InterruptedException {
        Result wrong = login("qiye01", "Qiye@2023");
        // A wrong password arrives through onError with code 201 and must leave no cached session
        // id.
        assertEquals(201, wrong.code);
        assertEquals("用户名或密码错误", wrong.msg);
        assertNull(DX_Cache.getInstance().sessionId);

        Result right = login("qiye01", "Qiye@2024");
        assertTrue(right.msg, right.success);
        DX_LoginRspModel reply = (DX_LoginRspModel) right.data;
        assertEquals(0, reply.loginInfo.appType);
        assertEquals("qiye01", reply.userInfo.userName);
        // The cached id must equal the one in the reply and be a key in the server's session map.
        assertEquals(reply.loginInfo.sessionId, DX_Cache.getInstance().sessionId);
        assertTrue(server.store().sessions.containsKey(reply.loginInfo.sessionId));
    }

    @Test
    public void getUserInfoNeedsALiveSession() throws InterruptedException {
        String sessionId = ((DX_LoginRspModel) login("geren01", "Geren@2024").data).loginInfo.sessionId;
        Result info = await(cb -> DXOpenSDK.getInstance().getUserInfo(cb));
        assertTrue(info.msg, info.success);
        // appType tells the accounts apart: 1 for this account, 0 for the account in the first
        // test.
        assertEquals(1, ((DX_LoginRspModel) info.data).loginInfo.appType);

        assertTrue(await(cb -> DXOpenSDK.getInstance().logout("reg", cb)).success);
        Result noSession = await(cb -> DXOpenSDK.getInstance().getUserInfo(cb));
        // After logout the call fails with -3 and the app's own session-id message, not a server
        // text.
        assertEquals(-3, noSession.code);
        assertEquals(app.getString(R.string.error_msg_sessionId), noSession.msg);

        // the app restores a stored session id on start; the server has ended that session
        DX_Cache.getInstance().sessionId = sessionId;
        // With the old id written back into the cache, the request goes out and the server answers
        // 206 for the session it has ended.
        Result ended = await(cb -> DXOpenSDK.getInstance().getUserInfo(cb));
        assertEquals(206, ended.code);
        assertEquals("登录已失效，请重新登录", ended.msg);
    }

    @Test
    public void keepLifeStaysScheduledThroughAShortLossOfNetwork() throws InterruptedException {
        assertTrue(login("qiye01", "Qiye@2024").success);
        Intent keepLife;
        do { // the login starts the keep-life service after the services that initLib starts
            // Pops the started services in order until the keep-life one, skipping the ones
            // initLib started; an empty queue would fail the test on the null intent.
            keepLife = shadowOf(app).getNextStartedService();
        } while (!DX_KeepLifeService.class.getName().equals(keepLife.getComponent().getClassName()));

        // Built from the same intent the login sent, so the service gets the extras the app
        // passes.
        ServiceController<DX_KeepLifeService> service = Robolectric.buildService(DX_KeepLifeService.class, keepLife).create();
        // With no active network, the start command runs in the offline state.
        shadowOf((ConnectivityManager) service.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service.startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) service.get().getSystemService(Context.ALARM_SERVICE);
        // Passes if any scheduled alarm's PendingIntent targets DX_KeepLifeService, which shows
        // the service re-armed itself while offline.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(alarm -> new ComponentName(app,
                DX_KeepLifeService.class).equals(shadowOf(alarm.operation).getSavedIntent().getComponent())));
    }

    @Test
    public void undecodableOrFailedRepliesAreErrors() throws InterruptedException {
        // Status 200 with empty params must still come back as -1 with the generic
        // server-exception message.
        server.server().onRaw("system/getVersionInfo", call -> "{\"status\":200,\"params\":{}}");
        Result plain = await(cb -> DXOpenSDK.getInstance().getVersionInfo(app.getPackageName(), cb));
        assertEquals(-1, plain.code);
        assertEquals(app.getString(R.string.error_msg_server_exception), plain.msg);

        // an address the stand-in serves nothing under: HTTP 404
        DX_Cache.getInstance().httpUrl = app.getString(R.string.server_address) + "/none";
        // The base address now ends in a path the server does not serve. The HTTP status 404
        // becomes the error code, and the message stays the generic one.
        Result missing = await(cb -> DXOpenSDK.getInstance().checkValidateCode("13800000001", "123456", cb));
        assertEquals(404, missing.code);
        assertEquals(app.getString(R.string.error_msg_server_exception), missing.msg);
    }
}
