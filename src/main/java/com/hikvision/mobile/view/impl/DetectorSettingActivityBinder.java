/*
 * Binds the detector settings screen to the activity's fields: the toolbar, the detector's cover,
 * name, serial and status, the linkage text views, and a loading image. Clicks on the defence-set
 * row, the intelligent-linkage row and the delete button all go to the activity's onClick. Lookups
 * run in order, and the first missing id or wrong type throws, leaving earlier fields assigned.
 * unbind nulls all fifteen fields, detaches the three listeners through the private view fields,
 * and then clears target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DetectorSettingActivityBinder<T extends DetectorSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The three private fields hold the clickable views. unbind needs them after the matching target
   * fields are nulled.
   */
  private View defenceSetView;

  private View intelligentLinkageView;

  private View deleteButtonView;

  public DetectorSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivDetectorCover = finder.findRequiredViewAsType(source, R.id.ivDetectorCover, "field 'ivDetectorCover'", ImageView.class);
    target.tvDetectorName = finder.findRequiredViewAsType(source, R.id.tvDetectorName, "field 'tvDetectorName'", TextView.class);
    target.tvDetectorSerial = finder.findRequiredViewAsType(source, R.id.tvDetectorSerial, "field 'tvDetectorSerial'", TextView.class);
    // Cast to RelativeLayout. The detector bind-IPC binder casts the view at the same id to
    // LinearLayout, so each layout must match its own binder.
    target.rlDetectorTitle = finder.findRequiredViewAsType(source, R.id.rlDetectorTitle, "field 'rlDetectorTitle'", RelativeLayout.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    View view;
    // The whole row is the click target and is stored as a RelativeLayout. onClick receives the
    // row view.
    view = finder.findRequiredView(source, R.id.rlDefenceSet, "field 'rlDefenceSet' and method 'onClick'");
    target.rlDefenceSet = finder.castView(view, R.id.rlDefenceSet, "field 'rlDefenceSet'", RelativeLayout.class);
    defenceSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvRelateDevice = finder.findRequiredViewAsType(source, R.id.tvRelateDevice, "field 'tvRelateDevice'", TextView.class);
    target.tvRelationIPC = finder.findRequiredViewAsType(source, R.id.tvRelationIPC, "field 'tvRelationIPC'", TextView.class);
    target.ivRelateIPCArrow = finder.findRequiredViewAsType(source, R.id.ivRelateIPCArrow, "field 'ivRelateIPCArrow'", ImageView.class);
    // The second clickable row. It shares onClick with the other two, so the handler distinguishes
    // the three by the View passed in.
    view = finder.findRequiredView(source, R.id.rlIntelligentLinkage, "field 'rlIntelligentLinkage' and method 'onClick'");
    target.rlIntelligentLinkage = finder.castView(view, R.id.rlIntelligentLinkage, "field 'rlIntelligentLinkage'", RelativeLayout.class);
    intelligentLinkageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // btnDelete is the third view routed to onClick.
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // ivLoading is only stored. The binder attaches no listener to it.
    target.ivLoading = finder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivDetectorCover = null;
    target.tvDetectorName = null;
    target.tvDetectorSerial = null;
    target.rlDetectorTitle = null;
    target.tvStatus = null;
    target.rlDefenceSet = null;
    target.tvRelateDevice = null;
    target.tvRelationIPC = null;
    target.ivRelateIPCArrow = null;
    target.rlIntelligentLinkage = null;
    target.btnDelete = null;
    target.ivLoading = null;

    // Listeners are removed after the target fields are cleared. The private fields are the only
    // remaining route to these views.
    defenceSetView.setOnClickListener(null);
    defenceSetView = null;
    intelligentLinkageView.setOnClickListener(null);
    intelligentLinkageView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    this.target = null;
  }
}
