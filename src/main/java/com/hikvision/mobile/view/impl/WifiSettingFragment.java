/*
 * Collects the Wi-Fi SSID and password for a device whose serial number arrives in the SERIAL_NO
 * argument. On resume it asks MacAddressHelper for a Wi-Fi status and, depending on it, prefills
 * the SSID field from the phone's current connection or offers to open the system Wi-Fi settings.
 * It then registers a receiver that keeps the SSID field in step with connect and disconnect
 * broadcasts until onPause unregisters it. Pressing Next hides the keyboard, refuses an empty SSID
 * with a toast, strips surrounding quotes and hands serial number, SSID and password to the host's
 * WifiSettingListener.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.util.MacAddressHelper;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class WifiSettingFragment extends Fragment {

    /**
     * Written both by the onResume prefill and by the Next handler; only the Next value, with
     * quotes removed, is passed on.
     */
    private String             ssid       = null;
    private String             password   = null;
    /**
     * Read from the SERIAL_NO argument in onCreateView and passed unchanged to onWifiConfirmed.
     */
    private String             serialNo   = null;
    // receiver
    private WifiStateReceiver  receiver   = null;
    // listener
    private WifiSettingListener listener = null;

    /**
     * Package-private, so only a host in this package can implement it; onAttach requires the host
     * activity to do so.
     */
    interface WifiSettingListener {

        void onWifiConfirmed(String serialNo, String ssid, String password);
    }

    public static Fragment newInstance(String serialNumber) {

        Bundle args = new Bundle();
        args.putString("SERIAL_NO", serialNumber);
        Fragment imp = new WifiSettingFragment();
        imp.setArguments(args);
        return imp;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement WifiSettingListener.
        listener = (WifiSettingListener) activity;
    }

    @OnClick({ R.id.btnNext, R.id.rl_toolBar_backClickArea })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Hides the soft keyboard using the Next button's window token before the fields
                // are read.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // An SSID field that is null or empty stops here with a toast; the password has no
                // such check, so an empty password is passed on.
                if (etSSID.getInputText() != null && etSSID.getInputText().toString().length() != 0) {
                    if (listener != null) {
                        // Reads the SSID from the edit field. WifiInfo.getSSID() wraps UTF-8 names
                        // in quotes, so "\"Office\"" becomes "Office".
                        ssid = etSSID.getInputText().toString();
                        // The length check keeps a lone quote character, which both starts and
                        // ends with a quote, from reaching substring(1, 0); a one-character SSID
                        // is passed as is.
                        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                        password = etPWD.getInputText().toString();
                        // With no listener set, Next does nothing and shows no toast.
                        listener.onWifiConfirmed(serialNo, ssid, password);
                    }
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.choose_wifi),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_toolBar_backClickArea:
                getActivity().onBackPressed();
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_setting, null);
        ButterKnife.bind(this, view);

        // Read on every view creation, so a recreated view still gets the serial number from the
        // arguments.
        serialNo = getArguments().getString("SERIAL_NO");

        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.wifi_connect);

        etSSID.setLeftIcon(R.drawable.wifi_focused, R.drawable.wifi_focused);
        etPWD.setLeftIcon(R.drawable.password_login_over, R.drawable.password_login_over);

        etSSID.setHintContent(R.string.wifi_net_tv);
        etPWD.setHintContent(R.string.wifi_pwd_tv);
        return view;
    }
    @BindView(R.id.rl_toolBar_backClickArea)
    RelativeLayout       rlToolBarBackClickArea;
    @BindView(R.id.rl_toolBar_menuClickArea)
    RelativeLayout       rlToolBarMenuClickArea;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView     tvCustomToolBarTitle;
    @BindView(R.id.etPWD)
    InputEdit    etPWD;
    @BindView(R.id.etSSID)
    InputEdit    etSSID;
    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration at the end of onResume; the field is cleared so each resume
        // registers a fresh receiver.
        getActivity().unregisterReceiver(receiver);
        receiver = null;
    }
    @BindView(R.id.btnNext)
    Button       btnNext;
    @Override
    public void onResume() {
        super.onResume();
        // The status is matched on raw values: 65 and 66 prefill the SSID, 67 shows a dialog, and
        // any other value does neither; the receiver is registered in every case.
        int failingWifiStatus = MacAddressHelper.getInstance(getActivity()).getWifiStatus();
        switch (failingWifiStatus) {
            case 65:
            case 66:
                // getSSID may return the name in quotes; they stay in the field and are removed
                // only when Next is pressed.
                ssid = MacAddressHelper.getInstance(getActivity()).wifiManager.getConnectionInfo().getSSID();
                if (ssid != null && ssid.length() != 0) {
                    etSSID.setInputEditText(ssid);
                }
                break;
            case 67:
                CustomPromptDialog mQuitDialog = new CustomPromptDialog(getActivity(), new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The action opens the system Wi-Fi settings screen; cancelling the dialog
                        // leaves the screen as it is.
                        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                        startActivity(wifiSettingsIntent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mQuitDialog.show();
                // The prompt text is set after show(), on the already visible dialog.
                mQuitDialog.setPromptText("是否配置WIFI");


                break;
            default:
                break;
        }
        // Three actions are subscribed, but WifiStateReceiver acts only on the network state
        // change action.
        receiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * An inner class, so it writes straight into this fragment's etSSID; it is registered only
     * between onResume and onPause.
     */
    final class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("android.net.wifi.STATE_CHANGE")) {
                // connected state change
                NetworkInfo info = intent.getParcelableExtra("networkInfo");
                // CONNECTED fills the field with the current SSID, still quoted as getSSID returns
                // it, DISCONNECTED empties it, and other states such as CONNECTING leave it
                // unchanged.
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // connected
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    etSSID.requestInputFocus();
                    // Only the edit field is updated here. The Next button reads the SSID from
                    // the edit field.
                    etSSID.setInputEditText(wifiInfo.getSSID());
                } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // disconnected
                    etSSID.setInputEditText(null);
                }
            }
        }
    }
}
