package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Shows the service terms page, whose address comes from the SDK, in a WebView with JavaScript and
 * zoom enabled.
 */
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
		// The menu area is hidden, so only back stays active on the toolbar.
		rlToolBarMenuClickArea.setVisibility(View.GONE);
		rlToolBarBackClickArea.setOnClickListener(new ServiceTermsActivity$1(this));
		// The client keeps link taps inside this WebView, which is what lets the back key below
		// walk its history.
		webView.setWebViewClient(new ServiceTermsActivity$2(this));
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

	/**
	 * Back steps through WebView history first. The activity closes only when no earlier page is
	 * left.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
