/*
 * Fills a ServiceTermsActivity's WebView, toolbar title and two toolbar click-area fields from the
 * given source, and unbind clears them again. Every lookup is required, so a missing id or a wrong
 * view class throws during construction and leaves later fields unset.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the service terms screen's toolbar and WebView into a ServiceTermsActivity; no listeners
 * are set here.
 */
public final class ServiceTermsActivity_ViewBinding<T extends ServiceTermsActivity> implements Unbinder {
	protected T target;

	public ServiceTermsActivity_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.webView = finder.findRequiredViewAsType(source, R.id.wv_help, "field 'webView'", WebView.class);
		target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
		target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_menu_clickarea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
		target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_left_clickarea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// With no listeners to remove, unbind only nulls the four fields, and the null-target
		// check makes a second call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.webView = null;
		target.tvCustomToolBarTitle = null;
		target.rlToolBarMenuClickArea = null;
		target.rlToolBarBackClickArea = null;

		this.target = null;
	}
}
