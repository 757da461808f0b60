/*
 * Binds the child views of a DeviceListViewAdapter.ViewHolder in the ButterKnife style. The
 * constructor looks up sixteen required views in source by resource ID and stores each one, cast
 * to its widget type, in the matching holder field. unbind() reverses this by nulling every one of
 * those fields and then its own target reference, so the holder no longer keeps the views. The
 * quoted "field '...'" strings are the descriptions ButterKnife puts in its error when a required
 * view is missing.
 */
package com.hikvision.mobile.adapter;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DeviceListViewHolderBinding<T extends DeviceListViewAdapter.ViewHolder> implements Unbinder {
    /**
     * Holder being bound. It is set to null at the end of unbind(), which is how a repeated
     * unbind() is detected.
     */
    protected T target;

    /**
     * Every lookup happens eagerly here, so the holder's view fields can be used as soon as
     * construction returns. Any missing ID or wrong widget class aborts construction.
     */
    public DeviceListViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvDeviceName = finder.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
        target.btnMoreOptions = finder.findRequiredViewAsType(source, R.id.btnMoreOptions, "field 'btnMoreOptions'", ImageButton.class);
        target.tvShareFrom = finder.findRequiredViewAsType(source, R.id.tvShareFrom, "field 'tvShareFrom'", TextView.class);
        target.rlDeviceMore = finder.findRequiredViewAsType(source, R.id.rlDeviceMore, "field 'rlDeviceMore'", RelativeLayout.class);
        target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
        target.tvOffline = finder.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
        target.ivOfflineBg = finder.findRequiredViewAsType(source, R.id.ivOfflineBg, "field 'ivOfflineBg'", ImageView.class);
        target.ivActDetect = finder.findRequiredViewAsType(source, R.id.ivActDetect, "field 'ivActDetect'", ImageView.class);
        target.rlDeviceCover = finder.findRequiredViewAsType(source, R.id.rlDeviceCover, "field 'rlDeviceCover'", RelativeLayout.class);
        target.ivDisable = finder.findRequiredViewAsType(source, R.id.ivDisable, "field 'ivDisable'", ImageView.class);
        // The alarm views (rlAlarmContent through ivAlarmOfflineBg) are required alongside the
        // regular cover views, so the inflated item layout must contain both sets.
        target.rlAlarmContent = finder.findRequiredViewAsType(source, R.id.rlAlarmContent, "field 'rlAlarmContent'", RelativeLayout.class);
        target.rlTitle = finder.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
        target.ivAlarmCover = finder.findRequiredViewAsType(source, R.id.ivAlarmCover, "field 'ivAlarmCover'", ImageView.class);
        target.tvAlarmOffline = finder.findRequiredViewAsType(source, R.id.tvAlarmOffline, "field 'tvAlarmOffline'", TextView.class);
        target.ivAlarmOfflineBg = finder.findRequiredViewAsType(source, R.id.ivAlarmOfflineBg, "field 'ivAlarmOfflineBg'", ImageView.class);
        target.flCover = finder.findRequiredViewAsType(source, R.id.flCover, "field 'flCover'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard makes unbind() one-shot: after the first call the target is null and any
        // further call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDeviceName = null;
        target.btnMoreOptions = null;
        target.tvShareFrom = null;
        target.rlDeviceMore = null;
        target.ivDeviceCover = null;
        target.tvOffline = null;
        target.ivOfflineBg = null;
        target.ivActDetect = null;
        target.rlDeviceCover = null;
        target.ivDisable = null;
        target.rlAlarmContent = null;
        target.rlTitle = null;
        target.ivAlarmCover = null;
        target.tvAlarmOffline = null;
        target.ivAlarmOfflineBg = null;
        target.flCover = null;

        // The reference is dropped only after the fields are cleared, so the guard above trips
        // only once the cleanup has finished.
        this.target = null;
    }
}
