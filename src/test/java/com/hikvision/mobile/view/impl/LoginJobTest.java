/*
 * Drives the login screen against the server held by ServerRule. openLogin restarts the SDK, waits
 * for its init callback, builds LoginActivity and takes the LoginFragmentImplNew from its
 * container. logIn picks a tab, fills in user and password and taps login; waitForMainScreen then
 * waits for a started activity and checks that it is MainActivity and that the login screen is
 * finishing. The tests check the saved session against the server's sessions, the usage record
 * posted through a scheduled alarm, the SMS code step on an unknown device, and the toasts shown
 * on refusal.
 */
package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.mobile.constant.AppFlags;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ServerRule;

/**
 * Login (J2) on the login screen against the stand-in server: an account gets in only on the tab
 * of its type, and a refusal shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private LoginActivity activity;
    private LoginFragmentImplNew login;

    /** The SDK started as the launcher starts it, then the login screen. */
    @Before
    public void openLogin() throws InterruptedException {
        // The SDK is torn down first so that initLib starts it from scratch even when an earlier
        // test left it running.
        DXOpenSDK.destroyLib();
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local; onSuccess flips its single slot.
        boolean[] started = new boolean[1];
        DXOpenSDK.initLib(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.server_address),
                new DXCallBack() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        started[0] = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        idleUntil(() -> started[0]);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login fragment is added asynchronously, so the container is polled before the cast
        // below.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flLoginContainer) != null);
        login = (LoginFragmentImplNew) activity.getSupportFragmentManager().findFragmentById(R.id.flLoginContainer);
    }

    /** Logs in on the tab (the screen opens on the one last used); a tap is taken once per frame. */
    private void logIn(boolean enterpriseTab, String user, String password) {
        (enterpriseTab ? login.left_login : login.right_login).performClick();
        // Lets the tab switch run before the fields are filled, since a tap is handled only once
        // per frame.
        shadowOf(Looper.getMainLooper()).idle();
        login.inputUserId.setInputEditText(user);
        login.inputPassword.setInputEditText(password);
        login.btnLogin.performClick();
    }

    private void waitForMainScreen() throws InterruptedException {
        // peek leaves the intent in place; getNextStartedActivity below then consumes it, so a
        // later wait sees only a newer start.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEnterpriseAccountGetsInOnItsTabAndTheLoginIsCounted() throws Exception {
        logIn(true, "qiye01", "Qiye@2024");
        waitForMainScreen();
        // The session id is kept AES-encrypted in the preferences, so it is decrypted before it is
        // matched against the server's session keys.
        String sessionId = DX_AESUtil.decrypt((String) SharedPrefs.get("SessionId", ""));
        assertTrue(server.store().sessions.containsKey(sessionId));

        // the usage agent's timer posts the login record to the login's mobLogUrl
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The first scheduled alarm carries the usage agent's PendingIntent; send() fires it now
        // rather than when its timer is due.
        PendingIntent post = shadowOf(alarms).getNextScheduledAlarm().operation;
        post.send();
        idleUntil(() -> {
            // The store is read under its own lock because the server changes it from its own
            // thread.
            synchronized (server.store()) {
                return server.store().trackRecords.stream().anyMatch(
                        record -> "qiye01".equals(record.get("userName")) && "登录".equals(record.get("functionDetail")));
            }
        });
    }

    @Test
    public void aNewDeviceNeedsTheSmsCodeOnce() throws InterruptedException {
        // the server's common config asks for the check (the launcher sets the flag from it)
        AppFlags.openLoginValidate = true;
        // The flag is static, so finally puts it back and later tests log in without the SMS step.
        try {
            logIn(true, "qiye01", "Qiye@2024");
            idleUntil(() -> login.rlGetValidateCode.getVisibility() == View.VISIBLE);
            login.tvGetValidateCode.performClick();
            idleUntil(() -> {
                synchronized (server.store()) {
                    // Waits until the server has issued a code under this key; the same code is
                    // then typed in below.
                    return server.store().smsCode("login:1") != null;
                }
            });
            login.inputValidateCode.setInputEditText(server.store().smsCode("login:1"));
            // Lets the typed code reach the fragment before login is tapped again.
            shadowOf(Looper.getMainLooper()).idle();
            login.btnLogin.performClick();
            waitForMainScreen();

            // this device knows the account now
            openLogin();
            logIn(true, "qiye01", "Qiye@2024");
            waitForMainScreen();
            assertEquals(View.GONE, login.rlGetValidateCode.getVisibility());
        } finally {
            AppFlags.openLoginValidate = false;
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws InterruptedException {
        // The password differs from the seeded one only in its year.
        logIn(true, "qiye01", "Qiye@2023");
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started, so the user stays on the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPersonalAccountIsRefusedOnTheEnterpriseTab() throws InterruptedException {
        logIn(true, "geren01", "Geren@2024");
        idleUntil(() -> "请选择个人用户页面登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same account on the personal tab gets in, so only the tab choice caused the refusal
        // above.
        logIn(false, "geren01", "Geren@2024");
        waitForMainScreen();
    }
}
