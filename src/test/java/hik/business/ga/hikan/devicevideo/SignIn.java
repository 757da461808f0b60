package hik.business.ga.hikan.devicevideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

import hik.business.ga.hikan.common.account.AccountHolder;

import org.robolectric.RuntimeEnvironment;

/** What the start and the login screen leave behind: the SDK set up and a user signed in. */
public final class SignIn {
    private SignIn() {
    }

    public static void as(String user, String password) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DXOpenSDK.destroyLib();
        final Object[] reply = new Object[2];
        DXOpenSDK.initLib(app, app.getString(R.string.server_address), new Callback(reply));
        await(reply);
        reply[0] = null;
        DXOpenSDK.getInstance().login(user, MD5Util.getMD5String(password), "mac", "", new Callback(reply));
        await(reply);
        DX_LoginRspModel login = (DX_LoginRspModel) reply[1];
        AccountHolder.UserSession.getInstance().accountInfo = login.userInfo;
        AccountHolder.UserSession.getInstance().loginInfo = login.loginInfo;
    }

    private static void await(Object[] reply) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no reply: " + reply[1], Boolean.TRUE.equals(reply[0]));
    }

    private static final class Callback implements DXCallBack {
        private final Object[] reply;

        Callback(Object[] reply) {
            this.reply = reply;
        }

        @Override
        public void onSuccess(int code, Object data) {
            reply[1] = data;
            reply[0] = Boolean.TRUE;
        }

        @Override
        public void onError(int code, String msg) {
            reply[1] = code + " " + msg;
            reply[0] = Boolean.FALSE;
        }
    }
}
