/*
 * Binds the add-friend activity's views in the constructor. It fills three view fields on the
 * target and sends clicks on the back area and the add button to target.onClick through debouncing
 * listeners. unbind reverses this by clearing the fields and listeners, and can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 添加好友界面的视图绑定
 */
public final class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove the listeners set on them.
   */
  private View rlToolBarBackClickAreaView;
  private View btnAddFriendView;

  public AddFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, so the layout
    // must keep these ids and view types.
    target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView = view;
    // A debouncing listener ignores a repeated click until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnAddFriend, "method 'onClick'");
    btnAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNumber = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    btnAddFriendView.setOnClickListener(null);
    btnAddFriendView = null;

    this.target = null;
  }
}
