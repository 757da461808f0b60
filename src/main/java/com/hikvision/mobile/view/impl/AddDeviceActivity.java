/*
 * Runs the add-device Wi-Fi setup as a series of fragments that take turns in one container
 * (rlWifiConfigContainer). The flow moves forward as each fragment calls back through the listener
 * methods: the guide calls connectNet, the prepare screen calls onNextStep, and the setting screen
 * calls onSwitchMode or onWifiConfirmed. Each move adds a back-stack entry, and stepCount follows
 * the back-stack depth minus one. onBackPressed uses stepCount to choose between popping a screen
 * and closing the activity. The serial number, validate code, device type and FROM_TYPE come from
 * the launching Intent and are passed into the fragments that need them.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 添加设备的界面
 */
public class AddDeviceActivity extends AppCompatActivity
        implements WifiConfigGuideImpl.ConnectNetListener, WifiPrepareFragmentImpl.WifiPrepareListener, WifiSettingFragment.WifiSettingListener {

    /**
     * 该界面需要的参数
     */
    private String serialNo = null, validateCode = null;
    /**
     * Read from DEVICE_TYPE only when fromType is 513; otherwise it stays null and is passed to
     * the guide as null.
     */
    private String deviceType;
    /**
     * FROM_TYPE extra, 0 when absent; the value 513 also turns on reading VALIDATE_CODE and
     * DEVICE_TYPE.
     */
    private int fromType = 0;
    /**
     * 添加设备的当前步骤
     */
    private int stepCount = 0;
    /**
     * 切换子界面用到的fragmentManager
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        // 获取intent内信息
        Intent intent = getIntent();
        if (intent != null) {
            serialNo = intent.getStringExtra("SERIAL_NO");
            fromType = intent.getIntExtra("FROM_TYPE", 0);
            // For any other fromType, validateCode and deviceType keep null and go to
            // WifiConfigGuideImpl and WifiConnectFragment as null.
            if (fromType == 513) {
                validateCode = intent.getStringExtra("VALIDATE_CODE");
                deviceType = intent.getStringExtra("DEVICE_TYPE");
            }
        }
        fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager restores its own back stack, so adding the guide again
        // would stack a second copy; stepCount is rebuilt from the depth instead, e.g. guide,
        // prepare and setting entries give 3 - 1 = 2.
        if (savedInstanceState != null) {
            stepCount = fragmentManager.getBackStackEntryCount() - 1;
            return;
        }
        // 创建配网引导界面
        Fragment fragment = WifiConfigGuideImpl.newInstance(serialNo, fromType, validateCode, deviceType);
        // 将引导界面加入fragmentManager
        fragmentManager.beginTransaction().add(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        // The guide is the single back-stack entry, which matches step 0.
        stepCount = 0;
    }

    /**
     * 显示Wi-Fi准备界面
     */
    @Override
    public final void connectNet(int type) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        Fragment fragment = WifiPrepareFragmentImpl.newInstance(type);
        // 将该界面加载进fragmentManager
        fragmentManager.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        // Set to 1 rather than incremented because this screen always follows the guide at step 0.
        stepCount = 1;
    }

    /**
     * 显示Wi-Fi设置界面
     */
    @Override
    public final void onNextStep() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        Fragment fragment = WifiSettingFragment.newInstance(serialNo);
        // 将该界面加载进fragmentManager
        fragmentManager.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        // Incremented so that stepCount keeps matching the back-stack entry count minus one, which
        // onBackPressed relies on.
        stepCount++;
    }

    /**
     * 切换到Wi-Fi重置界面，加入回退栈
     */
    @Override
    public final void onSwitchMode() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        WifiResetFragment fragment = new WifiResetFragment();
        fragmentManager.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stepCount++;
    }

    /**
     * 显示Wi-Fi连接界面
     */
    @Override
    public final void onWifiConfirmed(String ssid, String apSSID, String password) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // validateCode and fromType pass through unchanged from the launching Intent.
        WifiConnectFragment fragment = WifiConnectFragment.newInstance(ssid, apSSID, password, validateCode, fromType);
        // 将该界面加载进fragmentManager
        fragmentManager.beginTransaction().replace(R.id.rlWifiConfigContainer, fragment).addToBackStack(null).commit();
        stepCount++;
    }

    @Override
    public void onBackPressed() {
        // 如果当前是第一个子界面则退出该activity，否则跳转回上一个界面
        switch (stepCount) {
            // At step 0 the guide is the only entry, and popping it would leave the container
            // empty, so the activity closes instead.
            case 0:
                finish();
                break;
            default:
                // popBackStack runs asynchronously, but stepCount is lowered at once so that a
                // second quick back press sees the new depth.
                fragmentManager.popBackStack();
                stepCount--;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
