/*
 * Produces a device identifier string. It reads the wlan0 hardware address through a shell "cat",
 * then tries the eth0 address file, and returns a random 17-character id when both yield nothing.
 * The WifiManager held from the constructor backs a separate wifi state query.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Random;

public final class MacAddressHelper {

	private static MacAddressHelper instance = null;

	public WifiManager wifiManager = null;

	public MacAddressHelper(Context context) {
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Creates one shared helper from the first context passed; later contexts are ignored.
	 */
	public static MacAddressHelper getInstance(Context context) {
		if (instance == null)
			instance = new MacAddressHelper(context);
		return instance;
	}

	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] cbuf = new char[4096];
		// read returns -1 at end of stream, which ends the loop; each pass appends only the cnt
		// chars actually read.
		for (int cnt = rd.read(cbuf); cnt >= 0; cnt = rd.read(cbuf))
			sb.append(cbuf, 0, cnt);
		return sb.toString();
	}

	@SuppressWarnings("resource")
	public static String getMacAddress() {
		String macAddress = "";
		String str = "";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// Only the first output line is kept, trimmed; no output leaves macAddress empty.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macAddress = str.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
		} finally {
			// Closes all three process streams and destroys the process even when exec or the read
			// threw.
			if (p != null) {
				closeQuietly(p.getOutputStream());
				closeQuietly(p.getInputStream());
				closeQuietly(p.getErrorStream());
				p.destroy();
			}
		}
		if (TextUtils.isEmpty(macAddress)) {
			macAddress = null;
			String sUrl = "/sys/class/net/eth0/address";
			try {
				FileReader rd = new FileReader(sUrl);
				String content = readAll(rd);
				rd.close();
				// Keeps 17 chars, the length of an address like "AA:BB:CC:DD:EE:FF"; shorter
				// content throws, is caught, and leaves null. Unlike the wlan0 result, this one is
				// uppercased.
				macAddress = content.toUpperCase().substring(0, 17);
			} catch (Exception e) {
			}
		}

		if (macAddress == null || macAddress.length() == 0) {
			return generateRandomId();
		}

		return macAddress;
	}

	private static void closeQuietly(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Draws from 62 letters and digits with a new Random on each call, so repeated calls give
	 * different ids.
	 */
	private static String generateRandomId() {
		final String CHARMAP = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		final int ID_LENGTH = 17;
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ID_LENGTH; i++) {
			sb.append(CHARMAP.charAt(random.nextInt(CHARMAP.length())));
		}
		return sb.toString();
	}

	/**
	 * Returns 66 while enabling, 65 when enabled, and 67 for any other state.
	 */
	public final int getWifiStatus() {
		if (wifiManager.isWifiEnabled() || wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			switch (wifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_ENABLING:
				return 66;

			case WifiManager.WIFI_STATE_ENABLED:
				return 65;
			}
		}
		return 67;
	}
}
