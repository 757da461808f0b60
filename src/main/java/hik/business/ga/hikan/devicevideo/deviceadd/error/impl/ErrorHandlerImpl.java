/*
 * Turns an error code from adding a device into a warning on the Wi-Fi configuration view plus a
 * button state for that view. Each listed code first sets a warning and then a button state,
 * always in that order. Codes that are not listed change nothing. Several codes share a button
 * state: 273, 274, 277, 281, 288 and 110018 all pass 548; 278 and 279 pass 549; 275 and 280 pass
 * 546.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.error.impl;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.error.ErrorHandler;
import hik.business.ga.hikan.devicevideo.deviceadd.view.WifiConfigView;

public final class ErrorHandlerImpl implements ErrorHandler {
    private WifiConfigView view;

    /**
     * onErrorCode dereferences view for every listed code, so it must be non-null.
     */
    public ErrorHandlerImpl(WifiConfigView view) {
        this.view = null;
        this.view = view;
    }

    @Override
    public final void onErrorCode(int errorCode) {
        switch (errorCode) {
            // Code 0 is handled as an error too, and it is the only case that passes 550.
            case 0:
                this.view.showWarningResId(R.string.illegal_device_serial);
                this.view.setButtonState(550);
                break;
            case 273:
                this.view.showWarningResId(R.string.invalid_serial_number);
                this.view.setButtonState(548);
                break;
            case 274:
                this.view.showWarningResId(R.string.device_is_added_by_self);
                this.view.setButtonState(548);
                break;
            case 275:
                this.view.showWarningResId(R.string.device_offline);
                this.view.setButtonState(546);
                break;
            case 276:
                this.view.showWarning("");
                this.view.setButtonState(547);
                break;
            case 277:
                this.view.showWarningResId(R.string.device_bind);
                this.view.setButtonState(548);
                break;
            case 278:
                this.view.showWarningResId(R.string.net_error_tips);
                this.view.setButtonState(549);
                break;
            case 279:
                this.view.showWarningResId(R.string.not_support_wifi);
                this.view.setButtonState(549);
                break;
            case 280:
                this.view.showWarningResId(R.string.connect_register);
                this.view.setButtonState(546);
                break;
            case 281:
                this.view.showWarningResId(R.string.device_is_added_by_others);
                this.view.setButtonState(548);
                break;
            // The only case that uses a fixed literal instead of a string resource, so this
            // warning does not follow the app's locale.
            case 288:
                this.view.showWarning("未知错误");
                this.view.setButtonState(548);
                break;
            case 110018:
                this.view.showWarningResId(R.string.accesstoken_mismatch_appkey);
                this.view.setButtonState(548);
                break;
            // Any other code, for example 100, lands here and leaves the view unchanged.
            default:
                break;
        }
    }
}
