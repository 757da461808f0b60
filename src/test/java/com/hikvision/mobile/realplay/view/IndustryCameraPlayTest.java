package com.hikvision.mobile.realplay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hikvision.dxopensdk.http.HttpClient;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;
import com.hikvision.mobile.bean.HangyeRecordFile;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.devicevideo.SignedIn;
import hikvision.com.streamclient.jni.GA_StreamClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.GatewayCamera;
import standin.ServerRule;

/**
 * Live view and playback of an industry (isOriginHik) camera: the stream address and the day's
 * recordings come from the API gateway of the stand-in server, the stream client and player
 * stand-ins play them.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryCameraPlayTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private Application app;
    private GatewayCamera camera;

    /** Runs the main looper until the condition holds; the server, stream and player work on threads. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until the screen has the replies of the record queries asked so far: they
     * run one after another on AsyncTask's serial executor, each handing its reply to the main looper.
     */
    private static void waitForReplies() throws Exception {
        final AtomicBoolean answered = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        waitFor("the record queries' replies", answered::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The industry user logs in; MainActivity then points the gateway client at the login's gateway. */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedIn.as("hangye01", "Hangye@2024");
        DX_LoginInfo info = AccountHolder.UserSession.getInstance().loginInfo;
        HttpClient.init(info.apiGatewayUrl, info.artemisAppKey, info.artemisAppSecret);
        camera = server.store().gatewayCameras.get(0);
    }

    /** The camera as the device list hands it to the screens. */
    private Intent open(Class<?> screen) {
        DX_CameraInfo cameraInfo = new DX_CameraInfo();
        cameraInfo.deviceSerial = camera.cameraIndexCode;
        cameraInfo.cameraName = camera.name;
        cameraInfo.chanNum = 1;
        cameraInfo.origin = DX_CameraInfo.ORIGIN_HIK;
        return new Intent(app, screen).putExtra("intent_camera_info", cameraInfo);
    }

    @Test
    public void liveViewPlaysTheStreamTheGatewayGives() throws Exception {
        final CameraPlayGaActivity live = Robolectric.buildActivity(CameraPlayGaActivity.class,
                open(CameraPlayGaActivity.class)).setup().get();
        waitFor("the live stream to play", () -> live.ibControlSound.isEnabled());
        assertEquals(View.VISIBLE, live.viewContrlArea.getVisibility());

        // without an address from the gateway nothing plays
        camera.online = false;
        final CameraPlayGaActivity refused = Robolectric.buildActivity(CameraPlayGaActivity.class,
                open(CameraPlayGaActivity.class)).setup().get();
        waitFor("the failure hint", () -> refused.tvLoadingHint.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.realplay_play_get_rtsp_url_fail), refused.tvLoadingHint.getText().toString());
        assertFalse(refused.ibControlSound.isEnabled());
    }

    @Test
    public void recordingLandsInTheAlbumWithItsLength() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final CameraPlayGaActivity live = Robolectric.buildActivity(CameraPlayGaActivity.class,
                open(CameraPlayGaActivity.class)).setup().get();
        waitFor("the live stream to play", () -> live.ibControlSound.isEnabled());
        live.findViewById(R.id.ibControlRecord).performClick();
        waitFor("the recording's thumbnail", () -> albumFile(".jpeg") != null);
        // five seconds of the clock with little real time: the stream keeps the clock's pace (the
        // last second may still be on its way when the recording stops)
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        live.findViewById(R.id.ibControlRecord).performClick();
        waitFor("four seconds of recording", () -> albumFile(".mp4") != null
                && albumFile(".mp4").length() >= 4 * GA_StreamClient.PACKET_BYTES);
    }

    /** The first file in the album's day folders (and their thumbnails) with this ending, or null. */
    private File albumFile(String end) {
        File[] days = FileUtils.getPictureDir(app).listFiles();
        for (File day : days != null ? days : new File[0]) {
            for (File dir : new File[] {day, new File(day, "thumbnails")}) {
                File[] found = dir.listFiles(file -> file.getName().endsWith(end));
                if (found != null && found.length > 0) {
                    return found[0];
                }
            }
        }
        return null;
    }

    @Test
    public void playbackListsTheDaysRecordingsAndPlaysOne() throws Exception {
        final CameraPlaybackGaActivity playback = Robolectric.buildActivity(CameraPlaybackGaActivity.class,
                open(CameraPlaybackGaActivity.class)).setup().get();
        // the screen opens on today's records of both sources (a ruler, or a "no records" note);
        // a reply landing after a recording starts stops it, so the user waits for both
        waitForReplies();
        waitFor("today's records", () -> playback.cloudTimeRuler.getVisibility() != playback.noCloudRecordsView.getVisibility()
                && playback.deviceTimeRuler.getVisibility() != playback.noDeviceRecordsView.getVisibility());
        // the day before: both of the camera's recording windows (08:00-12:00, 13:30-18:00) are over
        playback.findViewById(R.id.llCloudDateMinus).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        final int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        // (the list the screen shows fills while the reply is read, before the screen has the reply,
        // and the ruler may still show today's records)
        waitForReplies();
        waitFor("the day's recordings", () -> playback.cloudTimeRuler.getVisibility() == View.VISIBLE
                && playback.recordAdapter.getItemCount() == 2
                && playback.recordAdapter.records.get(0).getHangyeRecord().getStartTime().get(Calendar.DAY_OF_YEAR) == dayOfYear);
        HangyeRecordFile morning = playback.recordAdapter.records.get(0).getHangyeRecord();
        assertEquals(8, morning.getStartTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(12, morning.getStopTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(13, playback.recordAdapter.records.get(1).getHangyeRecord().getStartTime().get(Calendar.HOUR_OF_DAY));

        // tap the morning recording
        RecyclerView list = playback.cloudRecordRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCover).performClick();
        waitFor("the recording to play", () -> playback.playbackControlView.getVisibility() == View.VISIBLE);
        // the player shows the recording's own time, from its start on
        waitFor("the recording's frames", () -> playback.playbackPresenter.playbackModel.getCurrentTime().getTimeInMillis()
                < morning.getStopTime().getTimeInMillis());
        assertTrue(playback.playbackPresenter.playbackModel.getCurrentTime().getTimeInMillis()
                >= morning.getStartTime().getTimeInMillis());
    }
}
