/*
 * Butter Knife binding for SearchCameraResultAdapter.ViewHolder: the constructor looks up twelve
 * views in source by id and assigns them to the holder fields of the same names, and unbind sets
 * each back to null so the holder stops referencing the row views. Construct once and unbind once;
 * a second unbind throws IllegalStateException because target has already been cleared.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class SearchCameraResultViewHolderBinding<T extends SearchCameraResultAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchCameraResultViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The text passed with each lookup names the holder field, so a failure message points at the
    // field whose view could not be found or had the wrong type.
    target.llSearchResult = finder.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.tvCameraStatue = finder.findRequiredViewAsType(source, R.id.tvCameraStatue, "field 'tvCameraStatue'", TextView.class);
    target.rlDeviceCover = finder.findRequiredViewAsType(source, R.id.rlDeviceCover, "field 'rlDeviceCover'", RelativeLayout.class);
    target.tvOffline = finder.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    target.ivCameraPic = finder.findRequiredViewAsType(source, R.id.ivCameraPic, "field 'ivCameraPic'", ImageView.class);
    target.llCameraPlay = finder.findRequiredViewAsType(source, R.id.llCameraPlay, "field 'llCameraPlay'", LinearLayout.class);
    target.tvDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.ivSearchAround = finder.findRequiredViewAsType(source, R.id.ivSearchAround, "field 'ivSearchAround'", ImageView.class);
    target.ivCameraPlay = finder.findRequiredViewAsType(source, R.id.ivCameraPlay, "field 'ivCameraPlay'", ImageView.class);
    target.ivCameraPlayBack = finder.findRequiredViewAsType(source, R.id.ivCameraPlayBack, "field 'ivCameraPlayBack'", ImageView.class);
    target.ivOnlineCircle = finder.findRequiredViewAsType(source, R.id.ivOnlineCircle, "field 'ivOnlineCircle'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is cleared here, so a view added above needs a matching
    // null assignment below.
    target.llSearchResult = null;
    target.tvCameraName = null;
    target.tvCameraStatue = null;
    target.rlDeviceCover = null;
    target.tvOffline = null;
    target.ivCameraPic = null;
    target.llCameraPlay = null;
    target.tvDistance = null;
    target.ivSearchAround = null;
    target.ivCameraPlay = null;
    target.ivCameraPlayBack = null;
    target.ivOnlineCircle = null;

    // Clearing target marks the binding as spent for the check at the top.
    this.target = null;
  }
}
