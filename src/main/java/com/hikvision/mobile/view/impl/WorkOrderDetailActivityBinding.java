/*
 * Binds the work order detail screen's views to a WorkOrderDetailActivity. The constructor fills
 * twenty-seven target fields from source. It then sets debouncing listeners on five views, and
 * every one of them forwards to target.onClick. One of these is btnDetailFinish, which is also a
 * field; the other four are held only in private fields. unbind nulls every target field, detaches
 * the five listeners in a different order from binding, and clears the target; a second call
 * throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class WorkOrderDetailActivityBinding<T extends WorkOrderDetailActivity>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  /**
   * The activity has no fields for the accept, refuse, back area or phone views, so these private
   * references are the binding's only handle for removing their listeners. btnDetailFinishView
   * duplicates target.btnDetailFinish, so it is still available after that field is nulled.
   */
  private View btnDetailAcceptView;
  private View btnDetailRefuseView;
  private View rlToolBarBackClickAreaView;
  private View btnDetailFinishView;
  private View llDetailPhoneView;

  public WorkOrderDetailActivityBinding(final T target, butterknife.internal.Finder finder,
                                        Object source) {
    this.target = target;

    View view;
    // Plain lookups come first; if any of these ids is missing, the constructor throws before a
    // single listener is attached.
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
        "field 'ivCustomToolBarMenu'", ImageView.class);
    target.ivDetailType = finder.findRequiredViewAsType(source, R.id.ivDetailType,
        "field 'ivDetailType'", ImageView.class);
    target.tvDetailTitle = finder.findRequiredViewAsType(source, R.id.tvDetailTitle,
        "field 'tvDetailTitle'", TextView.class);
    target.tvDetailCreateTime = finder.findRequiredViewAsType(source, R.id.tvDetailCreateTime,
        "field 'tvDetailCreateTime'", TextView.class);
    target.tvDetailName = finder.findRequiredViewAsType(source, R.id.tvDetailName,
        "field 'tvDetailName'", TextView.class);
    target.tvDetailPhone = finder.findRequiredViewAsType(source, R.id.tvDetailPhone,
        "field 'tvDetailPhone'", TextView.class);
    target.tvDetailNo = finder.findRequiredViewAsType(source, R.id.tvDetailNo,
        "field 'tvDetailNo'", TextView.class);
    target.tvDetailStatus = finder.findRequiredViewAsType(source, R.id.tvDetailStatus,
        "field 'tvDetailStatus'", TextView.class);
    target.tvDetailContent = finder
        .findRequiredViewAsType(source, R.id.tvDetailContent, "field 'tvDetailContent'",
            TextView.class);
    target.tvDetailAddress = finder.findRequiredViewAsType(source, R.id.tvDetailAddress,
        "field 'tvDetailAddress'", TextView.class);
    target.tvDetailEndTime = finder.findRequiredViewAsType(source, R.id.tvDetailEndTime,
        "field 'tvDetailEndTime'", TextView.class);
    target.tvDetailInputPerson = finder.findRequiredViewAsType(source, R.id.tvDetailInputPerson,
        "field 'tvDetailInputPerson'",
        TextView.class);
    // Several entries bind both a LinearLayout container and a TextView, for example
    // llDetailFinishTime and tvDetailFinishTime, as two separate fields of the target.
    target.llDetailFinishTime = finder.findRequiredViewAsType(source, R.id.llDetailFinishTime,
        "field 'llDetailFinishTime'",
        LinearLayout.class);
    target.tvDetailFinishTime = finder.findRequiredViewAsType(source, R.id.tvDetailFinishTime,
        "field 'tvDetailFinishTime'",
        TextView.class);
    target.tvDetailFinishDesc = finder
        .findRequiredViewAsType(source, R.id.tvDetailFinishDesc, "field 'tvDetailFinishDesc'",
            TextView.class);
    target.llDetailFinishDesc = finder
        .findRequiredViewAsType(source, R.id.llDetailFinishDesc, "field 'llDetailFinishDesc'",
            LinearLayout.class);
    target.tvDetailCheckPerson = finder
        .findRequiredViewAsType(source, R.id.tvDetailCheckPerson, "field 'tvDetailCheckPerson'",
            TextView.class);
    target.llDetailCheckPerson = finder
        .findRequiredViewAsType(source, R.id.llDetailCheckPerson, "field 'llDetailCheckPerson'",
            LinearLayout.class);
    target.tvDetailCheckResult = finder
        .findRequiredViewAsType(source, R.id.tvDetailCheckResult, "field 'tvDetailCheckResult'",
            TextView.class);
    target.llDetailCheckResult = finder
        .findRequiredViewAsType(source, R.id.llDetailCheckResult, "field 'llDetailCheckResult'",
            LinearLayout.class);
    target.llDetailLivePhoto = finder
        .findRequiredViewAsType(source, R.id.llDetailLivePhoto, "field 'llDetailLivePhoto'",
            LinearLayout.class);
    // gvDetailLivePhoto is cast to NoScrollGridView from the app's widget package; the lookup
    // fails if the view under this id is not that class or a subclass of it.
    target.gvDetailLivePhoto =
        finder.findRequiredViewAsType(source, R.id.gvDetailLivePhoto, "field 'gvDetailLivePhoto'",
            NoScrollGridView.class);
    target.ivDetailEmergency = finder
        .findRequiredViewAsType(source, R.id.ivDetailEmergency, "field 'ivDetailEmergency'",
            ImageView.class);
    target.llDetailProcess = finder
        .findRequiredViewAsType(source, R.id.llDetailProcess, "field 'llDetailProcess'",
            LinearLayout.class);
    target.llDetailProcessBtn = finder
        .findRequiredViewAsType(source, R.id.llDetailProcessBtn, "field 'llDetailProcessBtn'",
            LinearLayout.class);
    // btnDetailFinish is looked up once and then cast, so the target field and btnDetailFinishView
    // refer to the same view.
    view = finder.findRequiredView(source, R.id.btnDetailFinish,
        "field 'btnDetailFinish' and method 'onClick'");
    target.btnDetailFinish = finder.castView(view, R.id.btnDetailFinish, "field 'btnDetailFinish'",
        Button.class);
    btnDetailFinishView = view;
    // The anonymous listener captures target through the final parameter, which is why unbind must
    // detach it before the activity can be collected.
    btnDetailFinishView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here on the views are click-only: findRequiredView still throws if the id is missing,
    // but the result is neither cast nor given to the target.
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView = view;
    rlToolBarBackClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // llDetailPhone gets a listener, while the tvDetailPhone text view bound above gets none.
    view = finder.findRequiredView(source, R.id.llDetailPhone, "method 'onClick'");
    llDetailPhoneView = view;
    llDetailPhoneView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDetailRefuse, "method 'onClick'");
    btnDetailRefuseView = view;
    btnDetailRefuseView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A failure on this last lookup leaves the four earlier listeners attached and the view fields
    // set, and since the constructor throws, no Unbinder exists to undo them.
    view = finder.findRequiredView(source, R.id.btnDetailAccept, "method 'onClick'");
    btnDetailAcceptView = view;
    btnDetailAcceptView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the check and the clearing use one reference; null means
    // the bindings were already cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.ivDetailType = null;
    target.tvDetailTitle = null;
    target.tvDetailCreateTime = null;
    target.tvDetailName = null;
    target.tvDetailPhone = null;
    target.tvDetailNo = null;
    target.tvDetailStatus = null;
    target.tvDetailContent = null;
    target.tvDetailAddress = null;
    target.tvDetailEndTime = null;
    target.tvDetailInputPerson = null;
    target.llDetailFinishTime = null;
    target.tvDetailFinishTime = null;
    target.tvDetailFinishDesc = null;
    target.llDetailFinishDesc = null;
    target.tvDetailCheckPerson = null;
    target.llDetailCheckPerson = null;
    target.tvDetailCheckResult = null;
    target.llDetailCheckResult = null;
    target.llDetailLivePhoto = null;
    target.gvDetailLivePhoto = null;
    target.ivDetailEmergency = null;
    target.llDetailProcess = null;
    target.llDetailProcessBtn = null;
    target.btnDetailFinish = null;

    // Each listener is removed before its reference is nulled; the order differs from binding, but
    // every view is handled independently.
    btnDetailAcceptView.setOnClickListener(null);
    btnDetailAcceptView = null;
    btnDetailRefuseView.setOnClickListener(null);
    btnDetailRefuseView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    btnDetailFinishView.setOnClickListener(null);
    btnDetailFinishView = null;
    llDetailPhoneView.setOnClickListener(null);
    llDetailPhoneView = null;

    this.target = null;
  }
}
