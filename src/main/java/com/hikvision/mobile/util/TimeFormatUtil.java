package com.hikvision.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatUtil {
	
	/** 特殊格式
	 * 获取格式化后的时间段长度 (HH:mm:ss)
	 * 
	 * @param mSeconds 秒数
	 * @return 格式化后的时间段
	 */
	public static String formatDuration(int mSeconds) {
		int second = mSeconds % 60;
		int minute = mSeconds / 60;
		int hour = 0;
		if (minute > 59) {
			hour = minute / 60;
			minute = minute % 60;
		}

		StringBuffer sb = new StringBuffer();

		sb.append(second < 10 ? (second > 0 ? "0" + second : "00") : second);
		String secondStr = sb.toString();

		sb.setLength(0);
		sb.append(minute < 10 ? (minute > 0 ? "0" + minute : "00") : minute);
		String minuteStr = sb.toString();

		sb.setLength(0);

		sb.append(hour < 10 ? (hour > 0 ? "0" + hour : "00") : hour);
		String hourStr = sb.toString();

		String durationStr = hourStr + ":" + minuteStr + ":" + secondStr;

		return durationStr;
	}

	/** 斜杠格式
	 * 时间戳转换成字符窜 (yyyy/MM/dd HH:mm:ss)
	 * 
	 * @param time 时间戳
	 * @return 格式化后的时间字串
	 */
	public static String formatDateSlash(long time) {
		// A new SimpleDateFormat is made on each call because instances are not thread-safe. time
		// is in epoch milliseconds, shown in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(time);
	}
	
	/** 完整, 中划线格式 
	 * 获取格式化后的时间字串(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param date 时间
	 * @return 格式化后的时间字串
	 */
	public static String formatDateTime(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	
	/** 简短格式
	 * 时间戳转换成字符窜 (MM/dd HH:mm)
	 * 
	 * @param time 时间戳
	 * @return 格式化后的时间字串
	 */
	public static String formatShortDateTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		return sdf.format(time);
	}

	/** 指定格式
	 * 时间戳按给定格式转换成字符串
	 * 
	 * @param time 时间戳
	 * @param pattern 格式，如 HH:mm:ss
	 * @return 格式化后的时间字串
	 */
	public static String formatTime(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
