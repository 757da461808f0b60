/*
 * Binds a WorkOrderFinishActivity: five target fields are filled from source, including the
 * EditText etFinishContent and the grid gvLivePhoto, and btnSubmit forwards debounced taps to
 * target.onClick. unbind nulls the five fields, detaches the submit listener and clears the
 * target, throwing on a second call.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class WorkOrderFinishActivityBinding<T extends WorkOrderFinishActivity>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  private View btnSubmitView;

  public WorkOrderFinishActivityBinding(final T target, butterknife.internal.Finder finder,
                                        Object source) {
    this.target = target;

    View view;
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    // rlToolBarBackClickArea is bound as a field only; this binding attaches no listener to it,
    // and btnSubmit is its sole click source.
    target.rlToolBarBackClickArea = finder
        .findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
            "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
        "field 'ivCustomToolBarMenu'", ImageView.class);
    target.etFinishContent = finder.findRequiredViewAsType(source, R.id.etFinishContent,
        "field 'etFinishContent'", EditText.class);
    target.gvLivePhoto = finder.findRequiredViewAsType(source, R.id.gvLivePhoto,
        "field 'gvLivePhoto'", NoScrollGridView.class);
    // btnSubmit has no target field, so btnSubmitView is the only reference unbind can use to
    // remove its listener.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitView = view;
    btnSubmitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran; the check runs before any field is touched, so a
    // repeated call throws without changing anything.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.rlToolBarBackClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.etFinishContent = null;
    target.gvLivePhoto = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
