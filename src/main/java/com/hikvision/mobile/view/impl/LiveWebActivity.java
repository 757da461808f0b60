/*
 * Shows a live page in a WebView whose URL DXOpenSDK builds from the LIVE_ID intent extra, and
 * toggles the toolbar and fullscreen buttons on orientation changes. onCreate resolves the URL,
 * configures the WebView and its clients and loads it; the chrome client flags a failed load from
 * the page title and the view client reports it when the page finishes. onPause and onResume pause
 * and resume the WebView by reflection, linked through pausedWebView, while onStart and onStop
 * drive the orientation helper. onDestroy hides the WebView and destroys it later through a Timer
 * and the handler.
 */
package com.hikvision.mobile.view.impl;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

import java.lang.reflect.InvocationTargetException;
import java.util.Timer;
import java.util.TimerTask;

public class LiveWebActivity extends AppCompatActivity {

    @BindView(R.id.ctbLiveFullscreen)
    CheckTextButton  ctbLiveFullscreen;
    @BindView(R.id.ibToolBarBack)
    ImageButton      ibToolBarBack;
    @BindView(R.id.tvToolBarTitle)
    TextView         tvToolBarTitle;
    @BindView(R.id.rlToolBar)
    RelativeLayout   rlToolBar;
    @BindView(R.id.webViewLive)
    WebView          webViewLive;
    @BindView(R.id.ctbBackFull)
    CheckTextButton  ctbBackFull;
    private OrientationSensorHelper fullscreenHelper = null;
    private int                    orientation         = Configuration.ORIENTATION_PORTRAIT;
    private String                 liveUrl             = null;
    private String                 liveName            = null;
    /**
     * Set from the page title and never reset, so once set, every later page finish shows the
     * failure toast again.
     */
    boolean   loadFailed    = false;
    /**
     * True only after a successful reflective onPause, so onResume resumes only a WebView that was
     * actually paused.
     */
    private boolean pausedWebView = false;
    /**
     * Created with the main thread's looper as a field of the activity, so message 1 destroys the
     * WebView on the main thread even though the Timer sends it from its own thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                webViewLive.destroy();
                webViewLive = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_web);
        ButterKnife.bind(this);
        // -1 marks a missing extra; liveUrl then stays null and the URL error toast below is shown
        // as well.
        int liveID = getIntent().getIntExtra("LIVE_ID", -1);
        liveName = getIntent().getStringExtra("LIVE_NAME");
        if (liveID == -1) {
            ToastUtil.show(this, "直播ID错误！");
        } else {
            liveUrl = DXOpenSDK.getInstance().getLivePage(liveID);
        }
        if (!TextUtils.isEmpty(liveName)) {
            tvToolBarTitle.setText(liveName);
        }
        ibToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.fullscreenHelper = new OrientationSensorHelper(this, ctbLiveFullscreen, ctbBackFull);
        fullscreenHelper.start();
        if (!TextUtils.isEmpty(liveUrl)) {
            webViewLive.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Any title containing "error" in any letter case, such as "404 Error", marks
                    // the load as failed.
                    if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                        loadFailed = true;
                    }
                }
            });
            webViewLive.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops loading any resource whose certificate fails.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (loadFailed) {
                        ToastUtil.show(LiveWebActivity.this, "加载失败！");
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    ToastUtil.show(LiveWebActivity.this, "加载失败！");
                }
            });

            webViewLive.setHorizontalScrollBarEnabled(false);
            webViewLive.setVerticalScrollBarEnabled(false);
            WebSettings settings = webViewLive.getSettings();
            settings.setAppCacheEnabled(false);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            // setMixedContentMode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webViewLive.loadUrl(liveUrl);
        } else {
            ToastUtil.show(this, "直播URL错误！");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlToolBar.setVisibility(View.VISIBLE);
            ctbLiveFullscreen.setVisibility(View.VISIBLE);
            ctbBackFull.setVisibility(View.GONE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlToolBar.setVisibility(View.GONE);
            ctbLiveFullscreen.setVisibility(View.GONE);
            ctbBackFull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Destruction is deferred by the zoom-controls timeout after hiding the view; the Timer
        // thread only posts message 1, and the handler does the destroy on the main thread before
        // the timer cancels itself.
        if (webViewLive != null) {
            webViewLive.getSettings().setBuiltInZoomControls(true);
            webViewLive.setVisibility(View.GONE);
            long delayMillis = ViewConfiguration.getZoomControlsTimeout();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                    timer.cancel();
                }
            }, delayMillis);
        }
        this.fullscreenHelper = null;
        pausedWebView = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            if (webViewLive != null) {
                // Reflective lookup of the public onPause; any failure is only printed and leaves
                // pausedWebView false.
                webViewLive.getClass().getMethod("onPause").invoke(webViewLive, (Object[]) null);
                this.pausedWebView = true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (this.pausedWebView) {
                if (webViewLive != null) {
                    // The flag is cleared even when the WebView is already null, so a later resume
                    // does not retry.
                    webViewLive.getClass().getMethod("onResume").invoke(webViewLive, (Object[]) null);
                }
                this.pausedWebView = false;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the pause in onStop.
        fullscreenHelper.resume();
    }

    @Override
    protected void onStop() {
        fullscreenHelper.pause();
        super.onStop();
    }
}
