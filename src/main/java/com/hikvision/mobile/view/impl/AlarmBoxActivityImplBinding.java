/*
 * Binds the alarm box screen's views to an AlarmBoxActivityImpl. The constructor resolves each id
 * in source and assigns thirteen views to target fields. It attaches a debouncing listener to six
 * of them, and each listener forwards the tap to the same target.onClick. The six clickable views
 * are also kept in private fields, so unbind can clear the target's fields, detach each listener
 * and then drop the target; a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

public final class AlarmBoxActivityImplBinding<T extends AlarmBoxActivityImpl>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  /**
   * Each of these views is both a target field and a click source; holding it here lets unbind
   * detach the listener after the target field is already null.
   */
  private View rlToolBarMenuClickAreaView;
  private View ivAlarmOutView;
  private View ivAlarmSleepView;
  private View ivAlarmHomeView;
  private View llCancelAlarmView;
  private View ivCustomToolBarBackView;

  public AlarmBoxActivityImplBinding(final T target, butterknife.internal.Finder finder,
                                     Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; castView then checks the type, and
    // the description string is what appears in either error message.
    view = finder.findRequiredView(source, R.id.ivCustomToolBarBack,
        "field 'ivCustomToolBarBack' and method " + "'onClick'");
    target.ivCustomToolBarBack = finder.castView(view, R.id.ivCustomToolBarBack, "field "
        + "'ivCustomToolBarBack'", ImageView.class);
    ivCustomToolBarBackView = view;
    // All six listeners call the same target.onClick with the tapped view, so the activity tells
    // these views apart only through that argument.
    ivCustomToolBarBackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
        "field 'ivCustomToolBarMenu'", ImageView.class);
    // llCustomToolBar is typed as a RelativeLayout here; the layout's view with this id must be of
    // that type, or the cast fails when the screen binds.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.llCustomToolBar,
        "field 'llCustomToolBar'", RelativeLayout.class);
    target.lvDetectorList = finder.findRequiredViewAsType(source, R.id.lvDetectorList,
        "field 'lvDetectorList'", PinnedHeaderListView.class);
    view = finder.findRequiredView(source, R.id.ivAlarmOut,
        "field 'ivAlarmOut' and method 'onClick'");
    target.ivAlarmOut = finder.castView(view, R.id.ivAlarmOut, "field 'ivAlarmOut'",
        ImageView.class);
    ivAlarmOutView = view;
    ivAlarmOutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAlarmHome,
        "field 'ivAlarmHome' and method 'onClick'");
    target.ivAlarmHome = finder.castView(view, R.id.ivAlarmHome, "field 'ivAlarmHome'",
        ImageView.class);
    ivAlarmHomeView = view;
    ivAlarmHomeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAlarmSleep,
        "field 'ivAlarmSleep' and method 'onClick'");
    target.ivAlarmSleep = finder
        .castView(view, R.id.ivAlarmSleep, "field 'ivAlarmSleep'", ImageView.class);
    ivAlarmSleepView = view;
    ivAlarmSleepView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back click area is bound as a field only; this class sets no listener on it, while the
    // back icon ivCustomToolBarBack does get one.
    target.rlToolBarBackClickArea = finder
        .findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
            "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea,
        "field 'rlToolBarMenuClickArea' and " + "method 'onClick'");
    target.rlToolBarMenuClickArea = finder
        .castView(view, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'",
            RelativeLayout.class);
    rlToolBarMenuClickAreaView = view;
    rlToolBarMenuClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.llCancelAlarm,
        "field 'llCancelAlarm' and method 'onClick'");
    target.llCancelAlarm = finder
        .castView(view, R.id.llCancelAlarm, "field 'llCancelAlarm'", LinearLayout.class);
    llCancelAlarmView = view;
    llCancelAlarmView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rlToolBarSpecialClickArea and rlNoDetectors are plain lookups with no listener; a failure on
    // either aborts the constructor after the click listeners above are already attached.
    target.rlToolBarSpecialClickArea = finder.findRequiredViewAsType(source,
        R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.rlNoDetectors = finder
        .findRequiredViewAsType(source, R.id.rlNoDetectors, "field 'rlNoDetectors'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the null check and the clearing below act on one
    // reference; null means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.llCustomToolBar = null;
    target.lvDetectorList = null;
    target.ivAlarmOut = null;
    target.ivAlarmHome = null;
    target.ivAlarmSleep = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.llCancelAlarm = null;
    target.rlToolBarSpecialClickArea = null;
    target.rlNoDetectors = null;

    // Removing each listener breaks the link from the still-live view to the anonymous listener,
    // which captures the target; the view fields are nulled only afterwards because this step
    // needs them.
    rlToolBarMenuClickAreaView.setOnClickListener(null);
    rlToolBarMenuClickAreaView = null;
    ivAlarmOutView.setOnClickListener(null);
    ivAlarmOutView = null;
    ivAlarmSleepView.setOnClickListener(null);
    ivAlarmSleepView = null;
    ivAlarmHomeView.setOnClickListener(null);
    ivAlarmHomeView = null;
    llCancelAlarmView.setOnClickListener(null);
    llCancelAlarmView = null;
    ivCustomToolBarBackView.setOnClickListener(null);
    ivCustomToolBarBackView = null;

    this.target = null;
  }
}
