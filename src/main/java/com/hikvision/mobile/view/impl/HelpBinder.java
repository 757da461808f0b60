/*
 * Stores the help activity's toolbar views and its `WebView` on the target. There are no click
 * listeners, so `unbind` has only to null these four fields and then the target reference. A
 * second `unbind` throws.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class HelpBinder<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The resource id `web_view` differs in form from the field name `webView`; the description
    // string names the field so that a lookup failure points to it.
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` shows that a previous `unbind` already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.webView = null;

    this.target = null;
  }
}
