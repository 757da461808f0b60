/*
 * Answers two time-based questions against the device's current clock and default time zone. One
 * is whether a given device timestamp is already in the past. The other is whether today is an
 * allowed weekday and the current time falls inside one of the listed time windows. Both return
 * false on missing input.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;

import com.hikvision.dxopensdk.model.DX_TimerZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Function：时间时区相关的工具类
 */
public class DX_TimeZoneUtil {

    /**
     * 根据智控的结果来判断是否设备时间过期
     * @param deviceTime 如2017-01-01 19:24:37格式
     */
    public static boolean getIsDeviceOutOfDate(String deviceTime){
        // Empty or null input is not treated as past.
        if(TextUtils.isEmpty(deviceTime)){
            return false;
        }
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar rightTime = Calendar.getInstance();
        try {
            rightTime.setTime(sdf.parse(deviceTime));
            // Returns true only when the current time is strictly after the parsed time; an equal
            // instant returns false.
            if(now.compareTo(rightTime) > 0){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据智控的规则来判断当前功能点是否有时间权限
     * @param cycle 工作日数据:0-6代表一周七天
     * @param timerZone 时区列表，包含一个或者多个时间段
     */
    public static boolean getFunctionTimeZone(String cycle,
                                              List<DX_TimerZone> timerZone){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        if(TextUtils.isEmpty(cycle)){
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        if (cycle != null) {
            // Calendar counts Sunday as 1 through Saturday as 7; subtracting 2 maps Monday to 0
            // through Saturday to 5, and Sunday's -1 is moved to 6. For example, a Wednesday (4)
            // gives 2.
            int newDate = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            if (newDate == -1) {
                newDate = 6;
            }
            // The digit is matched as a substring, so separators in cycle do not matter; "0,2,4"
            // allows Monday, Wednesday and Friday.
            if (!cycle.contains(String.valueOf(newDate))) {
                return false;
            }
        }
        // Times are compared as "HH:mm" strings, which order correctly only because both are
        // zero-padded and 24-hour.
        String now = format.format(calendar.getTime());
        // With the weekday allowed, a null or empty window list grants access all day.
        if(timerZone == null || timerZone.size() == 0){
            return true;
        }else{
            for(int i = 0, size = timerZone.size(); i < size; i++){
                if(timerZone.get(i) == null){
                    continue;
                }
                if(timerZone.get(i).timerStart != null && timerZone.get(i).timerEnd != null){
                    // The start is inclusive and the end exclusive: with 08:00 to 18:00, 08:00
                    // passes and 18:00 does not.
                    if(now.compareTo(timerZone.get(i).timerStart) >= 0 &&
                            now.compareTo(timerZone.get(i).timerEnd) < 0){
                        return true;
                    }
                }else if(timerZone.get(i).timerStart == null || timerZone.get(i).timerEnd == null){
                    return true;
                }
            }
            // Reached when no window contains the current time, including when every entry is
            // null.
            return false;
        }
    }
}
