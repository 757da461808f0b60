/*
 * Binds WaitDialog's progress bar and message view from a source by id, and unbind nulls both
 * fields and then the stored target. After the first unbind the target is null, so any later call
 * throws.
 */
package com.hikvision.mobile.widget;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class WaitDialogUnbinder<T extends WaitDialog> implements Unbinder {
  protected T target;

  public WaitDialogUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;
    target.pbWait = finder.findRequiredViewAsType(source, R.id.pbWait, "field 'pbWait'", ProgressBar.class);
    target.tvWait = finder.findRequiredViewAsType(source, R.id.tvWait, "field 'tvWait'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbWait = null;
    target.tvWait = null;

    this.target = null;
  }
}
