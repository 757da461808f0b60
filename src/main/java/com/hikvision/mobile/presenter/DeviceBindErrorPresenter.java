/*
 * Maps an add-device error code to a warning on the OptionView and a button state, with one switch
 * per call. Most cases show a string resource, two send literal text instead, and codes without a
 * case leave the view untouched.
 */
package com.hikvision.mobile.presenter;

import com.hikvision.mobile.view.OptionView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 把添加设备的错误码转换成界面上的提示和按钮状态.
 */
public final class DeviceBindErrorPresenter {
    private OptionView view;

    public DeviceBindErrorPresenter(OptionView view) {
        this.view = view;
    }

    /**
     * Each handled code makes exactly two view calls: the warning first, then the button state.
     * The button values are passed through as they stand. For example, 275 shows device_offline
     * and sets state 546, while 273, 274, 277, 281, 288 and 110018 all set 548.
     */
    public final void handleBindError(int errorCode) {
        switch (errorCode) {
            case 0:
                view.showWarningResId(R.string.illegal_device_serial);
                view.setButtonState(550);
                break;
            case 273:
                view.showWarningResId(R.string.invalid_serial_number);
                view.setButtonState(548);
                break;
            case 274:
                view.showWarningResId(R.string.device_is_added_by_self);
                view.setButtonState(548);
                break;
            case 275:
                view.showWarningResId(R.string.device_offline);
                view.setButtonState(546);
                break;
            case 276:
                // Code 276 sends an empty message instead of a resource warning, but it still
                // changes the button state to 547.
                view.showMessage("");
                view.setButtonState(547);
                break;
            case 277:
                view.showWarningResId(R.string.device_bind);
                view.setButtonState(548);
                break;
            case 278:
                view.showWarningResId(R.string.net_error_tips);
                view.setButtonState(549);
                break;
            case 279:
                view.showWarningResId(R.string.not_support_wifi);
                view.setButtonState(549);
                break;
            case 280:
                view.showWarningResId(R.string.connect_register);
                view.setButtonState(546);
                break;
            case 281:
                view.showWarningResId(R.string.device_is_added_by_others);
                view.setButtonState(548);
                break;
            case 288:
                view.showMessage("未知错误");
                view.setButtonState(548);
                break;
            case 110018:
                view.showWarningResId(R.string.accesstoken_mismatch_appkey);
                view.setButtonState(548);
                break;
            // Any other code, for example 282, falls through here with no warning and no button
            // change, so the view keeps its previous state.
            default:
                break;
        }
    }
}
