package hik.business.ga.hikan.devicevideo.video.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * Operations the video screen drives on a player: live view, capture, recording, sound, talk, and
 * playback from device or cloud records located by Calendar times.
 */
public interface PlayerController {
	void capturePicture();

	EZCloudRecordFile findCloudRecordFile(Calendar time);

	EZCloudRecordFile getCloudRecordFile();

	EZDeviceRecordFile getDeviceRecordFile();

	int getPlayState();

	boolean isPlaying();

	void loadRecordsOn(Calendar date);

	void onActionDone();

	void pausePlayback();

	void releasePlayer();

	void removeMessageHandler(Handler handler);

	void resumePlayback();

	void seekPlayback(Calendar time);

	void setCameraInfo(DX_CameraInfo cameraInfo);

	void setCloudRecordFile(EZCloudRecordFile recordFile);

	void setDecryptPassword(String password, boolean save);

	void setDeviceRecordFile(EZDeviceRecordFile recordFile);

	void setMessageHandler(Handler handler);

	void setMute(boolean mute);

	void setPlayState(int state);

	void setPlaybackTime(Calendar time);

	void setPtzHandler(Handler handler);

	void setRecordHandler(Handler handler);

	void setSurfaceHolder(SurfaceHolder holder);

	/**
	 * deviceSerial and channelNo select the camera channel, and playback begins at startTime.
	 */
	void startCloudPlayback(String deviceSerial, int channelNo, Calendar startTime);

	void startDevicePlayback(String deviceSerial, int channelNo, Calendar startTime);

	void startRecording();

	void startSound();

	void startTalk();

	void stopPlayback();

	void stopRecording();

	void stopTalk();

	void switchScreen();
}
