package hik.business.ga.hikan.devicevideo.video.player;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * Operations the playback screen drives on its presenter: record queries, playback of device or
 * cloud records located by Calendar times, capture, recording and sound.
 */
public interface PlayerController {
	void togglePlaybackControl();

	EZCloudRecordFile findCloudRecordFile(Calendar time);

	EZCloudRecordFile getCloudRecordFile();

	EZDeviceRecordFile getDeviceRecordFile();

	int getSelectedCloudIndex();

	boolean selectNextCloudRecord();

	void seekIfReady(Calendar date);

	void startPlayback();

	void updateOsdTime();

	void clearCloudSelection();

	void capturePicture(Handler handler);

	void startLocalRecord();

	void seekPlayback(Calendar time);

	void setCameraInfo(DX_CameraInfo cameraInfo);

	void playCloudRecord(EZCloudRecordFile recordFile);

	void showCapturePreview(String path, boolean isImage);

	void playDeviceRecord(EZDeviceRecordFile recordFile);

	void startProgressTimer(Handler handler);

	void showRecordTab(boolean cloud);

	void onPlaybackError(int code);

	void pauseOrResume(Calendar time);

	void setPlayHandler(Handler handler);

	void toggleRecording(Handler handler);

	void setSurfaceHolder(SurfaceHolder holder);

	/**
	 * deviceSerial and channelNo select the camera channel; the records of date's day are queried.
	 */
	void loadDeviceRecords(String deviceSerial, int channelNo, Calendar date);

	void loadCloudRecords(String deviceSerial, int channelNo, Calendar date);

	void onRecordFailed();

	void releasePlayer();

	void hideCapturePreview();

	void stopPlayback();

	void toggleSound();

	void pausePlayback();

	void onPlaybackComplete();
}
