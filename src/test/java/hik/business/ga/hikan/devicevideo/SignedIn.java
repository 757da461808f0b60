package hik.business.ga.hikan.devicevideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import hik.business.ga.hikan.common.account.AccountHolder;
import standin.Camera;
import standin.Store;

/** Job-test steps the app takes before a device screen: the SDK started, an account signed in. */
public final class SignedIn {
    private SignedIn() {
    }

    /** initLib against the stand-in, then login as the login screen does: session kept as it keeps it, appMode set. */
    public static void as(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DXOpenSDK.destroyLib();
        final Object[] reply = new Object[1];
        DXOpenSDK.initLib(app, app.getString(R.string.server_address), answer(reply));
        waitFor(() -> reply[0] != null);
        reply[0] = null;
        DXOpenSDK.getInstance().login(user, MD5Util.getMD5String(password), "mac", "", answer(reply));
        waitFor(() -> reply[0] != null);
        DX_LoginRspModel login = (DX_LoginRspModel) reply[0];
        AccountHolder.UserSession.getInstance().accountInfo = login.userInfo;
        AccountHolder.UserSession.getInstance().loginInfo = login.loginInfo;
        MainApplication.getInstance().appMode = login.loginInfo.appType;
    }

    /** A seeded camera of the stand-in server. */
    public static Camera camera(Store store, int cameraId) {
        for (Camera camera : store.cameras) {
            if (camera.cameraId == cameraId) {
                return camera;
            }
        }
        throw new AssertionError("no camera " + cameraId);
    }

    /** The camera as the device list hands it to a screen. */
    public static DX_CameraInfo cameraInfo(Camera camera) {
        DX_CameraInfo info = new DX_CameraInfo();
        info.cameraId = camera.cameraId;
        info.deviceSerial = camera.deviceSerial;
        info.chanNum = camera.chanNum;
        info.cameraName = camera.cameraName;
        info.model = camera.model;
        info.defence = camera.defence;
        info.isEncrypt = camera.isEncrypt;
        info.ispassenger = camera.ispassenger;
        info.flowstatus = camera.flowstatus;
        info.onlineStatus = camera.onlineStatus;
        info.status = camera.status;
        return info;
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static DXCallBack answer(final Object[] reply) {
        return new DXCallBack() {
            @Override
            public void onSuccess(int code, Object data) {
                reply[0] = data == null ? "" : data;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
    }
}
