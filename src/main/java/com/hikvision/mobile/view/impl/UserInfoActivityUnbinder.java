/*
 * Wires the user info layout into a UserInfoActivity for ButterKnife. The constructor looks up
 * each required view by id and stores it in the target's field. It also hooks the password,
 * nickname, portrait and phone rows to target.OnCLick through debouncing listeners. unbind
 * reverses this: it nulls every field and listener and then the target, so it can run only once
 * per binding.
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

/**
 * Binds the user info screen's views into a UserInfoActivity; the password, portrait, nickname and
 * phone rows send their clicks to OnCLick.
 */
public final class UserInfoActivityUnbinder<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Raw views of the four clickable rows, kept only so unbind can remove their listeners.
   */
  private View rlModifyPasswordView;
  private View rlUserPortraitsView;
  private View rlNicknameView;
  private View rlPhoneNumberView;

  public UserInfoActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable row between its lookup and its listener setup.
    View view;
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.ll_custom_tool_bar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_back_click_area, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_back, "field 'ivCustomToolBarBack'", ImageView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_menu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.ivHeadRightArrow = finder.findRequiredViewAsType(source, R.id.ivHeadRightArrow, "field 'ivHeadRightArrow'", ImageView.class);
    target.ivNicknameRightArrow = finder.findRequiredViewAsType(source, R.id.ivNicknameRightArrow, "field 'ivNicknameRightArrow'", ImageView.class);
    target.ivModifyPasswordRightArrow = finder.findRequiredViewAsType(source, R.id.ivModifyPasswordRightArrow, "field 'ivModifyPasswordRightArrow'", ImageView.class);
    // Clickable rows use findRequiredView and castView separately because both the untyped view,
    // for the listener, and the typed field are needed. The description string goes into the error
    // raised when the id is missing.
    view = finder.findRequiredView(source, R.id.rlModifyPassword, "field 'rlModifyPassword' and method 'OnCLick'");
    target.rlModifyPassword = finder.castView(view, R.id.rlModifyPassword, "field 'rlModifyPassword'", RelativeLayout.class);
    rlModifyPasswordView = view;
    // ButterKnife's DebouncingOnClickListener passes only the first of rapid repeated taps to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // All four rows share OnCLick, which must tell them apart by view id.
        target.OnCLick(p0);
      }
    });
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlNickname, "field 'rlNickname' and method 'OnCLick'");
    target.rlNickname = finder.castView(view, R.id.rlNickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.ivUserHead = finder.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rlUserPortraits, "field 'rlUserPortraits' and method 'OnCLick'");
    target.rlUserPortraits = finder.castView(view, R.id.rlUserPortraits, "field 'rlUserPortraits'", RelativeLayout.class);
    rlUserPortraitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.tvUsername = finder.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // rlUserName is bound but gets no click listener, unlike the four rows above.
    target.rlUserName = finder.findRequiredViewAsType(source, R.id.rlUserName, "field 'rlUserName'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rlPhoneNumber, "field 'rlPhoneNumber' and method 'OnCLick'");
    target.rlPhoneNumber = finder.castView(view, R.id.rlPhoneNumber, "field 'rlPhoneNumber'", RelativeLayout.class);
    rlPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCustomToolBar = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarBack = null;
    target.ivCustomToolBarMenu = null;
    target.ivHeadRightArrow = null;
    target.ivNicknameRightArrow = null;
    target.ivModifyPasswordRightArrow = null;
    target.rlModifyPassword = null;
    target.tvNickname = null;
    target.tvPhoneNumber = null;
    target.rlNickname = null;
    target.ivUserHead = null;
    target.rlUserPortraits = null;
    target.tvUsername = null;
    target.rlUserName = null;
    target.rlPhoneNumber = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which refer to
    // target.
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlUserPortraitsView.setOnClickListener(null);
    rlUserPortraitsView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlPhoneNumberView.setOnClickListener(null);
    rlPhoneNumberView = null;

    // Cleared last, after every use of target above.
    this.target = null;
  }
}
