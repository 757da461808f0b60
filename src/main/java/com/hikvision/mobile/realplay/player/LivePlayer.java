/*
 * Wraps one EZPlayer for one camera and exposes its operations as RxJava ObservableOnSubscribe
 * tasks that read and write the shared LivePlayer fields. LoadDeviceInfoTask fills deviceInfo and
 * currentCameraInfo, which getVideoQualities and the initial videoLevel depend on.
 * StartRealPlayTask creates or reuses the player and sets playState to 1, and StopRealPlayTask
 * sets it to 2. Capture, voice talk and PTZ tasks act only when a player exists and playState is
 * 3. ToggleRecordTask keeps snapshotPath and recordPath between its start and stop runs.
 */
package com.hikvision.mobile.realplay.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.model.CaptureResult;
import com.hikvision.mobile.realplay.model.PtzResult;
import com.hikvision.mobile.realplay.model.RecordResult;
import com.hikvision.mobile.realplay.model.VideoLevelResult;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * playState values set or checked here: 0 initially, 1 after a start request, 2 after a stop;
 * sound, capture, voice talk and PTZ require 3. ptzIdle is false after a successful PTZ start and
 * true after a successful stop.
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
		// Drops the last OSD reading and tick count, then the error pair through clearError.
		lastOsdTime = null;
		osdTickCount = 0;
		clearError();
	}

	/** 打开声音 */
	public final boolean openSound() {
		boolean ret = false;
		// soundOn is set only when the SDK call returns true; a false result leaves it unchanged.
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
		ArrayList<EZVideoQualityInfo> videoQualityList = new ArrayList<>();
		// Returns an empty list until LoadDeviceInfoTask has stored deviceInfo.
		if (deviceInfo != null) {
			List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
			// The loop does not stop at the first match, so the last camera whose number equals
			// cameraInfo.chanNum wins; if none matches, the currentCameraInfo from an earlier
			// lookup is kept.
			for (EZCameraInfo camera : cameras) {
				if (this.cameraInfo.chanNum == camera.getCameraNo()) {
					this.currentCameraInfo = camera;
				}
			}

			if (this.currentCameraInfo != null) {
				List<EZVideoQualityInfo> qualities = this.currentCameraInfo.getVideoQualityInfos();
				for (EZVideoQualityInfo info : qualities) {
					// Every quality except VIDEO_LEVEL_SUPERCLEAR is offered, compared by numeric
					// level.
					if (info.getVideoLevel() != EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
						videoQualityList.add(info);
					}
					new StringBuilder("getSupportVideoDefinitions: qualitiName=").append(info.getVideoQualityName());
				}
			}
		}
		return videoQualityList;
	}

	/**
	 * Fetches device info for deviceSerial through DXOpenSDK and emits 100 once it is stored, or
	 * 101 when the SDK returns null or throws BaseException; no onComplete follows either value.
	 */
	public static final class LoadDeviceInfoTask implements ObservableOnSubscribe<Integer> {
		final LivePlayer livePlayer;
		final String deviceSerial;

		public LoadDeviceInfoTask(LivePlayer livePlayer, String deviceSerial) {
			this.livePlayer = livePlayer;
			this.deviceSerial = deviceSerial;
		}

		@Override public void subscribe(ObservableEmitter<Integer> e) {
			//清空数据
			livePlayer.deviceInfo = null;

			// deviceInfo was cleared first, so a failed fetch leaves null rather than the previous
			// device.
			try {
				//获取设备信息
				livePlayer.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(deviceSerial);
				if (livePlayer.deviceInfo == null) {
					e.onNext(101);
					return;
				}
				// The camera matching cameraInfo.chanNum becomes currentCameraInfo and its level
				// replaces videoLevel, so the default HD stays only if no camera matches.
				if (livePlayer.deviceInfo.getCameraInfoList() != null
						&& livePlayer.deviceInfo.getCameraInfoList().size() > 0) {
					List<EZCameraInfo> camera_list = livePlayer.deviceInfo.getCameraInfoList();
					for (EZCameraInfo camera : camera_list) {
						//取出当前播放的相机信息
						if (livePlayer.cameraInfo.chanNum == camera.getCameraNo()) {
							livePlayer.currentCameraInfo = camera;
							livePlayer.videoLevel = livePlayer.currentCameraInfo.getVideoLevel();
							new StringBuilder("subscribe: 首次预览时获取到的清晰度").append(livePlayer.videoLevel.getVideoLevel());
						}
					}
				}

				e.onNext(100);
			} catch (BaseException e1) {
				e1.printStackTrace();
				e.onNext(101);
			}
		}
	}

	/**
	 * Asks EZOpenSDK to switch the channel to the given level and emits a VideoLevelResult; with
	 * no player it emits nothing.
	 */
	public static final class SetVideoLevelTask implements ObservableOnSubscribe<VideoLevelResult> {

		final LivePlayer livePlayer;
		final EZConstants.EZVideoLevel level;

		public SetVideoLevelTask(LivePlayer livePlayer, EZConstants.EZVideoLevel level) {
			this.livePlayer = livePlayer;
			this.level = level;
		}

		@Override public void subscribe(ObservableEmitter<VideoLevelResult> e) {
			VideoLevelResult result = new VideoLevelResult();
			if (livePlayer.player != null) {
				try {
					boolean ret =
							EZOpenSDK.getInstance().setVideoLevel(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, level.getVideoLevel());
					new StringBuilder("subscribe: 设置前的清晰度").append(livePlayer.videoLevel.getVideoLevel());
					// videoLevel takes the requested level whatever ret is; success carries the
					// SDK's answer.
					livePlayer.videoLevel = level;
					result.success = ret;
					result.videoLevel = level;
					new StringBuilder("subscribe: 设置好的清晰度").append(level.getVideoLevel());
					e.onNext(result);

				} catch (BaseException e1) {
					// On BaseException videoLevel is kept and the result's videoLevel is not
					// assigned.
					e1.printStackTrace();
					result.success = false;
					e.onNext(result);
				}
			}
		}
	}

	/**
	 * Starts live view on the given surface and emits the boolean from startRealPlay.
	 */
	public static final class StartRealPlayTask implements ObservableOnSubscribe<Boolean> {
		final LivePlayer livePlayer;
		final Handler handler;
		final DX_CameraInfo info;
		final SurfaceHolder holder;

		public StartRealPlayTask(LivePlayer livePlayer, Handler handler, DX_CameraInfo info,
				SurfaceHolder holder) {
			this.livePlayer = livePlayer;
			this.handler = handler;
			this.info = info;
			this.holder = holder;
		}

		@Override public void subscribe(ObservableEmitter<Boolean> e) {
			// The handler is stored before the state check, so it is replaced even when no restart
			// happens.
			livePlayer.handler = handler;
			// While playState is 1 or 3 nothing restarts and e.onComplete() is called instead.
			if (livePlayer.playState != 3 && livePlayer.playState != 1) {
				// A new player is created on first use or after a stop (state 2); in state 0 with
				// an existing player the old instance is reused.
				if (livePlayer.player == null || livePlayer.playState == 2) {
					livePlayer.player = EZOpenSDK.getInstance().createPlayer(info.deviceSerial, info.chanNum);
				}

				livePlayer.player.setHandler(handler);
				livePlayer.player.setSurfaceHold(holder);
				boolean ret = livePlayer.player.startRealPlay();
				// playState becomes 1 whatever startRealPlay returned.
				livePlayer.playState = 1;
				e.onNext(ret);
			} else {
				e.onComplete();
			}
		}
	}

	/**
	 * Stops live view and moves playState to 2, including when no player exists.
	 */
	public static final class StopRealPlayTask implements ObservableOnSubscribe<Integer> {
		final LivePlayer livePlayer;

		public StopRealPlayTask(LivePlayer livePlayer) {
			this.livePlayer = livePlayer;
		}

		@Override public void subscribe(ObservableEmitter<Integer> e) {
			if (livePlayer.player == null || livePlayer.playState == 0) {
				e.onComplete();
			}

			if (livePlayer.player == null) {
				livePlayer.playState = 2;
				e.onNext(0);
			} else {
				livePlayer.player.stopRealPlay();
				livePlayer.playState = 2;

				e.onNext(0);
			}
		}
	}

	/**
	 * Takes a frame from the player, reports state 0 at once, then saves it as a thumbnail and
	 * reports state 1 with success and the saved path.
	 */
	public static final class CapturePictureTask implements ObservableOnSubscribe<CaptureResult> {
		final LivePlayer livePlayer;
		final Context ctx;

		public CapturePictureTask(LivePlayer livePlayer, Context ctx) {
			this.livePlayer = livePlayer;
			this.ctx = ctx;
		}

		@Override public void subscribe(ObservableEmitter<CaptureResult> e) {
			// Capture needs a player in state 3; otherwise only e.onComplete() is called.
			if (livePlayer.player != null && livePlayer.playState == 3) {
				Bitmap bitmap = livePlayer.player.capturePicture();
				CaptureResult result = new CaptureResult();
				try {

					result.state = 0;
					e.onNext(result);

					//获取到图片，保存到文件，并且回调
					if (bitmap != null) {
						//生成文件名和缩略图名称
						String imgpath = ImageFileUtil.generateFilePath(
								FileUtils.getStorageDirectory(ctx).getAbsolutePath(),
								(livePlayer.cameraInfo.cameraId + ""), livePlayer.cameraInfo.deviceSerial);
						// The thumbnail path derives from the full path built from the storage
						// directory, camera id and serial; both get .jpg appended below.
						String shortimgpath = ImageFileUtil.getThumbnailPath(imgpath);

						// If either path is empty the bitmap is freed and the stream completes
						// without a state 1 result.
						if (TextUtils.isEmpty(imgpath) || TextUtils.isEmpty(shortimgpath)) {
							bitmap.recycle();
							bitmap = null;
							e.onComplete();
							return;
						}

						result.path = shortimgpath + ".jpg";
						ImageFileUtil.saveThumbnail(imgpath + ".jpg", result.path, bitmap);
						result.state = 1;
						result.success = true;
						e.onNext(result);
					} else {
						result.state = 1;
						result.success = false;
						e.onNext(result);
					}
				} catch (InnerException exception) {
					exception.printStackTrace();
					result.state = 1;
					result.success = false;
					e.onNext(result);
				} finally {
					// On the empty-path return the bitmap was already recycled and nulled, so it
					// is not recycled twice; on every other exit it is recycled here.
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			} else {
				e.onComplete();
			}
		}
	}

	/**
	 * In playState 3 closes sound before starting voice talk and emits nothing; otherwise emits 0.
	 */
	public static final class StartVoiceTalkTask implements ObservableOnSubscribe<Integer> {
		final LivePlayer livePlayer;

		public StartVoiceTalkTask(LivePlayer livePlayer) {
			this.livePlayer = livePlayer;
		}

		@Override public void subscribe(ObservableEmitter<Integer> e) {
			if (livePlayer.player != null && livePlayer.playState == 3) {
				livePlayer.player.closeSound();
				livePlayer.player.startVoiceTalk();
			}else {
				e.onNext(0);
			}
		}
	}

	/**
	 * Stops voice talk in playState 3 without emitting; otherwise emits 0.
	 */
	public static final class StopVoiceTalkTask implements ObservableOnSubscribe<Integer> {
		final LivePlayer livePlayer;

		public StopVoiceTalkTask(LivePlayer livePlayer) {
			this.livePlayer = livePlayer;
		}

		@Override public void subscribe(ObservableEmitter<Integer> e) {
			if (livePlayer.player != null && livePlayer.playState == 3) {
				livePlayer.player.stopVoiceTalk();
			}else {
				e.onNext(0);
			}
		}
	}

	/**
	 * Stops recording when isRecording is true, otherwise saves a snapshot and starts an mp4
	 * recording, emitting RecordResult states 5 then 6 on stop, and 0, 2, then 3 or 1 on start.
	 */
	public static final class ToggleRecordTask implements ObservableOnSubscribe<RecordResult> {

		final LivePlayer livePlayer;
		final Context ctx;


		public ToggleRecordTask(LivePlayer livePlayer, Context ctx) {
			this.livePlayer = livePlayer;
			this.ctx = ctx;
		}

		@Override public void subscribe(ObservableEmitter<RecordResult> e) {
			RecordResult recordResult = new RecordResult();
			// The stop branch reports the snapshot path saved when recording began; isRecording
			// clears only when stopLocalRecord succeeds.
			if (livePlayer.isRecording) {
				recordResult.state = 5;
				recordResult.path = livePlayer.snapshotPath;
				e.onNext(recordResult);

				boolean ret = livePlayer.player.stopLocalRecord();
				if (ret) {
					livePlayer.isRecording = false;
				}
				recordResult.state = 6;
				recordResult.success = ret;
				e.onNext(recordResult);
				livePlayer.clearError();
			} else {
				recordResult.state = 0;
				e.onNext(recordResult);
				// The start branch needs a non-null player; without a captured frame it emits only
				// state 0.
				Bitmap bitmap = livePlayer.player.capturePicture();

				if (bitmap != null) {
					try {
						livePlayer.recordPath = ImageFileUtil.generateFilePath(
								FileUtils.getStorageDirectory(ctx).getAbsolutePath(),
								(livePlayer.cameraInfo.cameraId + ""), livePlayer.cameraInfo.deviceSerial);
						String shortPath = ImageFileUtil.getThumbnailPath(livePlayer.recordPath);

						// Empty paths end the task after state 0 without a failure result.
						if (TextUtils.isEmpty(livePlayer.recordPath) || TextUtils.isEmpty(shortPath)) {
							bitmap.recycle();
							bitmap = null;
							return;
						}

						new StringBuilder().append(livePlayer.recordPath).append(".jpeg");
						// snapshotPath is the thumbnail base plus .jpeg, saved with no full-size
						// image.
						livePlayer.snapshotPath = shortPath + ".jpeg";
						ImageFileUtil.saveThumbnail(null, livePlayer.snapshotPath, bitmap);

						recordResult.state = 2;
						recordResult.path = livePlayer.snapshotPath;
						e.onNext(recordResult);

						// recordPath gains .mp4 only after the snapshot step, so a generated base
						// B records to B.mp4.
						livePlayer.recordPath = livePlayer.recordPath + ".mp4";
						boolean ret = livePlayer.player.startLocalRecordWithFile(livePlayer.recordPath);

						// State 3 leaves success unassigned; state 1 reports false and clears the
						// last error.
						if (ret) {
							livePlayer.isRecording = true;
							recordResult.state = 3;
							e.onNext(recordResult);
						} else {
							recordResult.state = 1;
							recordResult.success = ret;
							livePlayer.clearError();
							e.onNext(recordResult);
						}

					} catch (InnerException ex) {
						ex.printStackTrace();
						livePlayer.isRecording = false;
						recordResult.state = 1;
						recordResult.success = false;
						livePlayer.clearError();
						e.onNext(recordResult);
					} finally {
						if (bitmap != null) {
							bitmap.recycle();
						}
					}
				}
			}
		}
	}

	/**
	 * Sends a PTZ start command for the channel in playState 3 and emits a PtzResult with action
	 * 0; outside state 3 it emits nothing.
	 */
	public static final class StartPtzTask implements ObservableOnSubscribe<PtzResult> {
		final LivePlayer livePlayer;
		final EZConstants.EZPTZCommand command;

		public StartPtzTask(LivePlayer livePlayer, EZConstants.EZPTZCommand command) {
			this.livePlayer = livePlayer;
			this.command = command;
		}

		@Override public void subscribe(ObservableEmitter<PtzResult> e) {
			if (livePlayer.player != null && livePlayer.playState == 3) {
				PtzResult ptzResult = new PtzResult();
				ptzResult.action = 0;
				try {
					boolean result = EZOpenSDK.getInstance()
							.controlPTZ(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, command,
									EZConstants.EZPTZAction.EZPTZActionSTART, 1);
					// A successful start sets ptzIdle false; a false result sets it true.
					livePlayer.ptzIdle = !result;
					ptzResult.success = result;
					e.onNext(ptzResult);
				} catch (BaseException e1) {
					ptzResult.success = false;
					// The SDK error code is mapped to a message through ErrorMessages, and both
					// travel in the result instead of erroring the stream.
					int errorCode = e1.getErrorCode();
					String errorMsg = ErrorMessages.getMessage(errorCode);
					ptzResult.errorCode = errorCode;
					ptzResult.errorMessage = errorMsg;
					e.onNext(ptzResult);
				}
			}
		}
	}

	/**
	 * Mirrors StartPtzTask with the STOP action and action 1.
	 */
	public static final class StopPtzTask implements ObservableOnSubscribe<PtzResult> {
		final LivePlayer livePlayer;
		final EZConstants.EZPTZCommand command;


		public StopPtzTask(LivePlayer livePlayer, EZConstants.EZPTZCommand command) {
			this.livePlayer = livePlayer;
			this.command = command;
		}

		@Override public void subscribe(ObservableEmitter<PtzResult> e) {
			if (livePlayer.player != null && livePlayer.playState == 3) {
				PtzResult ptzResult = new PtzResult();
				ptzResult.action = 1;
				try {
					boolean result = EZOpenSDK.getInstance()
							.controlPTZ(livePlayer.cameraInfo.deviceSerial, livePlayer.cameraInfo.chanNum, command,
									EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
					// Here success sets ptzIdle true, and a false result sets it false.
					livePlayer.ptzIdle = result;
					ptzResult.success = result;
					e.onNext(ptzResult);
				} catch (BaseException e1) {
					ptzResult.success = false;
					int errorCode = e1.getErrorCode();
					String errorMsg = ErrorMessages.getMessage(errorCode);
					ptzResult.errorCode = errorCode;
					ptzResult.errorMessage = errorMsg;
					e.onNext(ptzResult);
				}
			}
		}
	}
}
