/*
 * A test screen that drives a GA_HIKPlayer from buttons and from the lifecycle of a SurfaceView.
 * onCreate builds the player with a listener that supplies a fixed stream URL, makes the activity
 * its delegate, and wires each button to one player call: live start and stop, playback start,
 * pause and resume, capture, and local recording. When the surface is created, its holder goes to
 * the player and playback starts at once. When the surface is destroyed, the live stream is
 * stopped. Player callbacks come back through the delegate methods at the bottom.
 */
package com.hikvision.mobile.realplay.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.hikvision.security.mobile.lanzhouts.R;

import hikvision.com.streamclient.GA_HIKPlayer;
import hikvision.com.streamclient.GA_HIKPlayerDelegate;
import hikvision.com.streamclient.GA_HIKPlayerUrlListener;
import hikvision.com.streamclient.jni.GA_ABSTime;

/**
 * The activity is both the surface callback and the player delegate, so player events and surface
 * events arrive on this one instance.
 */
public class StreamClientTestActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, GA_HIKPlayerDelegate {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    /**
     * Created in onCreate. Every click handler and surface callback dereferences it, so none of
     * them may run before onCreate.
     */
    private GA_HIKPlayer player;
    private Button playButton;
    private Button stopButton;

    private Button playbackPlayButton; // 开始回放按钮
    private Button playbackPauseButton; // 暂停回放按钮
    private Button playbackResumeButton; // 恢复回放按钮

    private Button captureButton; // 截图按钮
    private Button recordButton; // 本地录像按钮

    private ImageView previewImageView; // 用于预览的空间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_client_test);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        playButton = (Button)findViewById(R.id.video_play);
        stopButton = (Button)findViewById(R.id.video_stop);
        playbackPlayButton = (Button)findViewById(R.id.palyback_play);
        playbackPauseButton = (Button) findViewById(R.id.playback_pause);
        playbackResumeButton = (Button) findViewById(R.id.playback_resume);
        captureButton = (Button) findViewById(R.id.capurteButton);
        previewImageView = (ImageView) findViewById(R.id.imageView);
        recordButton = (Button) findViewById(R.id.recordBtn);

        // Registered before the player exists, but surfaceCreated fires only after the view is
        // attached, which follows onCreate, so player is set by the time it is used.
        surfaceView.getHolder().addCallback(this);
        // The player asks this listener for its URL through getPlayUrl rather than taking a URL up
        // front.
        player = new GA_HIKPlayer(new GA_HIKPlayerUrlListener() {
            @Override
            public String getPlayUrl() {
                return "rtsp://10.33.42.189:554/pag://10.33.49.97:7302:33000000001310013829:0:MAIN:TCP?streamform=rtp&checkinfo=ewogICAidGltZSIgOiAiMjAxODA1MzBUMTQ0MzIwWiIsCiAgICJ1cmwiIDogInJ0c3A6Ly8xMC4zMy40Mi4xODk6NTU0L3BhZzovLzEwLjMzLjQ5Ljk3OjczMDI6MzMwMDAwMDAwMDEzMTAwMTM4Mjk6MDpNQUlOOlRDUD9zdHJlYW1mb3JtPXJ0cCIKfQo%3D&idinfo=EAAAAAAQAAAQkT8ugDQXL5PQ524G%2F%2FZOejxlQk%2FU0ArXwEOelFNBQdJKgJ3J8d8Rp1ko60syGJU%3D";
            }
        });
        // From here on, this activity receives failure, data-length and message callbacks for this
        // player.
        player.setPlayerDelegate(this);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startRealPlayer();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stopRealPlay();
            }
        });

        playbackPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end share the same date fields and run from 0:00:00 to 23:59:59, so
                // the request covers that whole day.
                GA_ABSTime startTime = new GA_ABSTime(2017, 12, 16, 0, 0, 0);
                GA_ABSTime endTime = new GA_ABSTime(2017, 12, 16, 23, 59, 59);
                player.startPlaybackFrom(startTime, endTime);
            }
        });

        playbackPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pausePlayback();
            }
        });

        playbackResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.resumePlayback();
            }
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whatever capturePicture returns is shown as-is. A null result makes
                // setImageBitmap clear the preview.
                Bitmap bitmap = player.capturePicture();
                previewImageView.setImageBitmap(bitmap);
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startLocalRecordWithFile("");
            }
        });

    }

    /**
     * The holder must reach the player before the playback call, because the player draws into
     * this surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        player.setSurfaceViewHolder(holder);

        // The same one-day range as the playback button, so opening the screen starts playback
        // without any click.
        GA_ABSTime startTime = new GA_ABSTime(2017, 12, 16, 0, 0, 0);
        GA_ABSTime endTime = new GA_ABSTime(2017, 12, 16, 23, 59, 59);
        player.startPlaybackFrom(startTime, endTime);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the live stream when the surface is going away, since the player would otherwise
        // keep rendering into a released surface.
        player.stopRealPlay();
    }

    @Override
    public void didPlayFailed(GA_HIKPlayer player, Integer errorCode) {
        String error = errorCode + "";
    }

    @Override
    public void didReceivedDataLength(GA_HIKPlayer player, Integer dataLength) {
    }

    @Override
    public void didReceivedMessage(GA_HIKPlayer player, Integer message) {
        String msg = message + "";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StreamClientTestActivity.this, "播放成功了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The callback returns false, which passes any message on to Handler's own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });
}
