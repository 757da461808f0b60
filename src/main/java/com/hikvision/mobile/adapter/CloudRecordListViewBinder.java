/*
 * Binds four views of an hourly cloud record list holder through a Butter Knife Finder: a line
 * image, the hour text, the left axis layout and a NoScrollGridView for that hour's entries.
 * unbind nulls all four fields and then the target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.NoScrollGridView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class CloudRecordListViewBinder<T extends CloudRecordListViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CloudRecordListViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLine = finder.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    target.tvHourTime = finder.findRequiredViewAsType(source, R.id.tvHourTime, "field 'tvHourTime'", TextView.class);
    target.rlLeftAxis = finder.findRequiredViewAsType(source, R.id.rlLeftAxis, "field 'rlLeftAxis'", RelativeLayout.class);
    target.grvHour = finder.findRequiredViewAsType(source, R.id.grvHour, "field 'grvHour'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    // The null target marks bindings already cleared, so repeated unbinding fails loudly.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLine = null;
    target.tvHourTime = null;
    target.rlLeftAxis = null;
    target.grvHour = null;

    this.target = null;
  }
}
