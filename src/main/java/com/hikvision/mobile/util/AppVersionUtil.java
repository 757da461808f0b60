/*
 * Reads this app's own version code and version name from the package manager for the context's
 * package, falling back to fixed values when the lookup fails.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppVersionUtil {
	/**
	 * Returns -1 when the package manager or package info is null or the package isn't found;
	 * otherwise returns the installed versionCode.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;

		try {

			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				return versionCode;
			}
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			if (packageInfo == null) {
				return versionCode;
			}
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	
	/**
	 * Every failure path yields "2.0", including a null or empty versionName, so a returned name
	 * is never empty.
	 */
	public static String getVersionName(Context context) {
		String versionName = "2.0";

		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				return versionName;
			}

			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			if (packageInfo == null) {
				return versionName;
			}
			versionName = packageInfo.versionName;
			if (TextUtils.isEmpty(versionName)) {
				versionName = "2.0";
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "2.0";
		}

		return versionName;
	}
}
