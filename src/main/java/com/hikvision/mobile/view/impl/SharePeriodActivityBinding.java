/*
 * Looks up the views of the share-period screen in a given source, writes them into the target
 * activity's fields, and sends taps to the activity's single onClick(View). The tapped areas are
 * remove-period, add-period, the seven weekdays and the toolbar back area. The constructor does
 * every lookup and wires every listener in one pass, so the activity's fields are usable as soon
 * as it returns. unbind() reverses this by nulling those fields, detaching the listeners and
 * dropping the target. Construction must come first, and unbind() may run only once per instance,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.SharePeriodView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 设备分享页面,时间段管理页面Binding
 */
public final class SharePeriodActivityBinding<T extends SharePeriodActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is null only after unbind(), which uses that as
   * its already-cleared marker.
   */
  protected T target;

  /**
   * These click-area references are held so unbind() can detach their listeners. Apart from the
   * remove-period area, whose same View is also stored in llRemovePeriodClickArea, the activity
   * gets no field for them.
   */
  private View removePeriodClickView;

  private View addPeriodClickView;

  private View monClickView;

  private View tuesClickView;

  private View wedClickView;

  private View thurClickView;

  private View fridayClickView;

  private View satClickView;

  private View sunClickView;

  private View toolBarBackClickView;

  /**
   * Each required lookup throws IllegalStateException if source has no view with that id, and the
   * quoted description appears in the message. A layout missing any of these ids therefore fails
   * here rather than leaving a null field. findRequiredViewAsType also fails when the view is not
   * of the given class.
   */
  public SharePeriodActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivMon = finder.findRequiredViewAsType(source, R.id.ivMon, "field 'ivMon'", ImageView.class);
    target.ivTues = finder.findRequiredViewAsType(source, R.id.ivTues, "field 'ivTues'", ImageView.class);
    target.ivWed = finder.findRequiredViewAsType(source, R.id.ivWed, "field 'ivWed'", ImageView.class);
    target.ivThur = finder.findRequiredViewAsType(source, R.id.ivThur, "field 'ivThur'", ImageView.class);
    target.ivFriday = finder.findRequiredViewAsType(source, R.id.ivFriday, "field 'ivFriday'", ImageView.class);
    target.ivSat = finder.findRequiredViewAsType(source, R.id.ivSat, "field 'ivSat'", ImageView.class);
    target.ivSun = finder.findRequiredViewAsType(source, R.id.ivSun, "field 'ivSun'", ImageView.class);
    target.periodOne = finder.findRequiredViewAsType(source, R.id.periodOne, "field 'periodOne'", SharePeriodView.class);
    target.periodTwo = finder.findRequiredViewAsType(source, R.id.periodTwo, "field 'periodTwo'", SharePeriodView.class);
    target.periodThree =
        finder.findRequiredViewAsType(source, R.id.periodThree, "field 'periodThree'", SharePeriodView.class);
    target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvCustomToolBarTitle =
        finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The remove-period area is needed both as a LinearLayout field and as a click source. It is
    // looked up once as a plain View, cast for the field, and kept untyped for the listener.
    View llRemovePeriodClickAreaView =
        finder.findRequiredView(source, R.id.llRemovePeriodClickArea, "field 'llRemovePeriodClickArea' and method 'onClick'");
    target.llRemovePeriodClickArea = finder.castView(llRemovePeriodClickAreaView, R.id.llRemovePeriodClickArea, "field 'llRemovePeriodClickArea'", LinearLayout.class);
    removePeriodClickView = llRemovePeriodClickAreaView;
    // DebouncingOnClickListener drops rapid repeat taps. Every handler here forwards to the same
    // target.onClick, which must tell the areas apart by the view passed in.
    removePeriodClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    addPeriodClickView = finder.findRequiredView(source, R.id.llAddPeriodClickArea, "method 'onClick'");
    addPeriodClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    // The seven weekday areas are wired identically, Monday through Sunday. Adding a day or an
    // area needs a field, a lookup with a listener here, and a matching release in unbind().
    monClickView = finder.findRequiredView(source, R.id.rlMonClickArea, "method 'onClick'");
    monClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    tuesClickView = finder.findRequiredView(source, R.id.rlTuesClickArea, "method 'onClick'");
    tuesClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    wedClickView = finder.findRequiredView(source, R.id.rlWedClickArea, "method 'onClick'");
    wedClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    thurClickView = finder.findRequiredView(source, R.id.rlThurClickArea, "method 'onClick'");
    thurClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    fridayClickView = finder.findRequiredView(source, R.id.rlFridayClickArea, "method 'onClick'");
    fridayClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    satClickView = finder.findRequiredView(source, R.id.rlSatClickArea, "method 'onClick'");
    satClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    sunClickView = finder.findRequiredView(source, R.id.rlSunClickArea, "method 'onClick'");
    sunClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    toolBarBackClickView = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    toolBarBackClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, so a repeated call throws instead of touching
    // views a second time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulled so the activity no longer references views of this layout; code that reads these
    // fields after unbind() sees null.
    target.ivMon = null;
    target.ivTues = null;
    target.ivWed = null;
    target.ivThur = null;
    target.ivFriday = null;
    target.ivSat = null;
    target.ivSun = null;
    target.periodOne = null;
    target.periodTwo = null;
    target.periodThree = null;
    target.root = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.llRemovePeriodClickArea = null;

    // Each anonymous listener captured target, so removing it breaks the path from a still-living
    // view back to the activity; the view reference is dropped afterwards.
    removePeriodClickView.setOnClickListener(null);
    removePeriodClickView = null;
    addPeriodClickView.setOnClickListener(null);
    addPeriodClickView = null;
    monClickView.setOnClickListener(null);
    monClickView = null;
    tuesClickView.setOnClickListener(null);
    tuesClickView = null;
    wedClickView.setOnClickListener(null);
    wedClickView = null;
    thurClickView.setOnClickListener(null);
    thurClickView = null;
    fridayClickView.setOnClickListener(null);
    fridayClickView = null;
    satClickView.setOnClickListener(null);
    satClickView = null;
    sunClickView.setOnClickListener(null);
    sunClickView = null;
    toolBarBackClickView.setOnClickListener(null);
    toolBarBackClickView = null;

    // Cleared last so that a repeated unbind() hits the guard above.
    this.target = null;
  }
}
