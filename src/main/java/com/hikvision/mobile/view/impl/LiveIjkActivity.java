/*
 * Plays a live stream from a DX_LiveInfo intent extra in an IjkMediaPlayer drawn on a SurfaceView,
 * and switches the player area between a 16:9 portrait box and full screen when the orientation
 * changes. onCreate binds the views, marks the stream expired if its end time has passed, sizes
 * the player box and registers the activity as the surface callback. Playback first starts in
 * surfaceCreated, which builds a fresh player through preparePlayer and hands the live address to
 * startPlay. The player listeners and onClick share playState (idle, playing, paused) and keep the
 * centre button icon in step with it. onDestroy stops and releases the player.
 */
package com.hikvision.mobile.view.impl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_LiveInfo;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.loading.LoadingAnim;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;


import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveIjkActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {
    CheckTextButton  liveFullscreenButton;
    ImageButton      toolBarBackButton;
    MarqueeTextView  toolBarTitle;
    RelativeLayout   toolBar;
    RelativeLayout   playerLayout;
    CheckTextButton  backFullButton;
    ImageButton      centerPlayButton;
    TextView         expiredText;
    SurfaceView      surfaceView;
    LoadingAnim      loadingAnim;
    private int                    screenWidth;
    private int                    screenHeight;
    /**
     * Built with both fullscreen buttons and started once in onCreate.
     */
    private OrientationSensorHelper fullscreenHelper = null;
    /**
     * Updated from each configuration change and read only inside onConfigurationChanged.
     */
    private int                    orientation         = Configuration.ORIENTATION_PORTRAIT;
    private DX_LiveInfo            liveInfo            = null;
    /**
     * Set in onCreate when the end time has passed; its only effect here is making expiredText
     * visible, since surfaceCreated does not check it.
     */
    private boolean                expired             = false;
    /**
     * Null until the first surfaceCreated, replaced by every preparePlayer call and set back to
     * null in onDestroy.
     */
    private IMediaPlayer           mediaPlayer         = null;
    /**
     * Transitions of playState: idle to playing on prepare, playing to paused and paused to
     * playing on the centre button, and back to idle on completion.
     */
    private final int stateIdle    = 0;
    private final int statePlaying = 1;
    private final int statePaused  = 2;
    private int playState = stateIdle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ijk);
        toolBarTitle = (MarqueeTextView) findViewById(R.id.tvToolBarTitle);
        toolBar = (RelativeLayout) findViewById(R.id.rlToolBar);
        liveFullscreenButton = (CheckTextButton) findViewById(R.id.ctbLiveFullscreen);
        toolBarBackButton = (ImageButton) findViewById(R.id.ibToolBarBack);
        backFullButton = (CheckTextButton) findViewById(R.id.ctbBackFull);
        playerLayout = (RelativeLayout) findViewById(R.id.rlEZPlayer);
        centerPlayButton = (ImageButton) findViewById(R.id.btnCenterPlay);
        expiredText = (TextView) findViewById(R.id.tvExpired);
        surfaceView = (SurfaceView) findViewById(R.id.svLivePlay);
        loadingAnim = (LoadingAnim) findViewById(R.id.viewLoadingAnim);
        centerPlayButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        toolBarBackButton.setOnClickListener(this);
        // Null when the extra is absent; the end-time check below and the address check in
        // surfaceCreated both guard against that.
        this.liveInfo = getIntent().getParcelableExtra("INTENT_KEY_LIVE_INFO");
        if (liveInfo != null && liveInfo.endTime != null) {
            // Compared in epoch milliseconds, so endTime must be in epoch milliseconds; an end
            // time equal to the current instant already counts as expired because of >=.
            if (Calendar.getInstance().getTimeInMillis() >= liveInfo.endTime) {
                ToastUtil.show(this, "直播已过期!");
                this.expired = true;
            }
            new StringBuilder("preparePlay: startTime=").append(TimeFormatUtil.formatDateSlash(liveInfo.beginTime))
                    .append(" endTime=").append(TimeFormatUtil.formatDateSlash(liveInfo.endTime));
        }
        // Captured once, in the orientation the activity was created in; both branches of
        // onConfigurationChanged reuse these two values.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.fullscreenHelper = new OrientationSensorHelper(this, liveFullscreenButton, backFullButton);
        fullscreenHelper.start();
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        lps.width = screenWidth;
        // 0.5625 is 9/16, so a 1080 px wide screen gives 1080 * 0.5625 = 607.5, truncated to a 607
        // px high box.
        lps.height = (int) (screenWidth * 0.5625F);
        playerLayout.setLayoutParams(lps);
        // Registering the callback is what leads to playback, because surfaceCreated builds the
        // player and starts the stream.
        surfaceView.getHolder().addCallback(this);
        if (true == expired) {
            expiredText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops and releases any existing player first so only one native player exists, then builds a
     * new one with the "mediacodec" player option set to 1 and attaches the listeners and the
     * surface.
     */
    private void preparePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        mediaPlayer = new IjkMediaPlayer();
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        // Runs when asynchronous preparation ends: hides the loading animation, shows the pause
        // icon and marks the state as playing.
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                loadingAnim.setVisibility(View.GONE);
                updatePlayIcon(true);
                playState = statePlaying;
            }
        });
        mediaPlayer.setDisplay(surfaceView.getHolder());
        // Returning false reports each info event as not handled.
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
                return false;
            }
        });
        // Returning false reports the error as not handled; nothing in this class reacts to it.
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
                return false;
            }
        });
        // Back to idle; onClick only acts on playing or paused, so after completion the centre
        // button does nothing.
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playState = stateIdle;
                updatePlayIcon(false);
            }
        });
    }

    /**
     * Does nothing when no player exists. If setDataSource fails, both the button and the loading
     * animation are hidden and playState is left unchanged; otherwise the loading animation stays
     * visible until onPrepared hides it.
     */
    private void startPlay(String url) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(url);
            } catch (IOException e) {
                centerPlayButton.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
                e.printStackTrace();
                return;
            }
            loadingAnim.setVisibility(View.VISIBLE);
            mediaPlayer.prepareAsync();
            mediaPlayer.start();
        }
    }

    /**
     * Pause icon while playing, play icon otherwise.
     */
    private void updatePlayIcon(boolean play) {
        if (play) {
            centerPlayButton.setImageResource(R.drawable.album_detail_pause);
        } else {
            centerPlayButton.setImageResource(R.drawable.album_detail_play);
        }
    }

    /**
     * Stops, detaches and releases the player, then clears the reference so a later check sees no
     * player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Called every time the surface is created, so each new surface gets a freshly built player
     * and a new start of the stream when an address is present.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        preparePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
            if (liveInfo != null && liveInfo.liveAddress != null) {
                startPlay(liveInfo.liveAddress);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCenterPlay) {
            // stop rather than pause, so resuming rebuilds the player through preparePlayer and
            // reopens the live address.
            if (playState == statePlaying) {
                mediaPlayer.stop();
                playState = statePaused;
                updatePlayIcon(false);
            } else if (playState == statePaused) {
                String url = liveInfo.liveAddress;
                preparePlayer();
                startPlay(url);
                // Marked playing at once, before preparation ends; onPrepared sets the same state
                // again.
                playState = statePlaying;
                updatePlayIcon(true);
            }
        } else if (id == R.id.svLivePlay) {
            // Show the play button at once and hide it again after 1.5 seconds
            Observable.interval(0L, 1500L, TimeUnit.MILLISECONDS).take(2L).hide()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                // observeOn delivers each tick on the main thread so visibility can be changed
                // here. Each tap starts its own two-tick sequence: taps at 0 ms and 1000 ms show
                // the button twice, hide it at 1500 ms and hide it again at 2500 ms.
                @Override public void accept(Object value) {
                    Long along = (Long) value;
                    new StringBuilder("call: along=").append(along);
                    // Only two values come. 0 comes at once and 1 comes after 1500 ms, then the
                    // sequence completes.
                    if (along.longValue() == 0L) {
                        centerPlayButton.setVisibility(View.VISIBLE);
                    } else if (along.longValue() == 1L) {
                        centerPlayButton.setVisibility(View.GONE);
                    }
                }
            });
        } else if (id == R.id.ibToolBarBack) {
            finish();
        }
    }

    /**
     * Portrait restores the toolbar and the 16:9 box. Landscape swaps the stored values, so a
     * 1080x1920 capture gives a 1920 px wide, 1080 px high player, assuming the values were taken
     * in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolBar.setVisibility(View.VISIBLE);
            liveFullscreenButton.setVisibility(View.VISIBLE);
            backFullButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
            layoutParams.width = this.screenWidth;
            layoutParams.height = (int) (this.screenWidth * 0.5625F);
            playerLayout.setLayoutParams(layoutParams);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolBar.setVisibility(View.GONE);
            liveFullscreenButton.setVisibility(View.GONE);
            backFullButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
            layoutParams.width = this.screenHeight;
            layoutParams.height = this.screenWidth;
            playerLayout.setLayoutParams(layoutParams);
        }
    }
}
