/*
 * Butter Knife binding that fills the live title text and picture fields of a
 * LiveAdapter.ViewHolder from source when constructed, then clears both in unbind. A second unbind
 * throws IllegalStateException because target is set to null after the first.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class LiveViewHolderBinding<T extends LiveAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LiveViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvLiveTitle = finder.findRequiredViewAsType(source, R.id.tvLiveTitle, "field 'tvLiveTitle'", TextView.class);
    target.ivLivePic = finder.findRequiredViewAsType(source, R.id.ivLivePic, "field 'ivLivePic'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLiveTitle = null;
    target.ivLivePic = null;

    this.target = null;
  }
}
