/*
 * Connects the add-friend result screen's views to an AddFriendResultActivity. The constructor
 * looks up each view in source by resource id and stores five of them straight into the target's
 * fields. It also routes taps on the toolbar back area and the add-friend button to the target's
 * single onClick. unbind reverses both steps and expects the constructor to have completed; a
 * second call throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 类描述：添加好友结果界面-布局管理器
 */
public final class AddFriendResultActivityBinding<T extends AddFriendResultActivity>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the target has no field for either of these
   * two views.
   */
  private View rlToolBarBackClickAreaView;
  private View btnAddFriendView;

  public AddFriendResultActivityBinding(final T target, butterknife.internal.Finder finder,
                                        Object source) {
    this.target = target;

    View view;
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder
        .findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
            "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivUserHead = finder
        .findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'",
            RoundedImageView.class);
    // The field tvUserName receives the view whose id is tvUserNickNameDetail; the quoted
    // description names the field, so a missing-view error points at tvUserName.
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserNickNameDetail,
        "field 'tvUserName'", TextView.class);
    target.tvUserPhoneDetail = finder.findRequiredViewAsType(source, R.id.tvUserPhoneDetail,
        "field 'tvUserPhoneDetail'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView = view;
    // Debouncing listener: ButterKnife drops further clicks until the main thread has run once
    // after a click, so a fast double tap reaches onClick only once.
    rlToolBarBackClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAddFriend, "method 'onClick'");
    btnAddFriendView = view;
    btnAddFriendView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserPhoneDetail = null;

    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    btnAddFriendView.setOnClickListener(null);
    btnAddFriendView = null;

    this.target = null;
  }
}
