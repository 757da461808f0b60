/*
 * Sets the activity window's alpha to 0.5 to dim it, or to 1.0 to restore it.
 */
package com.hikvision.mobile.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗显示时让界面背景变暗，关闭时恢复
 */
public final class WindowDimHelper {

    private WindowDimHelper() {
    }

    public static void setWindowDim(Activity activity, boolean dim) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = dim ? 0.5f : 1.0f;
        // The changed attributes must be set back on the window for the new alpha to take effect.
        activity.getWindow().setAttributes(params);
    }
}
