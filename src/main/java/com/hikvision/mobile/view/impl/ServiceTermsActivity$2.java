package com.hikvision.mobile.view.impl;

import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ServiceTermsActivity$2
		extends WebViewClient {
	private final ServiceTermsActivity activity;

	ServiceTermsActivity$2(ServiceTermsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Any certificate error cancels the load, so that page is not shown.
	 */
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
		sslErrorHandler.cancel();
	}

	/**
	 * Returning true claims every navigation. Non-empty URLs load in this WebView and empty ones
	 * are dropped.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!TextUtils.isEmpty(url)) {
			// 加载网页内容
			view.loadUrl(url);
		}
		return true;
	}
}
