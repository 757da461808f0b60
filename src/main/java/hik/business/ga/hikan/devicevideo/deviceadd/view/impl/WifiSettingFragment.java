/*
 * Collects a Wi-Fi SSID and password for the device whose serial number came in the arguments.
 * When Next is tapped, it passes all three to the host's WifiConfigListener. On each resume it
 * reads a Wi-Fi state code from WifiHelper and either prefills the SSID field from the current
 * connection or offers to open the system Wi-Fi settings. It then registers a broadcast receiver
 * that keeps the field in step with connect and disconnect events. onPause unregisters that
 * receiver, so it lives only between onResume and onPause.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.ga.hikan.common.util.WifiHelper;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

/**
 * WiFi设置界面 Fragment类，用于设置Wifi信息
 */
public class WifiSettingFragment extends Fragment implements View.OnClickListener {

    InputEdit pwdInput, ssidInput;// 密码输入框，WiFi名称输入框
    RelativeLayout backArea, menuArea;//menuArea是菜单按钮区域,backArea是返回按钮区域
    Button nextButton;
    TextView titleText;
    /**
     * Holds the SSID as WifiManager reports it in onResume; on Next it is replaced by the
     * input's text with surrounding quotes removed, which is what gets sent.
     */
    private String ssid = null;
    /**
     * Password as typed, read only on Next and, unlike the SSID, not checked for emptiness.
     */
    private String password = null;
    /**
     * Read from the "SERIAL_NO" argument in onCreateView and passed unchanged to configure.
     */
    private String serialNo = null;
    /**
     * Non-null only between onResume and onPause.
     */
    private WifiStateReceiver wifiReceiver = null;
    /**
     * Set in onAttach; while it is null, tapping Next only hides the keyboard.
     */
    private WifiConfigListener listener = null;


    /**
     * onCreateView reads "SERIAL_NO" from getArguments(), so the fragment must be built here to
     * have arguments.
     */
    public static Fragment newInstance(String serial){

        Bundle bundle = new Bundle();
        bundle.putString("SERIAL_NO", serial);
        Fragment wifiSetting = new WifiSettingFragment();
        wifiSetting.setArguments(bundle);
        return wifiSetting;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement WifiConfigListener, otherwise this cast throws
        // ClassCastException.
        listener = (WifiConfigListener)activity;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 监听返回键
        if (viewId == DeviceVideoResources.IdRes.rlToolBarBackClickArea){
            getActivity().onBackPressed();
        }else if (viewId == DeviceVideoResources.IdRes.btnNext){

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // 输入法处于激活状态时关闭键盘.
            if (imm.isActive() && imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // 判断ssid是否为空.
            if (ssidInput.getInputText() == null || ssidInput.getInputText().toString().length() == 0){

                // An empty SSID stops here with a toast, and configure is not called.
                Toast.makeText(getActivity(), getString(DeviceVideoResources.StringRes.choose_wifi), Toast.LENGTH_SHORT).show();

            }else{

                // 获取ssid与密码.
                if (listener != null){

                    // Takes the displayed SSID and drops surrounding double quotes, for example "\"Home\"" becomes "Home".
                    ssid = ssidInput.getInputText().toString();
                    // The length check keeps a lone quote character, which both starts and ends
                    // with a quote, from reaching substring(1, 0).
                    if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);// 去掉双引号.
                    }
                    password = pwdInput.getInputText().toString();
                    // The listener gets the unquoted SSID, even though onResume and the receiver
                    // fill the field with the raw getSSID value, which Android wraps in double
                    // quotes for UTF-8 names.
                    listener.configure(serialNo, ssid, password);
                }

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // 初始化菜单View与获取Bundle以传递参数
        View v = LayoutInflater.from(getActivity()).inflate(DeviceVideoResources.LayoutRes.fragment_wifi_setting,null);
        serialNo = getArguments().getString("SERIAL_NO");// 序列号

        backArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        titleText = (TextView)v.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuArea = (RelativeLayout)v.findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        ssidInput = (InputEdit)v.findViewById(DeviceVideoResources.IdRes.etSSID);// 设置wifi名称.
        pwdInput = (InputEdit)v.findViewById(DeviceVideoResources.IdRes.etPWD);// 设置wifi密码.
        nextButton = (Button)v.findViewById(DeviceVideoResources.IdRes.btnNext);
        backArea.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        menuArea.setVisibility(View.GONE);
        titleText.setText(DeviceVideoResources.StringRes.wifi_connect);

        ssidInput.setLeftIcon(DeviceVideoResources.DrawableRes.wifi_focused, DeviceVideoResources.DrawableRes.wifi_focused);
        pwdInput.setLeftIcon(DeviceVideoResources.DrawableRes.password_login_over, DeviceVideoResources.DrawableRes.password_login_over);

        ssidInput.setHintContent(DeviceVideoResources.StringRes.wifi_net_tv);
        pwdInput.setHintContent(DeviceVideoResources.StringRes.wifi_pwd_tv);
        return  v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration at the end of onResume; the field is cleared so a fresh
        // receiver is built on the next resume.
        getActivity().unregisterReceiver(wifiReceiver);// 解注册
        wifiReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only codes 65 and 66 prefill the SSID, and only 67 shows the settings prompt. Any other
        // code does neither, but the receiver is still registered below.
        switch (WifiHelper.getInstance(getActivity()).getWifiStateCode()){

            case 65: case 66:

            // 读取当前连接的wifi名称.
            ssid = WifiHelper.getInstance(getActivity()).wifiManager.getConnectionInfo().getSSID();
            // A null or empty SSID leaves whatever the field already holds.
            if (ssid != null && ssid.length() != 0){
                ssidInput.setInputEditText(ssid);
            }

            break;
            case 67:
                // Confirm opens the system Wi-Fi settings screen and cancel does nothing. When the
                // user comes back, onResume runs again and rechecks the state.
                CustomPromptDialog promptDialog = new CustomPromptDialog(getActivity(), new DialogListener() {
                    @Override
                    public void onConfirm() {

                        // 前往WiFi设置界面.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                promptDialog.show();
                promptDialog.setPromptText("是否配置WIFI");

                break;
        }

        // A new receiver is built on every resume because onPause unregisters the previous one and
        // drops it.
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(wifiReceiver, filter);
    }

    /**
     * WifiState状态接收器，随连接状态更新wifi名称
     */
    final class WifiStateReceiver extends BroadcastReceiver{

        /**
         * Only STATE_CHANGE is acted on; the WIFI_STATE_CHANGED and CONNECTIVITY_CHANGE actions
         * also arrive here but match no branch. Network states other than connected and
         * disconnected leave the field as it is.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("android.net.wifi.STATE_CHANGE")) {

                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {// 已经连接上了

                    WifiManager connectivityManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = connectivityManager.getConnectionInfo();
                    // Focus moves to the SSID field before it is overwritten with the newly
                    // connected network's SSID, quotes included.
                    ssidInput.inputEditText.requestFocus();
                    ssidInput.setInputEditText(wifiInfo.getSSID());

                }else if(info.getState().equals(NetworkInfo.State.DISCONNECTED)){// 已断开连接

                    // On disconnect the field is emptied, so the previous network's SSID is not
                    // sent on Next.
                    ssidInput.setInputEditText(null);
                }
            }
        }

    }

    // 配置Wifi接口
    interface WifiConfigListener{

        /**
         * Called only from Next, with the serial number from the arguments, the SSID with one pair
         * of surrounding quotes removed, and the password as typed.
         */
        void configure(String serialNo, String ssid, String password);
    }
}
