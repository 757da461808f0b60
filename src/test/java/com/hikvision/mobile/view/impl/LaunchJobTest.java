package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.mobile.util.SharedPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.ServerRule;

/**
 * The start (J1): the launcher opens the guide on a first launch, the main screen with the tabs of
 * the account's appType for a stored live session, and login when that session has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A fresh install (the app's preferences outlive a test: SharedPrefs keeps the first application). */
    @Before
    public void freshInstall() {
        SharedPrefs.remove("FirstLaunch");
        SharedPrefs.remove("SessionId");
    }

    /** Starts the launcher and runs its clock (it waits 6 s after the config) until it opens the next screen. */
    private static Intent launch() throws InterruptedException {
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(welcome).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** A session from an earlier run, kept as the app keeps it; the guide was seen then. */
    private static String storedSession(String user, String password) throws InterruptedException {
        String sessionId = ((DX_LoginRspModel) UserCenterTestSupport.login(user, password)).loginInfo.sessionId;
        DXOpenSDK.destroyLib();
        DX_Cache.getInstance().sessionId = null;
        SharedPrefs.put("FirstLaunch", false);
        SharedPrefs.put("SessionId", DX_AESUtil.encrypt(sessionId));
        return sessionId;
    }

    @Test
    public void aFirstLaunchShowsTheGuideWhichLeadsToLogin() throws InterruptedException {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.vpGuide.setCurrentItem(2);
        idleUntil(() -> guide.btnGuide != null);
        guide.btnGuide.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLiveSessionOpensTheMainScreenWithTheTabsOfItsAppType() throws InterruptedException {
        storedSession("qiye01", "Qiye@2024");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // enterprise (appType 0) with the live module: devices, map, messages, live, me
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(5, main.vpMain.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.rlMyMap.getVisibility());
        assertEquals(View.VISIBLE, main.rlDiscovery.getVisibility());
        assertEquals(View.GONE, main.rlWorkOrder.getVisibility());
    }

    @Test
    public void anEndedSessionGoesToLogin() throws InterruptedException {
        String sessionId = storedSession("geren01", "Geren@2024");
        synchronized (server.store()) {
            server.store().sessions.remove(sessionId);
        }
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
