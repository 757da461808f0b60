/*
 * Butter Knife binding that fills the camera image, name and serial fields of a
 * LiveCameraChoiceAdapter.ViewHolder from source when constructed and sets them back to null in
 * unbind. unbind works once; a second call throws because target is cleared at the end of the
 * first.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class LiveCameraChoiceViewHolderBinding<T extends LiveCameraChoiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LiveCameraChoiceViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails here instead of at
    // first use.
    target.ivCamera = finder.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.tvCameraSerial = finder.findRequiredViewAsType(source, R.id.tvCameraSerial, "field 'tvCameraSerial'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCamera = null;
    target.tvCameraName = null;
    target.tvCameraSerial = null;

    this.target = null;
  }
}
