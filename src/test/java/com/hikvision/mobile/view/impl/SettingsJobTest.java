package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ServerRule;

/**
 * Screens of the user centre outside the large cycle, against the stand-in server: the common
 * settings (push and sound switches stored by the server) and the app's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        UserCenterTestSupport.signIn("qiye01", "Qiye@2024");
    }

    @Test
    public void switchesAreStoredByTheServer() throws InterruptedException {
        final CommonSetActivity set = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        final Account account = server.store().account("qiye01");
        assertTrue(set.swbtnMessage.getButtonState());
        assertTrue(set.swbtnSound.getButtonState());

        // push off: the server stores it, and the sound goes off with it
        set.swbtnMessage.performClick();
        idleUntil(() -> account.pushMsg == 0 && !set.swbtnMessage.getButtonState());
        assertEquals(0, account.pushRing);
        assertFalse(set.swbtnSound.getButtonState());

        // push on again, then the sound alone off
        set.swbtnMessage.performClick();
        idleUntil(() -> account.pushMsg == 1 && set.swbtnSound.getButtonState());
        set.swbtnSound.performClick();
        idleUntil(() -> account.pushRing == 0 && !set.swbtnSound.getButtonState());
        assertEquals(1, account.pushMsg);
        assertTrue(set.swbtnMessage.getButtonState());
    }

    @Test
    public void theQRCodeShowsTheServersImage() throws InterruptedException {
        final QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        idleUntil(() -> qr.ivQRCode.getDrawable() != null || qr.rlQRCodeError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, qr.rlQRCodeError.getVisibility());
        assertEquals(300, qr.ivQRCode.getDrawable().getIntrinsicWidth());
    }
}
