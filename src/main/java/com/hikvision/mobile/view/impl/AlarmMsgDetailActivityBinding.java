/*
 * Binds the alarm message detail screen's views to an AlarmMsgDetailActivity. The constructor
 * fills twelve target fields from source. It attaches debouncing listeners to three of them, the
 * back area, the portrait video button and the message menu, and each listener forwards to
 * target.onClick. unbind nulls the fields, detaches the three listeners through the private view
 * references and clears the target, throwing if it was already cleared.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class AlarmMsgDetailActivityBinding<T extends AlarmMsgDetailActivity>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  /**
   * References to the three clickable views, needed only by unbind to remove their listeners.
   */
  private View msgMenuView;
  private View btnMsgVideoPortraitView;
  private View backClickAreaView;

  public AlarmMsgDetailActivityBinding(final T target, butterknife.internal.Finder finder,
                                       Object source) {
    this.target = target;

    View view;
    // ivBack is a field only; of the back views, only backClickArea gets a listener.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'",
        ImageView.class);
    view = finder.findRequiredView(source, R.id.backClickArea,
        "field 'backClickArea' and method 'onClick'");
    target.backClickArea = finder
        .castView(view, R.id.backClickArea, "field 'backClickArea'", LinearLayout.class);
    backClickAreaView = view;
    backClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The split and concatenated string yields the same description as a single literal; it only
    // matters for error messages.
    target.ivAlarmPicPortrait = finder.findRequiredViewAsType(source, R.id.ivAlarmPicPortrait,
        "field " + "'ivAlarmPicPortrait'", ImageView.class);
    target.tvTimePortrait = finder.findRequiredViewAsType(source, R.id.tvTimePortrait,
        "field 'tvTimePortrait'", TextView.class);
    target.tvAlarmTypeNamePortrait = finder.findRequiredViewAsType(source,
        R.id.tvAlarmTypeNamePortrait, "field " + "'tvAlarmTypeNamePortrait'", TextView.class);
    target.tvDeviceNamePortrait = finder.findRequiredViewAsType(source, R.id.tvDeviceNamePortrait,
        "field " + "'tvDeviceNamePortrait'", TextView.class);
    view = finder.findRequiredView(source, R.id.btnMsgVideoPortrait,
        "field 'btnMsgVideoPortrait' and method " + "'onClick'");
    target.btnMsgVideoPortrait = finder
        .castView(view, R.id.btnMsgVideoPortrait, "field 'btnMsgVideoPortrait'", Button.class);
    btnMsgVideoPortraitView = view;
    btnMsgVideoPortraitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llPortrait = finder.findRequiredViewAsType(source, R.id.llPortrait,
        "field 'llPortrait'", LinearLayout.class);
    // The id msgMenu is stored in the field llMsgMenu, and the description names the field rather
    // than the id, so a missing-view error mentions llMsgMenu.
    view = finder.findRequiredView(source, R.id.msgMenu, "field 'llMsgMenu' and method 'onClick'");
    target.llMsgMenu = finder.castView(view, R.id.msgMenu, "field 'llMsgMenu'",
        LinearLayout.class);
    msgMenuView = view;
    msgMenuView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ivMenu, ivPicLandscape and rlLandscape are lookups without listeners; each must exist in the
    // layout, or construction stops here with the listeners above already set.
    target.ivMenu = finder.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'",
        ImageView.class);
    target.ivPicLandscape = finder.findRequiredViewAsType(source, R.id.ivPicLandscape,
        "field 'ivPicLandscape'", ImageView.class);
    target.rlLandscape = finder.findRequiredViewAsType(source, R.id.rlLandscape,
        "field 'rlLandscape'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.backClickArea = null;
    target.ivAlarmPicPortrait = null;
    target.tvTimePortrait = null;
    target.tvAlarmTypeNamePortrait = null;
    target.tvDeviceNamePortrait = null;
    target.btnMsgVideoPortrait = null;
    target.llPortrait = null;
    target.llMsgMenu = null;
    target.ivMenu = null;
    target.ivPicLandscape = null;
    target.rlLandscape = null;

    // Listeners are removed in an order unrelated to binding, which works because each view is
    // detached on its own, but every reference must be non-null, which holds only after a complete
    // constructor.
    msgMenuView.setOnClickListener(null);
    msgMenuView = null;
    btnMsgVideoPortraitView.setOnClickListener(null);
    btnMsgVideoPortraitView = null;
    backClickAreaView.setOnClickListener(null);
    backClickAreaView = null;

    this.target = null;
  }
}
