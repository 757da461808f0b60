package com.hikvision.mobile.view.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

import hik.business.ga.hikan.devicevideo.SignedIn;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the user centre's job tests share: running the looper until a reply, and signing in. */
final class UserCenterTestSupport {

    private UserCenterTestSupport() {
    }

    /** Runs the main looper (and its clock) until done, or fails after 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the SDK and logs in as the login screen does; returns the reply of login (a DX_LoginRspModel, or "error code msg"). */
    static Object login(String user, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        final Object[] reply = new Object[1];
        DXCallBack callBack = new DXCallBack() {
            @Override
            public void onSuccess(int code, Object data) {
                reply[0] = data == null ? "" : data;
            }

            @Override
            public void onError(int code, String msg) {
                reply[0] = "error " + code + " " + msg;
            }
        };
        DXOpenSDK.initLib(app, app.getString(R.string.server_address), callBack);
        idleUntil(() -> reply[0] != null);
        reply[0] = null;
        DXOpenSDK.getInstance().login(user, MD5Util.getMD5String(password), "mac", "", callBack);
        idleUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Signs the user in as the login screen does: the session holds the account. */
    static void signIn(String user, String password) throws Exception {
        SignedIn.as(user, password);
    }
}
