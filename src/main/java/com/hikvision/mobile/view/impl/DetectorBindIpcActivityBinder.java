/*
 * Binds a screen that shows a detector, an IPC cover and a RecyclerView of bindable items to the
 * activity's fields. Clicks on btnBind are routed to the activity's onClick. Each lookup in the
 * constructor throws if its id is missing or its view has the wrong type. Fields assigned before a
 * failing lookup stay set. unbind clears every field, detaches the button's listener through
 * bindButtonView, and nulls target so that a later unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DetectorBindIpcActivityBinder<T extends DetectorBindIpcActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately from target.btnBind so that unbind can still detach the listener after that
   * field has been nulled.
   */
  private View bindButtonView;

  /**
   * target is final because the anonymous listener captures it. The listener calls the activity
   * directly, not through this.target, so it holds the activity until unbind removes it.
   */
  public DetectorBindIpcActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivDetectorCover = finder.findRequiredViewAsType(source, R.id.ivDetectorCover, "field 'ivDetectorCover'", ImageView.class);
    target.tvDetectorSerial = finder.findRequiredViewAsType(source, R.id.tvDetectorSerial, "field 'tvDetectorSerial'", TextView.class);
    target.ivLink = finder.findRequiredViewAsType(source, R.id.ivLink, "field 'ivLink'", ImageView.class);
    target.ivIpcCover = finder.findRequiredViewAsType(source, R.id.ivIpcCover, "field 'ivIpcCover'", ImageView.class);
    target.recBindableList = finder.findRequiredViewAsType(source, R.id.recBindableList, "field 'recBindableList'", RecyclerView.class);
    View view;
    // btnBind is the only view on this screen that gets a listener. All other views are only
    // stored.
    view = finder.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'onClick'");
    target.btnBind = finder.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cast is against LinearLayout, so the view at R.id.rlDetectorTitle must be a LinearLayout
    // or a subclass. The detector settings binder expects a RelativeLayout at the same id.
    target.rlDetectorTitle = finder.findRequiredViewAsType(source, R.id.rlDetectorTitle, "field 'rlDetectorTitle'", LinearLayout.class);
    target.llIpcCoverText = finder.findRequiredViewAsType(source, R.id.llIpcCoverText, "field 'llIpcCoverText'", LinearLayout.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.tvBindableTip = finder.findRequiredViewAsType(source, R.id.tvBindableTip, "field 'tvBindableTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivDetectorCover = null;
    target.tvDetectorSerial = null;
    target.ivLink = null;
    target.ivIpcCover = null;
    target.recBindableList = null;
    target.btnBind = null;
    target.rlDetectorTitle = null;
    target.llIpcCoverText = null;
    target.tvCameraName = null;
    target.tvBindableTip = null;

    // Detaching the listener releases the activity reference captured in the listener.
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;

    this.target = null;
  }
}
