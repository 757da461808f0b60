/*
 * Stores the live fragment's toolbar title, classify strip, more-tabs controls, want-live area,
 * root and empty-state layout on the target by resource id. No listeners are attached here, so any
 * click handling for these areas is set up elsewhere. `unbind` nulls the same seven fields once;
 * calling it again throws.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class LiveBinder<T extends LiveFragment> implements Unbinder {
  protected T target;

  public LiveBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.llClassify = finder.findRequiredViewAsType(source, R.id.llClassify, "field 'llClassify'", LinearLayout.class);
    // `llMoreClickArea` and `wantLiveClickArea` are only stored; this binder wires no clicks to
    // them.
    target.llMoreClickArea = finder.findRequiredViewAsType(source, R.id.llMoreClickArea, "field 'llMoreClickArea'", LinearLayout.class);
    target.ivMoreTabs = finder.findRequiredViewAsType(source, R.id.ivMoreTabs, "field 'ivMoreTabs'", ImageView.class);
    target.wantLiveClickArea = finder.findRequiredViewAsType(source, R.id.wantLiveClickArea, "field 'wantLiveClickArea'", LinearLayout.class);
    // The id `root` is bound to the field of the same name and must be a `LinearLayout` in the
    // layout.
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llEmpty = finder.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeated `unbind` is rejected because the first call already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.llClassify = null;
    target.llMoreClickArea = null;
    target.ivMoreTabs = null;
    target.wantLiveClickArea = null;
    target.root = null;
    target.llEmpty = null;

    this.target = null;
  }
}
