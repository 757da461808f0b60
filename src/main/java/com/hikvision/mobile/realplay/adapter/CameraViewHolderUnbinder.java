/*
 * Holds a ViewHolder whose three view fields it fills on construction and clears on unbind.
 */
package com.hikvision.mobile.realplay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class CameraViewHolderUnbinder<T extends CameraAddRealplayAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CameraViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a row layout lacking one of these ids fails at bind time, with
    // the quoted field name in the message.
    target.ivCamera = finder.findRequiredViewAsType(source, R.id.ivCamera,
        "field 'ivCamera'", ImageView.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName,
        "field 'tvCameraName'", TextView.class);
    target.tvCameraSerial = finder.findRequiredViewAsType(source, R.id.tvCameraSerial,
        "field 'tvCameraSerial'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCamera = null;
    target.tvCameraName = null;
    target.tvCameraSerial = null;

    this.target = null;
  }
}
