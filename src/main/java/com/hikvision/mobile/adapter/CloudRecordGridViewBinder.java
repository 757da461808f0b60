/*
 * Binds the cover image, start-time text and selection view of a cloud record grid holder through
 * a Butter Knife Finder, and nulls them on unbind. The selection view is bound as a plain View
 * with no type cast. A second unbind throws IllegalStateException because the target is cleared.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class CloudRecordGridViewBinder<T extends CloudRecordGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CloudRecordGridViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCover = finder.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.vSelected = finder.findRequiredView(source, R.id.vSelected, "field 'vSelected'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvStartTime = null;
    target.vSelected = null;

    this.target = null;
  }
}
