/*
 * Shows the passengers page for one camera full screen, with the custom toolbar hidden. The SDK
 * builds the page URL from the MAC address, the user id and the camera id in the intent. The page
 * is loaded only when that id was supplied. The page can close the activity by navigating to a
 * custom scheme URL, which shouldOverrideUrlLoading catches, while other links load in place.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.WifiHelper;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class PassengersWebActivity extends BaseActivity {
    RelativeLayout toolBarLayout;
    WebView webView;

    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_webview);

        toolBarLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.viewCustomToolBar);
        webView = (WebView) findViewById(DeviceVideoResources.IdRes.webView);

        Intent intent = getIntent();
        cameraId = intent.getIntExtra("intent_key_camera_id", -1);

        // With the toolbar gone there is no back area, so leaving relies on the back key or the
        // custom scheme URL handled below.
        toolBarLayout.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                // Switches the WebView to a hardware layer each time a page finishes loading.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (!TextUtils.isEmpty(url)) {
                    // This exact URL acts as a close signal from the page: it finishes the
                    // activity instead of being loaded.
                    if ("hikhybrid://navigationpop".equals(url)) {
                        finish();
                        return true;
                    }
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // -1 is the default for a missing extra, so without a camera id nothing is loaded and the
        // WebView stays blank.
        if (cameraId != -1) {
            int userId = getUserId();
            String url = DXOpenSDK.getInstance().passengersPage(WifiHelper.getInstance(this).getMacAddress(), userId, cameraId);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also removes disk-cached files, so the next visit fetches the page again.
        webView.clearCache(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
