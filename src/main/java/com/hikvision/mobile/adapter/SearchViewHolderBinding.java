/*
 * Butter Knife binding for SearchAdapter.ViewHolder that assigns its device image, offline text,
 * name, serial and ivOut views from source in the constructor and nulls them again in unbind. Call
 * unbind at most once: target is cleared at its end and a second call throws
 * IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class SearchViewHolderBinding<T extends SearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchViewHolderBinding(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails while binding rather
    // than when the holder is used.
    target.ivSearchDevice = finder.findRequiredViewAsType(source, R.id.ivSearchDevice, "field 'ivSearchDevice'", ImageView.class);
    target.tvOffline = finder.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    target.tvDeviceName = finder.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceSerial = finder.findRequiredViewAsType(source, R.id.tvDeviceSerial, "field 'tvDeviceSerial'", TextView.class);
    target.ivOut = finder.findRequiredViewAsType(source, R.id.ivOut, "field 'ivOut'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearchDevice = null;
    target.tvOffline = null;
    target.tvDeviceName = null;
    target.tvDeviceSerial = null;
    target.ivOut = null;

    this.target = null;
  }
}
