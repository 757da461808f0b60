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

    public final void handleBindError(int errorCode) {
        switch (errorCode) {
            case 0:
                view.selectOption(R.string.illegal_device_serial);
                view.setOptionCount(550);
                break;
            case 273:
                view.selectOption(R.string.invalid_serial_number);
                view.setOptionCount(548);
                break;
            case 274:
                view.selectOption(R.string.device_is_added_by_self);
                view.setOptionCount(548);
                break;
            case 275:
                view.selectOption(R.string.device_offline);
                view.setOptionCount(546);
                break;
            case 276:
                view.showMessage("");
                view.setOptionCount(547);
                break;
            case 277:
                view.selectOption(R.string.device_bind);
                view.setOptionCount(548);
                break;
            case 278:
                view.selectOption(R.string.net_error_tips);
                view.setOptionCount(549);
                break;
            case 279:
                view.selectOption(R.string.not_support_wifi);
                view.setOptionCount(549);
                break;
            case 280:
                view.selectOption(R.string.connect_register);
                view.setOptionCount(546);
                break;
            case 281:
                view.selectOption(R.string.device_is_added_by_others);
                view.setOptionCount(548);
                break;
            case 288:
                view.showMessage("未知错误");
                view.setOptionCount(548);
                break;
            case 110018:
                view.selectOption(R.string.accesstoken_mismatch_appkey);
                view.setOptionCount(548);
                break;
            default:
                break;
        }
    }
}
