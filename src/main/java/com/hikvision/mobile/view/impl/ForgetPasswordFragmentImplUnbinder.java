/*
 * Looks up the forgotten-password fragment's user id input, send-code button and toolbar views,
 * and assigns them to the fragment. Only the send-code button gets a debounced listener. The
 * binder keeps the button so unbind can remove that listener after nulling the seven fragment
 * fields.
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

// Binds the views and click handler of ForgetPasswordFragmentImpl.
public final class ForgetPasswordFragmentImplUnbinder<T extends ForgetPasswordFragmentImpl> implements Unbinder {
  protected T target;

  private View viewBtnSendValidateCode;

  public ForgetPasswordFragmentImplUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inputUserId = finder.findRequiredViewAsType(source, R.id.inputUserId, "field 'inputUserId'", InputEdit.class);
    // The button is found once, cast to Button for the field, and kept in viewBtnSendValidateCode.
    view = finder.findRequiredView(source, R.id.btnSendValidateCode, "field 'btnSendValidateCode' and method 'onClick'");
    target.btnSendValidateCode = finder.castView(view, R.id.btnSendValidateCode, "field 'btnSendValidateCode'", Button.class);
    viewBtnSendValidateCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler calls onClick() with no argument, so the pressed view is not passed to the
        // fragment.
        target.onClick();
      }
    });
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The field llCustomToolBar is filled from id customTitleBar as a RelativeLayout, so the field
    // name and the id differ.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.customTitleBar, "field 'llCustomToolBar'", RelativeLayout.class);
    // The back and menu areas are only looked up; this binder attaches no listener to them.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputUserId = null;
    target.btnSendValidateCode = null;
    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.llCustomToolBar = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;

    viewBtnSendValidateCode.setOnClickListener(null);
    viewBtnSendValidateCode = null;

    this.target = null;
  }
}
