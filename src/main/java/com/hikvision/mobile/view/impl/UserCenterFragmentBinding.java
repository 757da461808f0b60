/*
 * Binds the user-center fragment. It writes the edit button, head image, name and account texts,
 * the album, common-settings, about, help, friend and share rows with their arrows, the scroll
 * view, the album divider, and the logout and delete-user buttons from source into the fragment's
 * fields. Nine of these views send taps to the fragment's onClick(View). Each of the nine is also
 * kept here untyped, so unbind() can detach its listener after the fragment's fields are cleared.
 * The constructor must run before the fields are read, and unbind() may run once; a second call
 * throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.ZoomScrollView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 用户中心Fragment Binding
 */
public final class UserCenterFragmentBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Null only after unbind(); a repeated unbind() detects this and throws.
   */
  protected T target;

  /**
   * Held for unbind(); each of these nine refers to the same view as one of the fragment's button
   * or row fields.
   */
  private View btnUserEditView;

  private View myAlbumClickView;

  private View commonSetClickView;

  private View aboutClickView;

  private View helpClickView;

  private View logoutView;

  private View friendClickView;

  private View shareClickView;

  private View deleteUserView;

  /**
   * Each required lookup throws IllegalStateException if the id is absent, and castView throws if
   * the view is not of the stated class, so the layout has to provide every id below.
   */
  public UserCenterFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Looked up once as a View so the same object can be cast into the ImageButton field and also
    // carry the listener.
    View btnUserEditView = finder.findRequiredView(source, R.id.btnUserEdit, "field 'btnUserEdit' and method 'onClick'");
    target.btnUserEdit = finder.castView(btnUserEditView, R.id.btnUserEdit, "field 'btnUserEdit'", ImageButton.class);
    this.btnUserEditView = btnUserEditView;
    // Every handler in this constructor calls target.onClick with the tapped view, so that method
    // must branch on the view; DebouncingOnClickListener drops rapid repeat taps.
    this.btnUserEditView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    target.ivUserHead = finder.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    // The field tvUserName is filled from the view whose id is tvUserNickNameDetail. The
    // description string uses the field name, so an error message names tvUserName.
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserNickNameDetail, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = finder.findRequiredViewAsType(source, R.id.tvUserAccount, "field 'tvUserAccount'", TextView.class);
    target.ivAlbumRightArrow = finder.findRequiredViewAsType(source, R.id.ivAlbumRightArrow, "field 'ivAlbumRightArrow'", ImageView.class);
    View myAlbumClickView = finder.findRequiredView(source, R.id.rlMyAlbum, "field 'rlMyAlbum' and method 'onClick'");
    target.rlMyAlbum = finder.castView(myAlbumClickView, R.id.rlMyAlbum, "field 'rlMyAlbum'", RelativeLayout.class);
    this.myAlbumClickView = myAlbumClickView;
    this.myAlbumClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    target.ivSetRightArrow = finder.findRequiredViewAsType(source, R.id.ivSetRightArrow, "field 'ivSetRightArrow'", ImageView.class);
    View commonSetClickView = finder.findRequiredView(source, R.id.rlCommonSet, "field 'rlCommonSet' and method 'onClick'");
    target.rlCommonSet = finder.castView(commonSetClickView, R.id.rlCommonSet, "field 'rlCommonSet'", RelativeLayout.class);
    this.commonSetClickView = commonSetClickView;
    this.commonSetClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    target.ivAboutRightArrow = finder.findRequiredViewAsType(source, R.id.ivAboutRightArrow, "field 'ivAboutRightArrow'", ImageView.class);
    View aboutClickView = finder.findRequiredView(source, R.id.rlAbout, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(aboutClickView, R.id.rlAbout, "field 'rlAbout'", RelativeLayout.class);
    this.aboutClickView = aboutClickView;
    this.aboutClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    target.ivHelpRightArrow = finder.findRequiredViewAsType(source, R.id.ivHelpRightArrow, "field 'ivHelpRightArrow'", ImageView.class);
    View helpClickView = finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp' and method 'onClick'");
    target.rlHelp = finder.castView(helpClickView, R.id.rlHelp, "field 'rlHelp'", RelativeLayout.class);
    this.helpClickView = helpClickView;
    this.helpClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    // Logout follows the same single-lookup pattern: one View is cast into the Button field and
    // kept here for its listener.
    View logoutView = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = finder.castView(logoutView, R.id.btnLogout, "field 'btnLogout'", Button.class);
    this.logoutView = logoutView;
    this.logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    // The scroll view takes no listener; it is only stored on the fragment.
    target.scrvUserCenter = finder.findRequiredViewAsType(source, R.id.scrvUserCenter, "field 'scrvUserCenter'", ZoomScrollView.class);
    View friendClickView = finder.findRequiredView(source, R.id.rlFriend, "field 'rlFriend' and method 'onClick'");
    target.rlFriend = finder.castView(friendClickView, R.id.rlFriend, "field 'rlFriend'", RelativeLayout.class);
    this.friendClickView = friendClickView;
    this.friendClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    View shareClickView = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(shareClickView, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    this.shareClickView = shareClickView;
    this.shareClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    // Fetched without a type argument or cast, so the field receives the view as a plain View.
    target.vAlbumDivider =  finder.findRequiredView(source, R.id.vAlbumDivider, "field 'vAlbumDivider'");

    // Delete-user is wired like logout. Adding another clickable row means a field, a lookup with
    // a listener here, and matching lines in unbind().
    View deleteUserView = finder.findRequiredView(source, R.id.btnDeleteUser, "field 'btnDeleteUser' and method 'onClick'");
    target.btnDeleteUser = finder.castView(deleteUserView, R.id.btnDeleteUser, "field 'btnDeleteUser'", Button.class);
    this.deleteUserView = deleteUserView;
    this.deleteUserView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing on a null target keeps a second call from dereferencing the nine click-view
    // references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's fields are cleared first; the binding's own references, not the fragment's,
    // are then used to detach the listeners.
    target.btnUserEdit = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.ivAlbumRightArrow = null;
    target.rlMyAlbum = null;
    target.ivSetRightArrow = null;
    target.rlCommonSet = null;
    target.ivAboutRightArrow = null;
    target.rlAbout = null;
    target.ivHelpRightArrow = null;
    target.rlHelp = null;
    target.btnLogout = null;
    target.scrvUserCenter = null;
    target.rlFriend = null;
    target.rlShare = null;
    target.vAlbumDivider = null;
    target.btnDeleteUser = null;

    // Each removed listener held the fragment through its captured target, so detaching it stops a
    // still-living view from keeping the fragment reachable.
    btnUserEditView.setOnClickListener(null);
    btnUserEditView = null;
    myAlbumClickView.setOnClickListener(null);
    myAlbumClickView = null;
    commonSetClickView.setOnClickListener(null);
    commonSetClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    friendClickView.setOnClickListener(null);
    friendClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    deleteUserView.setOnClickListener(null);
    deleteUserView = null;

    // Cleared last so the guard at the top rejects any repeated unbind().
    this.target = null;
  }
}
