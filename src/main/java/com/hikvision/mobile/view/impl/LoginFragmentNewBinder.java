/*
 * Binds the login fragment's input fields, validate-code controls, buttons, toolbar, account tabs
 * and decorations onto the target. Six views (get-code, login, forget, register, left tab and
 * right tab) get debounced listeners that all call the target's `onClick(View)`. Those six are
 * kept in private fields so that `unbind` can detach them after nulling the target's 20 fields.
 * `unbind` works once; a second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

public final class LoginFragmentNewBinder<T extends LoginFragmentImplNew> implements Unbinder {
  protected T target;

  /**
   * This field and the five below it exist only so `unbind` can remove the listeners that the
   * constructor sets.
   */
  private View validateCodeView;

  private View loginView;

  private View forgetView;

  private View registerView;

  private View leftLoginView;

  private View rightLoginView;

  public LoginFragmentNewBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The three inputs are the custom `InputEdit` type; a layout that declares another class under
    // these ids fails the cast at bind time.
    target.inputUserId = finder.findRequiredViewAsType(source, R.id.inputUserId, "field 'inputUserId'", InputEdit.class);
    target.inputPassword = finder.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", InputEdit.class);
    target.inputValidateCode = finder.findRequiredViewAsType(source, R.id.inputValidateCode, "field 'inputValidateCode'", InputEdit.class);
    // The get-code container and the text inside it are bound separately, and only the inner text
    // receives clicks.
    target.rlGetValidateCode = finder.findRequiredViewAsType(source, R.id.rlGetValidateCode, "field 'rlGetValidateCode'", RelativeLayout.class);
    View tvGetValidateCode = finder.findRequiredView(source, R.id.tvGetValidateCode, "field 'tvGetValidateCode' and method 'onClick'");
    target.tvGetValidateCode = finder.castView(tvGetValidateCode, R.id.tvGetValidateCode, "field 'tvGetValidateCode'", TextView.class);
    validateCodeView = tvGetValidateCode;
    // Every listener in this constructor forwards to the same `onClick`, so the fragment must
    // dispatch on `v`'s id. Debouncing keeps a quick double tap, for example on get-code or login,
    // from firing twice.
    validateCodeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    View btnLogin = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(btnLogin, R.id.btnLogin, "field 'btnLogin'", Button.class);
    loginView = btnLogin;
    loginView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    View tvForgetLogin = finder.findRequiredView(source, R.id.tvForgetLogin, "field 'tvForgetLogin' and method 'onClick'");
    target.tvForgetLogin = finder.castView(tvForgetLogin, R.id.tvForgetLogin, "field 'tvForgetLogin'", TextView.class);
    forgetView = tvForgetLogin;
    forgetView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    View tvRegisterLogin = finder.findRequiredView(source, R.id.tvRegisterLogin, "field 'tvRegisterLogin' and method 'onClick'");
    target.tvRegisterLogin = finder.castView(tvRegisterLogin, R.id.tvRegisterLogin, "field 'tvRegisterLogin'", TextView.class);
    registerView = tvRegisterLogin;
    registerView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The field name `llCustomToolBar` does not match the id `customTitleBar`. The lookup uses the
    // id, and the description names the field for error messages.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.customTitleBar, "field 'llCustomToolBar'", RelativeLayout.class);
    // The toolbar back and menu areas are stored only as fields; no clicks are bound to them here.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The left and right account tabs are both fields and click sources; each is found once and
    // then cast to `LinearLayout`.
    View left_login = finder.findRequiredView(source, R.id.left_login, "field 'left_login' and method 'onClick'");
    target.left_login = finder.castView(left_login, R.id.left_login, "field 'left_login'", LinearLayout.class);
    leftLoginView = left_login;
    leftLoginView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    View right_login = finder.findRequiredView(source, R.id.right_login, "field 'right_login' and method 'onClick'");
    target.right_login = finder.castView(right_login, R.id.right_login, "field 'right_login'", LinearLayout.class);
    rightLoginView = right_login;
    rightLoginView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account labels and the two triangle images are plain fields with no listeners. Their ids
    // differ in form from the field names.
    target.enterAccount = finder.findRequiredViewAsType(source, R.id.enterprise_account, "field 'enterAccount'", TextView.class);
    target.perAccount = finder.findRequiredViewAsType(source, R.id.personal_account, "field 'perAccount'", TextView.class);
    target.triangleLeft = finder.findRequiredViewAsType(source, R.id.triangle_left, "field 'triangleLeft'", ImageView.class);
    target.triangleRight = finder.findRequiredViewAsType(source, R.id.triangle_right, "field 'triangleRight'", ImageView.class);
    // `image` is stored as a plain `View` with no cast, so any view class under this id is
    // accepted.
    target.image = finder.findRequiredView(source, R.id.image, "field 'image'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` has already run; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputUserId = null;
    target.inputPassword = null;
    target.inputValidateCode = null;
    target.rlGetValidateCode = null;
    target.tvGetValidateCode = null;
    target.btnLogin = null;
    target.tvForgetLogin = null;
    target.tvRegisterLogin = null;
    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.llCustomToolBar = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.left_login = null;
    target.right_login = null;
    target.enterAccount = null;
    target.perAccount = null;
    target.triangleLeft = null;
    target.triangleRight = null;
    target.image = null;

    // The six listeners are detached before their references are dropped, so no click reaches
    // `onClick` after the fragment is unbound.
    validateCodeView.setOnClickListener(null);
    validateCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    leftLoginView.setOnClickListener(null);
    leftLoginView = null;
    rightLoginView.setOnClickListener(null);
    rightLoginView = null;

    this.target = null;
  }
}
