package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.hikvision.mobile.util.ThumbTextSeekbar;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the toolbar, the sensitivity seek bar and the tip views. It sets no click listeners.
 */
public final class DetectSensitivitySelectActivityBinder<T extends DetectSensitivitySelectActivity> implements Unbinder {
  protected T target;

  public DetectSensitivitySelectActivityBinder(T target, b_2 finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.a(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    // The title is typed as MarqueeTextView here, so the activity field must accept that class.
    target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", MarqueeTextView.class);
    target.rlToolBarMenuClickArea = finder.a(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The layout id is seekBar while the field is textSeekBar, so renaming one does not rename the
    // other.
    target.textSeekBar = finder.a(source, R.id.seekBar, "field 'textSeekBar'", ThumbTextSeekbar.class);
    target.ivSensitivityTips = finder.a(source, R.id.ivSensitivityTips, "field 'ivSensitivityTips'", ImageView.class);
    target.tvSensitivityTips = finder.a(source, R.id.tvSensitivityTips, "field 'tvSensitivityTips'", TextView.class);
  }
}
