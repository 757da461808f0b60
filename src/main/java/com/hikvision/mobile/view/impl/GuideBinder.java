/*
 * Stores the guide activity's pager and three image views on the target by resource id. No click
 * listeners are set. `unbind` nulls the same fields and may be called only once.
 */
package com.hikvision.mobile.view.impl;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class GuideBinder<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from `source` or holds another view type, so a
    // layout change shows up at bind time.
    target.vpGuide = finder.findRequiredViewAsType(source, R.id.vpGuide, "field 'vpGuide'", ViewPager.class);
    target.ivGuideSecond = finder.findRequiredViewAsType(source, R.id.ivGuideSecond, "field 'ivGuideSecond'", ImageView.class);
    target.ivGuideFirst = finder.findRequiredViewAsType(source, R.id.ivGuideFirst, "field 'ivGuideFirst'", ImageView.class);
    target.ivGuideThird = finder.findRequiredViewAsType(source, R.id.ivGuideThird, "field 'ivGuideThird'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // `unbind` is single-use: the cleared `target` makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpGuide = null;
    target.ivGuideSecond = null;
    target.ivGuideFirst = null;
    target.ivGuideThird = null;

    this.target = null;
  }
}
