/*
 * Stores the web-based live activity's toolbar, back button, title, both fullscreen toggles and
 * `WebView` on the target. No click listeners are set here. `unbind` nulls these six fields and
 * then `target`, and it can be called only once.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

public final class LiveWebBinder<T extends LiveWebActivity> implements Unbinder {
  protected T target;

  public LiveWebBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.rlToolBar = finder.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    // The back button is stored only as a field; this binder does not route its clicks.
    target.ibToolBarBack = finder.findRequiredViewAsType(source, R.id.ibToolBarBack, "field 'ibToolBarBack'", ImageButton.class);
    target.tvToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    target.ctbLiveFullscreen = finder.findRequiredViewAsType(source, R.id.ctbLiveFullscreen, "field 'ctbLiveFullscreen'", CheckTextButton.class);
    target.webViewLive = finder.findRequiredViewAsType(source, R.id.webViewLive, "field 'webViewLive'", WebView.class);
    target.ctbBackFull = finder.findRequiredViewAsType(source, R.id.ctbBackFull, "field 'ctbBackFull'", CheckTextButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` throws because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBar = null;
    target.ibToolBarBack = null;
    target.tvToolBarTitle = null;
    target.ctbLiveFullscreen = null;
    target.webViewLive = null;
    target.ctbBackFull = null;

    this.target = null;
  }
}
