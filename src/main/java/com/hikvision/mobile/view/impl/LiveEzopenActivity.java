/*
 * Plays one device's live video in the EZUIKit player, using an ezopen URL built from the serial
 * in the INTENT_KEY_LIVE_INFO extra. onCreate must run initData before initUi, because initUi
 * hands the key, token, URL and expired flag read there to the player. The player box is 16:9 at
 * full screen width in portrait and takes the swapped screen size otherwise, and it is set again
 * on each configuration change. Playback is started on every resume unless the end time has
 * passed, and a tap on the player shows the centre play/pause button for 1.5 seconds.
 */
package com.hikvision.mobile.view.impl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_LiveInfo;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.loading.LoadingAnim;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.constant.Config;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class LiveEzopenActivity extends AppCompatActivity implements
 View.OnClickListener, EZUIPlayer.a_2 {

    // layout
    @BindView(R.id.ibToolBarBack)
    ImageButton ibToolBarBack;
    @BindView(R.id.tvToolBarTitle)
    MarqueeTextView  tvToolBarTitle;
    @BindView(R.id.ctbLiveFullscreen)
    CheckTextButton ctbLiveFullscreen;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    private EZUIPlayer player;
    @BindView(R.id.btnCenterPlay)
    ImageButton btnCenterPlay;
    @BindView(R.id.ctbBackFull)
    CheckTextButton ctbBackFull;
    @BindView(R.id.rlEZPlayer)
    RelativeLayout rlEZPlayer;
    @BindView(R.id.tvExpired)
    TextView tvExpired;
    // data
    private int screenWidth;
    /**
     * screenWidth and screenHeight are read once in initUi and never refreshed. The landscape
     * layout swaps them, using screenHeight as width and screenWidth as height.
     */
    private int screenHeight;
    /**
     * Created and started in initUi, resumed in onStart and paused in onStop. It is set to null in
     * onDestroy.
     */
    private OrientationSensorHelper fullscreenHelper = null;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private String     tag            = "UiKitTestActivity";
    /**
     * Both values are replaced in initData, with the SDK's key and the session token, before
     * initUi passes them to EZUIKit.
     */
    private String appKey        = "YOUR_APP_KEY";
    private String accessToken   =
     "YOUR_ACCESS_TOKEN";
    /**
     * Stays null when the intent carries no live info, and is then passed to the player unchanged.
     */
    private String playUrl       = null;
    private DX_LiveInfo liveInfo         = null;
    private boolean hasEndTime = false;
    /**
     * Handle for the centre button's auto-hide timer. It is disposed before each new tap starts a
     * timer, and again in onDestroy.
     */
    private Disposable centerPlayDisposable = null;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ezopen);
        ButterKnife.bind(this);
        initData();
        initUi();
    }

    private void initData() {
        //获取appKey/accessToken
        appKey = DXOpenSDK.getInstance().getAppKey();
        // loginInfo is dereferenced without a null check, so a logged-in session is a precondition
        // for opening this screen.
        accessToken = AccountHolder.UserSession.getInstance().loginInfo.accessToken;
        liveInfo = getIntent().getParcelableExtra("INTENT_KEY_LIVE_INFO");

        if (liveInfo != null) {
            String deviceSerial = liveInfo.deviceSerial;
            int channelNumber = 1;
            // The channel is fixed at 1 and the stream suffix at hd.live. A serial D1 gives a path
            // ending in D1/1.hd.live.
            playUrl =
             "ezopen://open.ys7.com/" + deviceSerial + "/" + channelNumber
              + "." + "hd.live";
            new StringBuilder("initData: playUrl=").append(playUrl);
            // hasEndTime is set only when the end time has passed. endTime is
            // compared with the current epoch milliseconds.
            if (liveInfo.endTime != null) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                // Past the end time, a toast is shown. The URL is still set on the player.
                if (timeInMillis >= liveInfo.endTime) {
                    //比结束时间大，已经过期
                    ToastUtil.showToast(this, "\u76f4\u64ad\u5df2\u8fc7\u671f!");
                }

                String beginDate = TimeFormatUtil.formatDateSlash(liveInfo.beginTime);
                String endDate = TimeFormatUtil.formatDateSlash(liveInfo.endTime);
                new StringBuilder("preparePlay: startTime=").append(beginDate).append(" endTime=").append(endDate);
                // Uses the same comparison as the toast check. With endTime one minute before now,
                // both the toast and hasEndTime fire. With endTime in the future, neither does.
                hasEndTime = timeInMillis >= liveInfo.endTime;
            }
        }

    }

    private void initUi() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        //设置播放器布局(16:9)
        fullscreenHelper = new OrientationSensorHelper(this, ctbLiveFullscreen, ctbBackFull);
        // start() is paired with resume() and pause() in onStart and onStop, which run after
        // onCreate, so the helper exists by then.
        fullscreenHelper.start();
        RelativeLayout.LayoutParams params =
         (RelativeLayout.LayoutParams) rlEZPlayer.getLayoutParams();
        params.width = screenWidth;
        // 0.5625 is 9/16. A 1080-pixel width gives 607.5, which is truncated to 607.
        params.height = (int) (screenWidth * 0.5625f);
        rlEZPlayer.setLayoutParams(params);

        player = (EZUIPlayer) findViewById(R.id.player_ui);
        //初始化加载view
        ProgressBar bar = new ProgressBar(this);
        RelativeLayout.LayoutParams pro = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
         ViewGroup.LayoutParams.WRAP_CONTENT);
        pro.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.delete_friend));
        bar.setLayoutParams(pro);
        LoadingAnim loadingAnim = new LoadingAnim(this);
        loadingAnim.setLayoutParams(pro);
        // A LoadingAnim, centred with the wrap-content params, becomes the player's loading view.
        player.setLoadingView(loadingAnim);
        Config.LOGGING = true;

        // The SDK is given the key and token from initData before the URL is set on the player.
        EZUIKit.initWithAppKey(getApplication(), appKey);
        EZUIKit.setAccessToken(accessToken);

        // Registers this activity for the a(), a(Calendar) and b() callbacks implemented below.
        player.setCallBack(this);
        player.setUrl(playUrl);
        // Passes the portrait size to the player itself, matching the container size set above.
        adjustPlayerLayout(false);

        // With a passed end time, the expired label shows, taps on the player are disabled, and
        // onResume skips starting playback.
        if (hasEndTime) {
            tvExpired.setVisibility(View.VISIBLE);
            player.setClickable(false);
        }
    }

    private void setPlayIcon(final boolean isPlaying) {
        // true shows the pause image and false the play image, so the button offers the opposite
        // of the current state.
        if (isPlaying) {
            btnCenterPlay.setImageResource(R.drawable.album_detail_pause);
        } else {
            btnCenterPlay.setImageResource(R.drawable.album_detail_play);
        }
    }


    private void adjustPlayerLayout(boolean fullScreen) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (!fullScreen) {
            // Portrait passes the width and 9/16 of it. Full screen passes screenHeight as width
            // and screenWidth as height, just as onConfigurationChanged does for the container.
            player.a(screenWidth, (int) (screenWidth * 0.5625f));
        } else {
            player.a(screenHeight, screenWidth);
        }
    }

    @Override
    public void a() {
        // This callback switches the centre button to its pause image.
        setPlayIcon(true);
    }

    @Override
    public void a(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        new StringBuilder("onPlayTime calendar = ").append(calendar.getTime().toString());
    }

    @Override
    public void b() {
        // Answers this callback with player.a(), the same call onResume makes when the end time
        // has not passed.
        player.a();
    }

    @Override
    @OnClick({R.id.player_ui, R.id.ibToolBarBack, R.id.btnCenterPlay})
    public void onClick(View view) {
        // Reached through the @OnClick binding for these three ids.
        switch (view.getId()) {
            case R.id.ibToolBarBack:
                finish();
                break;
            case R.id.player_ui://整个区域的点击事件
                // Disposing the previous timer makes repeated taps restart the 1.5-second window,
                // so an older timer cannot hide the button early.
                if (centerPlayDisposable != null) {
                    centerPlayDisposable.dispose();
                }
                // interval emits 0 at once and 1 after 1500 ms, and take(2) stops it there.
                // interval emits on a background scheduler by default, so observeOn moves the
                // values to the main thread before the view is touched.
                centerPlayDisposable = Observable.interval(0L, 1500L, TimeUnit.MILLISECONDS)
                 .take(2)
                 .hide()
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer() {
                     @Override
                     public void accept(final Object value) {
                         // The raw Consumer receives an Object, so the Long tick is cast. Tick 0
                         // shows the button and tick 1 hides it.
                         Long along = (Long) value;
                         new StringBuilder("call: along=").append(along);
                         if (along == 0) {
                             btnCenterPlay.setVisibility(View.VISIBLE);
                         } else if (along == 1) {
                             btnCenterPlay.setVisibility(View.GONE);
                         }
                     }
                 });
                break;
            case R.id.btnCenterPlay:
                // Status 3 calls b() and shows the play image. Status 2 calls a() and shows the
                // pause image. Any other status changes nothing.
                if (player.getStatus() == 3) {
                    player.b();
                    setPlayIcon(false);
                } else if (player.getStatus() == 2) {
                    player.a();
                    setPlayIcon(true);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientation = newConfig.orientation;
        // Portrait clears the fullscreen flag, restores the toolbar and sets the 16:9 box. Any
        // other orientation goes full screen with the box at screenHeight by screenWidth, for
        // example 1920 by 1080 when 1080 by 1920 was captured.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            getWindow()
             .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlToolBar.setVisibility(View.VISIBLE);
            ctbLiveFullscreen.setVisibility(View.VISIBLE);
            ctbBackFull.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params =
             (RelativeLayout.LayoutParams) rlEZPlayer.getLayoutParams();
            params.width = screenWidth;
            params.height = (int) (screenWidth * 0.5625f);
            rlEZPlayer.setLayoutParams(params);
            adjustPlayerLayout(false);
        } else {
            getWindow()
             .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlToolBar.setVisibility(View.GONE);
            ctbLiveFullscreen.setVisibility(View.GONE);
            ctbBackFull.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params =
             (RelativeLayout.LayoutParams) rlEZPlayer.getLayoutParams();
            params.width = screenHeight;
            params.height = screenWidth;
            rlEZPlayer.setLayoutParams(params);
            adjustPlayerLayout(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sensor helper only runs while the activity is visible, between onStart and onStop.
        fullscreenHelper.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fullscreenHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume unless the end time has passed.
        if (!hasEndTime) {
            player.a();
            setPlayIcon(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending tick so that it cannot change the centre button after the activity is
        // destroyed.
        if (centerPlayDisposable != null) {
            centerPlayDisposable.dispose();
        }
        fullscreenHelper = null;
    }
}
