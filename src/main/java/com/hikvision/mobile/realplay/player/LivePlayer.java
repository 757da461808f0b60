package com.hikvision.mobile.realplay.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * playState starts at 0, is set to 1 once playback starts and to 2 once stopped; sound, capture,
 * voice talk and PTZ act only when it is 3.
 */
public final class LivePlayer {
	/**  相机信息 */
	public DX_CameraInfo cameraInfo = null;
   	/** 播放状态 */
	public int playState = 0;
   	/** 播放器 */
	public EZPlayer player = null;
   	/** 视频清晰度 */
	public EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
	/** 当前相机信息 */
	EZCameraInfo currentCameraInfo = null;
   	/** 是否正在录制 */
	public boolean isRecording = false;
   	/** 设备信息 */
	public EZDeviceInfo deviceInfo = null;
   	/** 是否打开声音 */
	public boolean soundOn = false;
   	/** 最后一次提示信息 */
	public String lastError = null;
   	/** 最后一条错误码 */
	public int lastErrorCode = 0;
   	/** 是否空闲 */
	public boolean ptzIdle = true;
	/** 截屏路径 */
	public String snapshotPath;
	/** 录制路径 */
	public String recordPath;
	/** 上一次读到的OSD时间 */
	public String lastOsdTime;
	/** OSD时间变化的次数 */
	public int osdTickCount = 0;

	/** Handler */
	protected Handler handler = null;
	/** SurfaceHolder */
	protected SurfaceHolder surfaceHolder = null;

	/** 清除错误 */
	public final void clearError() {
		lastError = null;
		lastErrorCode = 0;
	}

	/** 重置OSD计时和错误信息 */
	public final void init() {
		lastOsdTime = null;
		osdTickCount = 0;
		clearError();
	}

	/** 打开声音 */
	public final boolean openSound() {
		boolean ret = false;
		// soundOn changes only when opening succeeds, so a refused or failed call leaves it as it
		// was.
		if ((player != null) && (playState == 3)) {
			ret = player.openSound();
		}
		if (ret) {
			soundOn = true;
		}
		return ret;
	}

	/**
	 * 获取质量列表
	 */
	public final ArrayList<EZVideoQualityInfo> getVideoQualities() {
		// Returns an empty list when deviceInfo is null.
		ArrayList<EZVideoQualityInfo> videoQualityList = new ArrayList<>();
		if (deviceInfo != null) {
			List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
			// If several cameras share the channel number the last one wins; with no match, a
			// camera chosen by an earlier call stays current.
			for (EZCameraInfo camera : cameras) {
				if (this.cameraInfo.chanNum == camera.getCameraNo()) {
					this.currentCameraInfo = camera;
				}
			}

			if (this.currentCameraInfo != null) {
				List<EZVideoQualityInfo> qualities = this.currentCameraInfo.getVideoQualityInfos();
				for (EZVideoQualityInfo info : qualities) {
					// The super-clear level is always left out of the returned list.
					if (info.getVideoLevel() != EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
						videoQualityList.add(info);
					}
					new StringBuilder("getSupportVideoDefinitions: qualitiName=").append(info.getVideoQualityName());
				}
			}
		}
		return videoQualityList;
	}
}
