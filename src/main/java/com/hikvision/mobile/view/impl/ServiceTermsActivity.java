/*
 * Shows the terms of service in a WebView, loading the URL that DXOpenSDK supplies. Links are
 * loaded inside the same WebView. The hardware back key steps back through the page history before
 * leaving the screen, while the toolbar back area closes it at once.
 */
package com.hikvision.mobile.view.impl;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.security.mobile.lanzhouts.R;

public class ServiceTermsActivity extends BaseActivity {
	@BindView(R.id.wv_help)
	WebView webView;
	@BindView(R.id.tv_custom_tool_bar_title)
	TextView tvCustomToolBarTitle;
	@BindView(R.id.rl_tool_bar_menu_clickarea)
	RelativeLayout rlToolBarMenuClickArea;
	@BindView(R.id.rl_tool_bar_left_clickarea)
	RelativeLayout rlToolBarBackClickArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ButterKnife.bind(this);
		tvCustomToolBarTitle.setText(R.string.term_of_service);
		rlToolBarMenuClickArea.setVisibility(View.GONE);
		rlToolBarBackClickArea.setOnClickListener(new BackClickListener(this));
		// The client keeps link navigation inside this WebView and cancels the load of any page
		// that reports an SSL error.
		webView.setWebViewClient(new TermsWebViewClient(this));
		/*
		 * 显示滚动条
		 */
		webView.setVerticalScrollBarEnabled(true);
		/*
		 * 重叠显示滚动条
		 */
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		// 设置支持js
		webSettings.setJavaScriptEnabled(true);
		// 设置缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.loadUrl(DXOpenSDK.getInstance().serviceTerms());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key goes back one page and the event is
		// consumed. Otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private static final class BackClickListener
			implements View.OnClickListener {
		private final ServiceTermsActivity activity;

		BackClickListener(ServiceTermsActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			// Finishes directly, skipping any web history, unlike the hardware back key.
			activity.finish();
		}
	}

	private static final class TermsWebViewClient
			extends WebViewClient {
		private final ServiceTermsActivity activity;

		TermsWebViewClient(ServiceTermsActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
			// Cancelling makes the WebView stop loading the page whose certificate failed, instead
			// of proceeding.
			sslErrorHandler.cancel();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Empty URLs are ignored. Returning true tells the WebView the app has handled the
			// navigation, so the load happens only through loadUrl on this same view.
			if (!TextUtils.isEmpty(url)) {
				// 加载网页内容
				view.loadUrl(url);
			}
			return true;
		}
	}

}
