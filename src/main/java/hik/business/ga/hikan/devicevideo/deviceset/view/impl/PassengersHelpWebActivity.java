/*
 * Shows the passengers help page in an in-app WebView. onCreate sets the title, hides the menu
 * area, configures the WebView and loads a URL. The SDK builds that URL from the device MAC
 * address and the user id from getUserId. Links stay inside the WebView, and the back key walks
 * its history before leaving the screen.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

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

public class PassengersHelpWebActivity extends BaseActivity {
    RelativeLayout backArea;
    TextView titleText;
    RelativeLayout menuArea;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_webview);

        backArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        webView = (WebView) findViewById(DeviceVideoResources.IdRes.webView);

        titleText.setText(DeviceVideoResources.StringRes.passengers_help);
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
                // Cancelling stops the load on any certificate error instead of proceeding with
                // the page.
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Empty URLs are ignored; returning true in both cases keeps navigation inside
                // this WebView instead of passing links to another app.
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // Script is enabled for the loaded page; zooming needs both the built-in controls and zoom
        // support turned on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        int userId = getUserId();
        webView.loadUrl(DXOpenSDK.getInstance().passengersHelpPage(WifiHelper.getInstance(this).getMacAddress(), userId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the pages opened inside the WebView; only when it has no
        // history does the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
