package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the friend detail screen's views into a FriendDetailActivity or a subclass of it. The
 * back, menu and share clicks all go to the target's onClick.
 */
public final class FriendDetailBinder<T extends FriendDetailActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  private View menuClickView;

  private View shareView;

  /**
   * target is final because each anonymous listener below captures it. All three listeners call
   * the same target.onClick, so that method has to tell them apart by the view it receives.
   */
  public FriendDetailBinder(final T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    // The description names both the field and onClick because this one view backs the field and
    // also carries the listener.
    View rlToolBarBackClickArea = finder.a(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    // The same view fetched above is passed back in, so the typed field and the listener sit on
    // one object.
    target.rlToolBarBackClickArea = finder.a(rlToolBarBackClickArea, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    backClickView = rlToolBarBackClickArea;
    backClickView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.a(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    View rlToolBarMenuClickArea = finder.a(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea' and method 'onClick'");
    target.rlToolBarMenuClickArea = finder.a(rlToolBarMenuClickArea, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    menuClickView = rlToolBarMenuClickArea;
    menuClickView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View v) {
        target.onClick(v);
      }
    });
    target.ivUserHead = finder.a(source, R.id.ivUserHead, "field 'ivUserHead'", RoundedImageView.class);
    target.tvUserNickNameDetail = finder.a(source, R.id.tvUserNickNameDetail, "field 'tvUserNickNameDetail'", TextView.class);
    target.tvUserPhoneDetail = finder.a(source, R.id.tvUserPhoneDetail, "field 'tvUserPhoneDetail'", TextView.class);
    target.tvUserNameDetial = finder.a(source, R.id.tvUserNameDetial, "field 'tvUserNameDetial'", TextView.class);
    // The layout id activity_friend_detail and the field name root differ, so renaming either side
    // means editing this line.
    target.root = finder.a(source, R.id.activity_friend_detail, "field 'root'", LinearLayout.class);
    // btnShare gets a listener but no field on the target. shareView is the only reference to it
    // kept here.
    shareView = finder.a(source, R.id.btnShare, "method 'onClick'");
    shareView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View v) {
        target.onClick(v);
      }
    });
  }
}
