/*
 * Binds the friend-detail activity's views and clicks. The constructor finds each view by resource
 * id in `source`, casts it to the field's type and stores it on the target. Three views get a
 * click listener, and each one forwards to the target's single `onClick(View)`. Their views are
 * also kept in private fields so that `unbind` can detach the listeners after clearing the
 * target's fields. `unbind` works once: it sets `target` to null, so a second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FriendDetailBinder<T extends FriendDetailActivity> implements Unbinder {
  /**
   * The bound activity. A null value here is how `unbind` detects that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Held only so `unbind` can remove the listener it set on the back click area; the other two
   * `View` fields serve the same purpose for the menu area and the share button.
   */
  private View backClickView;

  private View menuClickView;

  private View shareView;

  public FriendDetailBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The description string passed to `findRequiredView` is used in the exception that
    // ButterKnife throws when the id is missing from `source`, so a layout without this view fails
    // here rather than later with a null field.
    View rlToolBarBackClickArea = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(rlToolBarBackClickArea, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    backClickView = rlToolBarBackClickArea;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs `onClick` once. All three listeners call the same method, so
    // the activity must tell the sources apart by `v`'s id.
    backClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    View rlToolBarMenuClickArea = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea' and method 'onClick'");
    target.rlToolBarMenuClickArea = finder.castView(rlToolBarMenuClickArea, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    menuClickView = rlToolBarMenuClickArea;
    menuClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The header image is cast to `RoundedImageView`; if the layout declares a different view
    // class under this id, the cast check throws during binding.
    target.ivUserHead = finder.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNickNameDetail = finder.findRequiredViewAsType(source, R.id.tvUserNickNameDetail, "field 'tvUserNickNameDetail'", TextView.class);
    target.tvUserPhoneDetail = finder.findRequiredViewAsType(source, R.id.tvUserPhoneDetail, "field 'tvUserPhoneDetail'", TextView.class);
    target.tvUserNameDetial = finder.findRequiredViewAsType(source, R.id.tvUserNameDetial, "field 'tvUserNameDetial'", TextView.class);
    target.root = finder.findRequiredViewAsType(source, R.id.activity_friend_detail, "field 'root'", LinearLayout.class);
    // `btnShare` is looked up only for its click and is never stored on the target, so the
    // activity has no field for it and reacts to it only through `onClick`.
    shareView = finder.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes `unbind` single-use: after the first call `target` is null and any later call throws
    // instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarMenuClickArea = null;
    target.ivUserHead = null;
    target.tvUserNickNameDetail = null;
    target.tvUserPhoneDetail = null;
    target.tvUserNameDetial = null;
    target.root = null;

    // Each listener is removed before its view reference is dropped, so no further clicks reach
    // `target.onClick` once `unbind` returns.
    backClickView.setOnClickListener(null);
    backClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
