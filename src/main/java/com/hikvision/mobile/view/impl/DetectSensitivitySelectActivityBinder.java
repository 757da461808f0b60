/*
 * Finds the toolbar views, a ThumbTextSeekbar and the two tips views in the layout source and
 * assigns them to the activity's fields. unbind sets the same six fields back to null. No click
 * handlers are attached here, so the binder keeps only the target reference and unbind has no
 * listeners to remove.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import hik.business.ga.hikan.common.widget.ThumbTextSeekbar;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class DetectSensitivitySelectActivityBinder<T extends DetectSensitivitySelectActivity> implements Unbinder {
  protected T target;

  public DetectSensitivitySelectActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    // The title is cast to MarqueeTextView, so binding fails if the view at this id is a TextView
    // of any other type.
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", MarqueeTextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The layout id and the field name differ here. The view is found by R.id.seekBar and stored
    // in textSeekBar, and the error text names the field.
    target.textSeekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'textSeekBar'", ThumbTextSeekbar.class);
    target.ivSensitivityTips = finder.findRequiredViewAsType(source, R.id.ivSensitivityTips, "field 'ivSensitivityTips'", ImageView.class);
    target.tvSensitivityTips = finder.findRequiredViewAsType(source, R.id.tvSensitivityTips, "field 'tvSensitivityTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.textSeekBar = null;
    target.ivSensitivityTips = null;
    target.tvSensitivityTips = null;

    this.target = null;
  }
}
