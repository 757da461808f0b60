// Stand-in for the device and video SDK (com.videogo): its general helpers.
package com.videogo.util;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats and parses yyyy-MM-dd HH:mm:ss in the default locale, rounds dp to whole pixels, sizes
 * the play view to fit the screen in landscape, and shows short toasts.
 */
public class Utils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 画面时间转文字, 如 2018-05-02 08:30:00 */
    public static String OSD2Time(Calendar calendar) {
        return calendar2String(calendar);
    }

    public static String calendar2String(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /** 解析 yyyy-MM-dd HH:mm:ss; 解析不了时为 null */
    public static Calendar parseTimeToCalendar(String time) {
        if (time == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 播放窗口的大小: 竖屏为给定的宽高; 横屏时在屏幕内放下高宽比为 ratio 的画面.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(double ratio, int orientation, int localWidth,
                                                           int localHeight, int screenWidth, int screenHeight) {
        if (orientation != 2 || ratio <= 0) {
            return new RelativeLayout.LayoutParams(localWidth, localHeight);
        }
        int width = screenWidth;
        int height = (int) (screenWidth * ratio);
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) (screenHeight / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** 提示文字后附错误码 */
    public static void showToast(Context context, int resId, int errorCode) {
        String text = context.getString(resId);
        if (errorCode != 0) {
            text = text + " (" + errorCode + ")";
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
