/*
 * Binds the live-player activity's toolbar, fullscreen toggles, player container and expiry text
 * onto the target. Clicks from the back button, the center play button and the `player_ui` view
 * are forwarded to the target's single `onClick(View)`. The three clickable views are kept
 * privately so that `unbind` can remove their listeners. `unbind` can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

public final class LiveEzopenBinder<T extends LiveEzopenActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View centerPlayView;

  /**
   * The `player_ui` view is bound for clicks only; this private field is its sole reference.
   */
  private View playerUiView;

  public LiveEzopenBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", MarqueeTextView.class);
    target.rlToolBar = finder.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    // Both fullscreen toggles, this one and `ctbBackFull`, are `CheckTextButton`s stored without
    // listeners here.
    target.ctbLiveFullscreen = finder.findRequiredViewAsType(source, R.id.ctbLiveFullscreen, "field 'ctbLiveFullscreen'", CheckTextButton.class);
    View ibToolBarBack = finder.findRequiredView(source, R.id.ibToolBarBack, "field 'ibToolBarBack' and method 'onClick'");
    target.ibToolBarBack = finder.castView(ibToolBarBack, R.id.ibToolBarBack, "field 'ibToolBarBack'", ImageButton.class);
    backView = ibToolBarBack;
    // The debounced forwarder prevents a quick double tap on back from invoking `onClick` twice.
    backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ctbBackFull = finder.findRequiredViewAsType(source, R.id.ctbBackFull, "field 'ctbBackFull'", CheckTextButton.class);
    target.rlEZPlayer = finder.findRequiredViewAsType(source, R.id.rlEZPlayer, "field 'rlEZPlayer'", RelativeLayout.class);
    View btnCenterPlay = finder.findRequiredView(source, R.id.btnCenterPlay, "field 'btnCenterPlay' and method 'onClick'");
    target.btnCenterPlay = finder.castView(btnCenterPlay, R.id.btnCenterPlay, "field 'btnCenterPlay'", ImageButton.class);
    centerPlayView = btnCenterPlay;
    // The center play button shares `onClick` with back and `player_ui`, so the activity must
    // branch on the view id.
    centerPlayView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvExpired = finder.findRequiredViewAsType(source, R.id.tvExpired, "field 'tvExpired'", TextView.class);
    // Only the click is bound for `player_ui`, so the target has no field for this view.
    playerUiView = finder.findRequiredView(source, R.id.player_ui, "method 'onClick'");
    playerUiView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The cleared `target` makes a second `unbind` throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolBarTitle = null;
    target.rlToolBar = null;
    target.ctbLiveFullscreen = null;
    target.ibToolBarBack = null;
    target.ctbBackFull = null;
    target.rlEZPlayer = null;
    target.btnCenterPlay = null;
    target.tvExpired = null;

    // All three listeners are detached before their references are dropped, so no taps reach the
    // activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    centerPlayView.setOnClickListener(null);
    centerPlayView = null;
    playerUiView.setOnClickListener(null);
    playerUiView = null;

    this.target = null;
  }
}
