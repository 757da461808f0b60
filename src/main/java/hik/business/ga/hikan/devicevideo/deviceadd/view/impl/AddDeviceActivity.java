/*
 * Hosts the Wi-Fi add-device flow as a chain of fragments swapped inside one container. It reads
 * the serial number and entry source from the launching intent, plus the validation code and
 * device type when the source is 513, then shows the guide fragment. Each fragment reports back
 * through one of the listener interfaces this activity implements. Each such callback replaces the
 * container with the next step and pushes it on the back stack. stackDepth mirrors that stack, so
 * back either pops one step or, at the guide, closes the activity.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class AddDeviceActivity extends AppCompatActivity implements WifiConfigGuideImpl.GuideListener, WifiPrepareFragmentImpl.PrepareCallback, WifiSettingFragment.WifiConfigListener {
    private String serialNo = null;
    // 设备验证码
    private String validateCode = null;
    // 进入页面的来源: 513 时从 intent 中读取验证码和设备类型, 514 表示手动输入序列号进入
    private int fromType = 0;
    // fragment 位于回退栈的层数,0: WifiConfigGuide; 1: WifiPrepare
    private int stackDepth = 0;
    // 设备类型,仅在来源为 513 时从 intent 中读取
    private String deviceType = null;
    private FragmentManager fragmentManager = null;

    // 切换到重置设备页面,加入回退栈
    @Override
    public final void onAlreadyDone() {
        // The manager is fetched lazily in every callback as well as in onCreate, so a callback
        // never works with a null manager.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        final WifiResetFragment fragment = new WifiResetFragment();
        // Each forward step replaces the container's fragment and records the transaction, so
        // popping it restores the previous step's fragment.
        fragmentManager.beginTransaction().replace(DeviceVideoResources.IdRes.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stackDepth++;
    }

//    wifi配置引导回调接口 准备连接局域网
    @Override
    public final void onConnectNet(int fromType) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        final Fragment fragment = WifiPrepareFragmentImpl.newInstance(fromType);
        fragmentManager.beginTransaction().replace(DeviceVideoResources.IdRes.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stackDepth = 1;
    }

   // 准备连接Wi-Fi 获得密码和wifi
    @Override
    public final void configure(String deviceSerial, String ssid, String password) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // validateCode is null here unless the activity was opened with source 513; the serial,
        // SSID and password come from the setup step.
        final WifiConnectFragment fragment = WifiConnectFragment.newInstance(deviceSerial, ssid, password, validateCode, fromType);
        fragmentManager.beginTransaction().replace(DeviceVideoResources.IdRes.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stackDepth++;
    }

    @Override
    public final void onStartSetup() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // The setup step gets only the serial number; the validation code and source are added
        // later, in configure.
        final Fragment fragment = WifiSettingFragment.newInstance(serialNo);
        fragmentManager.beginTransaction().replace(DeviceVideoResources.IdRes.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stackDepth++;
    }

    @Override
    public void onBackPressed() {
        // Trace: the guide is added at depth 0, onConnectNet moves to depth 1, back pops to depth
        // 0, and a second back finishes the activity without popping the guide's own entry.
        switch (stackDepth) {
            case 0:
                finish();
                break;
            default:
                fragmentManager.popBackStack();
                stackDepth--;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_add_device);
        Intent intent;
        if ((intent = getIntent()) != null) {
            this.serialNo = intent.getStringExtra("SERIAL_NO");
            this.fromType = intent.getIntExtra("FROM_TYPE", 0);
            if (this.fromType == 513) {
                this.validateCode = intent.getStringExtra("VALIDATE_CODE");
                this.deviceType = intent.getStringExtra("DEVICE_TYPE");
            }
        }
        this.fragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            // After recreation the fragments come back from saved state, so only the depth is
            // rebuilt; the guide itself holds one stack entry, hence count minus one, so a count
            // of 2 gives depth 1.
            this.stackDepth = this.fragmentManager.getBackStackEntryCount() - 1;
            return;
        }
        final Fragment fragment = WifiConfigGuideImpl.newInstance(this.serialNo, this.fromType, this.validateCode, this.deviceType);
        this.fragmentManager.beginTransaction().add(DeviceVideoResources.IdRes.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        this.stackDepth = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
