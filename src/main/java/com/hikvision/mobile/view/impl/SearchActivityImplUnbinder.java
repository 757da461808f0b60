/*
 * Binds SearchActivityImpl's search box, clear icon, cancel text, empty-state layout and
 * pull-to-refresh list. Clicks on the clear icon and on the cancel text both go to the same
 * onClick(View). Both clickable views are kept in fields so unbind can detach their listeners
 * after nulling the target's fields; a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of SearchActivityImpl.
public final class SearchActivityImplUnbinder<T extends SearchActivityImpl> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener, since target.ivSearchClear is nulled
   * before that happens.
   */
  private View viewIvSearchClear;

  private View viewTvSearchCancel;

  public SearchActivityImplUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etSearchInput = finder.findRequiredViewAsType(source, R.id.etSearchInput, "field 'etSearchInput'", EditText.class);
    // The quoted description names both the field and the method, and it appears in the exception
    // if ivSearchClear is missing.
    view = finder.findRequiredView(source, R.id.ivSearchClear, "field 'ivSearchClear' and method 'onClick'");
    target.ivSearchClear = finder.castView(view, R.id.ivSearchClear, "field 'ivSearchClear'", ImageView.class);
    viewIvSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on; it is the only way onClick can tell the clear icon from
        // the cancel text.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearchCancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = finder.castView(view, R.id.tvSearchCancel, "field 'tvSearchCancel'", TextView.class);
    viewTvSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmptySearch = finder.findRequiredViewAsType(source, R.id.llEmptySearch, "field 'llEmptySearch'", LinearLayout.class);
    target.prlvSearchList = finder.findRequiredViewAsType(source, R.id.prlvSearchList, "field 'prlvSearchList'", PullToRefreshPinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearchInput = null;
    target.ivSearchClear = null;
    target.tvSearchCancel = null;
    target.llEmptySearch = null;
    target.prlvSearchList = null;

    // Listeners are removed after the target's fields are cleared, which works only because the
    // views were also kept in this object.
    viewIvSearchClear.setOnClickListener(null);
    viewIvSearchClear = null;
    viewTvSearchCancel.setOnClickListener(null);
    viewTvSearchCancel = null;

    this.target = null;
  }
}
