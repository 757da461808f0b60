package com.hikvision.mobile.realplay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.hikvision.security.mobile.lanzhouts.R;

public final class CameraViewHolderUnbinder<T extends CameraAddRealplayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Fills all three holder fields from finder.a with the matching view id and class, so they are
   * set once construction returns.
   */
  public CameraViewHolderUnbinder(T target, b_2 finder, Object source) {
    this.target = target;

    target.ivCamera = finder.a(source, R.id.ivCamera,
        "field 'ivCamera'", ImageView.class);
    target.tvCameraName = finder.a(source, R.id.tvCameraName,
        "field 'tvCameraName'", TextView.class);
    target.tvCameraSerial = finder.a(source, R.id.tvCameraSerial,
        "field 'tvCameraSerial'", TextView.class);
  }

}
