/*
 * Binds a WorkOrderFragmentImpl that has two parallel sets of views, one with NotProcess in their
 * ids and one with AlreadyProcess. Each set holds a TextView, an ImageView, a RelativeLayout
 * container, a PullToRefreshPinnedSectionListView and a LinearLayout. The constructor fills
 * thirteen target fields from source and then makes the two option rows forward debounced taps to
 * target.onClick. unbind nulls the fields, removes both listeners and clears the target; a second
 * call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class WorkOrderFragmentImplBinding<T extends WorkOrderFragmentImpl>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  /**
   * The two option rows are click-only, so these fields exist just to let unbind detach their
   * listeners.
   */
  private View rlAlreadyProcessOptionView;
  private View rlNotProcessOptionView;

  public WorkOrderFragmentImplBinding(final T target, butterknife.internal.Finder finder,
                                      Object source) {
    this.target = target;

    View view;
    // ivCustomToolBarBack is bound here without a listener, so this binding sends no taps on it to
    // onClick.
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack,
        "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
        "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvNotProcess = finder.findRequiredViewAsType(source, R.id.tvNotProcess,
        "field 'tvNotProcess'", TextView.class);
    target.ivNotProcessLine = finder.findRequiredViewAsType(source, R.id.ivNotProcessLine,
        "field 'ivNotProcessLine'", ImageView.class);
    target.tvAlreadyProcess = finder
        .findRequiredViewAsType(source, R.id.tvAlreadyProcess, "field 'tvAlreadyProcess'",
            TextView.class);
    target.ivAlreadyProcessLine = finder.findRequiredViewAsType(source, R.id.ivAlreadyProcessLine,
        "field 'ivAlreadyProcessLine'",
        ImageView.class);
    target.rlNotProcessList = finder.findRequiredViewAsType(source, R.id.rlNotProcessList,
        "field 'rlNotProcessList'", RelativeLayout.class);
    // The list type is a custom pull-to-refresh subclass; if the layout declares a different class
    // under prlvNotProcess, the cast fails with the quoted field name.
    target.prlvNotProcess = finder.findRequiredViewAsType(source, R.id.prlvNotProcess,
        "field 'prlvNotProcess'", PullToRefreshPinnedSectionListView.class);
    target.llNoDataNotProcess = finder
        .findRequiredViewAsType(source, R.id.llNoDataNotProcess, "field 'llNoDataNotProcess'",
            LinearLayout.class);
    target.rlAlreadyProcessList = finder.findRequiredViewAsType(source, R.id.rlAlreadyProcessList,
        "field 'rlAlreadyProcessList'",
        RelativeLayout.class);
    target.prlvAlreadyProcess = finder.findRequiredViewAsType(source, R.id.prlvAlreadyProcess,
        "field 'prlvAlreadyProcess'",
        PullToRefreshPinnedSectionListView.class);
    target.llNoDataAlreadyProcess = finder.findRequiredViewAsType(source,
        R.id.llNoDataAlreadyProcess, "field 'llNoDataAlreadyProcess'", LinearLayout.class);
    // Both option listeners call the same onClick with the tapped view, so the two rows are told
    // apart only through that argument.
    view = finder.findRequiredView(source, R.id.rlNotProcessOption, "method 'onClick'");
    rlNotProcessOptionView = view;
    rlNotProcessOptionView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ButterKnife's debounce is shared by all of its debouncing listeners, so a tap on the other
    // option before the main thread re-enables clicks is dropped as well.
    view = finder.findRequiredView(source, R.id.rlAlreadyProcessOption, "method 'onClick'");
    rlAlreadyProcessOptionView = view;
    rlAlreadyProcessOptionView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind must follow a completed constructor, since the two option view fields are
    // dereferenced below without null checks.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvNotProcess = null;
    target.ivNotProcessLine = null;
    target.tvAlreadyProcess = null;
    target.ivAlreadyProcessLine = null;
    target.rlNotProcessList = null;
    target.prlvNotProcess = null;
    target.llNoDataNotProcess = null;
    target.rlAlreadyProcessList = null;
    target.prlvAlreadyProcess = null;
    target.llNoDataAlreadyProcess = null;

    rlAlreadyProcessOptionView.setOnClickListener(null);
    rlAlreadyProcessOptionView = null;
    rlNotProcessOptionView.setOnClickListener(null);
    rlNotProcessOptionView = null;

    this.target = null;
  }
}
