/*
 * Converts dp to px using the display density. The other three method names all forward to dip2px.
 */
package com.hikvision.mobile.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转为 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. For a negative value, truncation goes toward zero,
        // so -10 dp gives -27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int convertDimension(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
