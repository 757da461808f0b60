/*
 * Looks up the about screen's toolbar views, hotline and version labels from source through Butter
 * Knife's Finder and stores them on the activity. It also attaches debouncing click listeners to
 * eight views, and each listener forwards the clicked view to the activity's single onClick. The
 * Unbinder keeps its own reference to each clicked view so that unbind can detach the listener
 * later. The constructor must run before unbind, which clears the activity fields, the listeners
 * and target; a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of AboutActivity.
public final class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  /**
   * The bound object, held until unbind. Its null value is the marker that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * The view* fields keep only the views that got a click listener, so unbind can remove those
   * listeners. Views that are only looked up are not kept here.
   */
  private View viewTvHotline;

  private View viewRlWelcome;

  private View viewRlRecommendFriend;

  private View viewRlSpecialState;

  private View viewRlFeedback;

  private View viewRlNewVersion;

  private View viewRlQRCode;

  private View viewTvServiceTerm;

  /**
   * Performs every lookup at once. Butter Knife throws if an id is absent or the view has the
   * wrong type, and the quoted description names the field or method in that error.
   */
  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    // tvHotline is both a field and a click source. It is found once as a plain View, cast for the
    // field, and kept in viewTvHotline for the listener.
    view = finder.findRequiredView(source, R.id.tvHotline, "field 'tvHotline' and method 'onClick'");
    target.tvHotline = finder.castView(view, R.id.tvHotline, "field 'tvHotline'", TextView.class);
    viewTvHotline = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, then calls doClick. Because all eight sources call the same onClick, the view
    // argument is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // The welcome row and the rows after it are click-only. They are kept in view* fields but are
    // never assigned to the activity.
    view = finder.findRequiredView(source, R.id.rlWelcome, "method 'onClick'");
    viewRlWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRecommendFriend, "method 'onClick'");
    viewRlRecommendFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSpecialState, "method 'onClick'");
    viewRlSpecialState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFeedback, "method 'onClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlNewVersion, "method 'onClick'");
    viewRlNewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlQRCode, "method 'onClick'");
    viewRlQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvServiceTerm, "method 'onClick'");
    viewTvServiceTerm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The steps run in a fixed order: activity fields, then listeners, then target. The null check
   * at the start makes a second call fail with IllegalStateException instead of a
   * NullPointerException on the already-nulled view* fields.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.tvHotline = null;
    target.tvVersion = null;

    // The listener must be removed, not just the field nulled, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    viewTvHotline.setOnClickListener(null);
    viewTvHotline = null;
    viewRlWelcome.setOnClickListener(null);
    viewRlWelcome = null;
    viewRlRecommendFriend.setOnClickListener(null);
    viewRlRecommendFriend = null;
    viewRlSpecialState.setOnClickListener(null);
    viewRlSpecialState = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlNewVersion.setOnClickListener(null);
    viewRlNewVersion = null;
    viewRlQRCode.setOnClickListener(null);
    viewRlQRCode = null;
    viewTvServiceTerm.setOnClickListener(null);
    viewTvServiceTerm = null;

    this.target = null;
  }
}
