/*
 * Looks up the sound mode screen's toolbar views and three selection icons and assigns them to the
 * activity. It also makes three rows clickable, and each row forwards the clicked view to the
 * activity's onClick through a debouncing listener. The binder itself holds target and the three
 * row views. unbind reverses both steps and can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of DeviceSoundModeSelectActivity.
public final class DeviceSoundModeSelectActivityUnbinder<T extends DeviceSoundModeSelectActivity> implements Unbinder {
  protected T target;

  private View viewRlSoundAlarm;

  private View viewRlSoundRemind;

  private View viewRlSoundMute;

  public DeviceSoundModeSelectActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    // The title is requested as MarqueeTextView, so the lookup throws if the layout places a plain
    // TextView under tvCustomToolBarTitle.
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", MarqueeTextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    // The three ivSelectSound* icons get no listener here; clicks come only from the rlSound* rows
    // below.
    target.ivSelectSoundAlarm = finder.findRequiredViewAsType(source, R.id.ivSelectSoundAlarm, "field 'ivSelectSoundAlarm'", ImageView.class);
    target.ivSelectSoundRemind = finder.findRequiredViewAsType(source, R.id.ivSelectSoundRemind, "field 'ivSelectSoundRemind'", ImageView.class);
    target.ivSelectSoundMute = finder.findRequiredViewAsType(source, R.id.ivSelectSoundMute, "field 'ivSelectSoundMute'", ImageView.class);
    // Click-only rows are not stored on the activity. The binder keeps them only so it can remove
    // their listeners later.
    view = finder.findRequiredView(source, R.id.rlSoundAlarm, "method 'onClick'");
    viewRlSoundAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSoundRemind, "method 'onClick'");
    viewRlSoundRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSoundMute, "method 'onClick'");
    viewRlSoundMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and checked first. Calling unbind twice therefore throws
    // IllegalStateException rather than failing on the nulled row fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarRight = null;
    target.ivSelectSoundAlarm = null;
    target.ivSelectSoundRemind = null;
    target.ivSelectSoundMute = null;

    // Listeners are cleared after the activity fields. Each row field is then nulled so the binder
    // holds no views.
    viewRlSoundAlarm.setOnClickListener(null);
    viewRlSoundAlarm = null;
    viewRlSoundRemind.setOnClickListener(null);
    viewRlSoundRemind = null;
    viewRlSoundMute.setOnClickListener(null);
    viewRlSoundMute = null;

    this.target = null;
  }
}
