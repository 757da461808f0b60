package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the live tab's views into a LiveFragment or a subclass. llMoreClickArea and
 * wantLiveClickArea are fields only, and no listeners are set on them here.
 */
public final class LiveBinder<T extends LiveFragment> implements Unbinder {
  protected T target;

  public LiveBinder(final T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.llClassify = finder.a(source, R.id.llClassify, "field 'llClassify'", LinearLayout.class);
    target.llMoreClickArea = finder.a(source, R.id.llMoreClickArea, "field 'llMoreClickArea'", LinearLayout.class);
    target.ivMoreTabs = finder.a(source, R.id.ivMoreTabs, "field 'ivMoreTabs'", ImageView.class);
    target.wantLiveClickArea = finder.a(source, R.id.wantLiveClickArea, "field 'wantLiveClickArea'", LinearLayout.class);
    target.root = finder.a(source, R.id.root, "field 'root'", LinearLayout.class);
    target.llEmpty = finder.a(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }
}
