/*
 * Binds ValidationFragmentImpl's views for ButterKnife. The constructor fills each field from its
 * id and routes taps on the next button and the get-code text to target.onClick. unbind nulls the
 * fields, detaches both listeners and clears target, and it throws if called again.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the views of ValidationFragmentImpl; btnNext and tvGetValidateCode both go to onClick.
 */
public final class ValidationFragmentImplUnbinder<T extends ValidationFragmentImpl> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes.
   */
  protected T target;

  /**
   * Clickable views kept so unbind can detach their listeners.
   */
  private View viewBtnNext;

  private View viewTvGetValidateCode;

  public ValidationFragmentImplUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inputValidateCode = finder.findRequiredViewAsType(source, R.id.inputValidateCode, "field 'inputValidateCode'", InputEdit.class);
    // The layout id is btnNext but the target field is btnNextStep; the quoted description names
    // the field and method reported if the view is missing.
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btnNext, "field 'btnNextStep'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick, which must branch on the view's id.
        target.onClick(p0);
      }
    });
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_back_click_area, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_back, "field 'ivCustomToolBarBack'", ImageView.class);
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.ll_custom_tool_bar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_menu_click_area, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // Field tvMobileNum is filled from id tvMobileNumber.
    target.tvMobileNum = finder.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNum'", TextView.class);
    target.tvTickSeconds = finder.findRequiredViewAsType(source, R.id.tvTickSeconds, "field 'tvTickSeconds'", TextView.class);
    view = finder.findRequiredView(source, R.id.tvGetValidateCode, "field 'tvGetValidateCode' and method 'onClick'");
    target.tvGetValidateCode = finder.castView(view, R.id.tvGetValidateCode, "field 'tvGetValidateCode'", TextView.class);
    viewTvGetValidateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind instead of nulling a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputValidateCode = null;
    target.btnNextStep = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarBack = null;
    target.llCustomToolBar = null;
    target.rlToolBarMenuClickArea = null;
    target.tvMobileNum = null;
    target.tvTickSeconds = null;
    target.tvGetValidateCode = null;

    // Clearing the listeners releases the anonymous listeners that keep target reachable from the
    // views.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvGetValidateCode.setOnClickListener(null);
    viewTvGetValidateCode = null;

    this.target = null;
  }
}
