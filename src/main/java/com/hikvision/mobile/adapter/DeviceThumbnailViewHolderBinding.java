/*
 * Binds a DeviceListViewThumbnailAdapter.ViewHolder in the ButterKnife style. The constructor
 * fills its cover, name, serial number, share-from, offline, disabled-marker and root views from
 * source, casting each to its declared widget type. unbind() nulls all seven fields and the
 * target, so the holder drops its view references and a repeated unbind() throws
 * IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DeviceThumbnailViewHolderBinding<T extends DeviceListViewThumbnailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DeviceThumbnailViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
        target.tvDeviceName = finder.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceSerialNum = finder.findRequiredViewAsType(source, R.id.tvDeviceSerialNum, "field 'tvDeviceSerialNum'", TextView.class);
        target.tvShareFrom = finder.findRequiredViewAsType(source, R.id.tvShareFrom, "field 'tvShareFrom'", TextView.class);
        target.tvOffline = finder.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
        target.ivDisable = finder.findRequiredViewAsType(source, R.id.ivDisable, "field 'ivDisable'", ImageView.class);
        // rlRoot must be a RelativeLayout in the thumbnail layout. A different container class
        // makes the typed lookup fail during construction.
        target.rlRoot = finder.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks the bindings as already released, so a second unbind() fails
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDeviceCover = null;
        target.tvDeviceName = null;
        target.tvDeviceSerialNum = null;
        target.tvShareFrom = null;
        target.tvOffline = null;
        target.ivDisable = null;
        target.rlRoot = null;

        this.target = null;
    }
}
