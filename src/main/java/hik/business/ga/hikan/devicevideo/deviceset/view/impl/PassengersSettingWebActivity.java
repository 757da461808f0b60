/*
 * Shows the passengers settings page for one camera in an in-app WebView. The camera id from the
 * intent is passed to the SDK, together with the device MAC address and the user id, to build the
 * page URL. Clicked links load in the same WebView, and certificate errors cancel the load. The
 * back key uses the WebView history before falling back to the default handling.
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
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.WifiHelper;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class PassengersSettingWebActivity extends BaseActivity {
    RelativeLayout backArea;
    TextView titleText;
    RelativeLayout menuArea;
    WebView webView;

    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_webview);

        backArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        webView = (WebView) findViewById(DeviceVideoResources.IdRes.webView);

        Intent intent = getIntent();
        // This defaults to -1 when the extra is missing, and unlike in PassengersWebActivity the
        // value is still passed into the URL then.
        cameraId = intent.getIntExtra("intent_key_camera_id", -1);

        titleText.setText(DeviceVideoResources.StringRes.passengers_setting);
        menuArea.setVisibility(View.GONE);
        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load rather than letting the page continue.
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                // Returning true for every URL keeps navigation inside this WebView; empty URLs
                // are simply not loaded.
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        int userId = getUserId();
        // The SDK combines the MAC address, the user id from getUserId and cameraId into the
        // address of the page.
        webView.loadUrl(DXOpenSDK.getInstance().passengersSettingPage(WifiHelper.getInstance(this).getMacAddress(), userId, cameraId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed while the WebView has history, so the user steps back through pages
        // before leaving the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
