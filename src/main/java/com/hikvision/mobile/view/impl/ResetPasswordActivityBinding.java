/*
 * Connects a ResetPasswordActivity to its inflated layout. The constructor looks up each required
 * view by resource id, casts it and stores it in the target's fields, and wires btnReset's clicks
 * to the target's OnCLick. The btnReset view is also kept in this object so unbind can later
 * detach its listener. unbind reverses the constructor: it nulls every field it set, then removes
 * the listener and drops the target, and it may run only once per instance.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link ResetPasswordActivity}; btnReset goes to OnCLick.
 */
public final class ResetPasswordActivityBinding<T extends ResetPasswordActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept separately from target.btnReset because unbind nulls the target's field first and still
   * needs this reference to remove the listener.
   */
  private View viewBtnReset;

  public ResetPasswordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view is not of the given class, so a layout change breaks binding here instead of leaving a
    // null field.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_back_clickarea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_menu_clickarea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_back, "field 'ivCustomToolBarBack'", ImageView.class);
    target.llValidatePassword = finder.findRequiredViewAsType(source, R.id.ll_validate_password, "field 'llValidatePassword'", LinearLayout.class);
    target.tvForgetTitle = finder.findRequiredViewAsType(source, R.id.tv_forget_title, "field 'tvForgetTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'OnCLick'");
    target.btnReset = finder.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    viewBtnReset = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps calling OnCLick until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.inputPasswordFirst = finder.findRequiredViewAsType(source, R.id.inputPasswordFirst, "field 'inputPasswordFirst'", InputEdit.class);
    target.inputPasswordConfirm = finder.findRequiredViewAsType(source, R.id.inputPasswordSecond, "field 'inputPasswordConfirm'", InputEdit.class);
    target.ivPwdLevel = finder.findRequiredViewAsType(source, R.id.iv_pwd_level, "field 'ivPwdLevel'", ImageView.class);
    target.ivPwdLevelIco = finder.findRequiredViewAsType(source, R.id.iv_pwd_level_ico, "field 'ivPwdLevelIco'", ImageView.class);
    target.tvPwdTip = finder.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tvPwdTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCustomToolBar = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarBack = null;
    target.llValidatePassword = null;
    target.tvForgetTitle = null;
    target.btnReset = null;
    target.inputPasswordFirst = null;
    target.inputPasswordConfirm = null;
    target.ivPwdLevel = null;
    target.ivPwdLevelIco = null;
    target.tvPwdTip = null;

    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;

    this.target = null;
  }
}
