package com.hikvision.mobile.bean;

/**
 * 设备支持能力
 */
public class CameraAbility {
	
	/**
	 * 是否支持历史录像
	 */
	public boolean historyEnable;

	/**
	 * 是否支持PTZ控制
	 */
	public boolean ptzEnable;
	
	/**
	 * 是否支持抓拍
	 */
	public boolean captureEnable;
	
	/**
	 * 是否支持录像
	 */
	public boolean recordEnable;

	/**
	 * 是否支持语音对讲
	 */
	public boolean talkEnable;
	
}
