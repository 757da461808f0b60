/*
 * Binds ShareListActivity's toolbar, the rlMyShare and rlShareToMe areas with their icons and
 * labels, and a ViewPager. The toolbar's right text and the two share areas receive debounced
 * clicks, and each click is forwarded to the target's onClick(View) with the clicked view. Those
 * three views are held in this object so unbind can remove their listeners after nulling the
 * thirteen target fields. The target is dropped last, so a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 分享列表界面的视图绑定
 */
public final class ShareListActivity_ViewBinding<T extends ShareListActivity> implements Unbinder {
  /**
   * The activity whose view fields are filled; null after unbind.
   */
  protected T target;

  /**
   * The same object as target.tvCustomToolBarRight, kept here because unbind nulls the target's
   * field before removing the listener.
   */
  private View tvCustomToolBarRightView;
  private View rlMyShareView;
  private View rlShareToMeView;

  public ShareListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The right toolbar text is a TextView yet clickable, so it is fetched untyped, cast for the
    // field and kept raw for the listener.
    view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    tvCustomToolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    // The two share areas are wired the same way as the toolbar text: each is cast into a target
    // field, kept in a binding field and given a listener that calls onClick.
    view = finder.findRequiredView(source, R.id.rlMyShare, "field 'rlMyShare' and method 'onClick'");
    target.rlMyShare = finder.castView(view, R.id.rlMyShare, "field 'rlMyShare'", RelativeLayout.class);
    rlMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlShareToMe, "field 'rlShareToMe' and method 'onClick'");
    target.rlShareToMe = finder.castView(view, R.id.rlShareToMe, "field 'rlShareToMe'", RelativeLayout.class);
    rlShareToMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMyShare = finder.findRequiredViewAsType(source, R.id.ivMyShare, "field 'ivMyShare'", ImageView.class);
    target.ivShareToMe = finder.findRequiredViewAsType(source, R.id.ivShareToMe, "field 'ivShareToMe'", ImageView.class);
    target.tvMyShare = finder.findRequiredViewAsType(source, R.id.tvMyShare, "field 'tvMyShare'", TextView.class);
    target.tvShareToMe = finder.findRequiredViewAsType(source, R.id.tvShareToMe, "field 'tvShareToMe'", TextView.class);
    // vpShare is a support-library ViewPager that is only stored here, so paging behavior is left
    // entirely to the activity.
    target.vpShare = finder.findRequiredViewAsType(source, R.id.vpShare, "field 'vpShare'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.tvCustomToolBarRight = null;
    target.tvCustomToolBarLeft = null;
    target.rlMyShare = null;
    target.rlShareToMe = null;
    target.ivMyShare = null;
    target.ivShareToMe = null;
    target.tvMyShare = null;
    target.tvShareToMe = null;
    target.vpShare = null;

    // Listeners are removed in binding order, and each removal releases the target captured by
    // that anonymous listener.
    tvCustomToolBarRightView.setOnClickListener(null);
    tvCustomToolBarRightView = null;
    rlMyShareView.setOnClickListener(null);
    rlMyShareView = null;
    rlShareToMeView.setOnClickListener(null);
    rlShareToMeView = null;

    this.target = null;
  }
}
