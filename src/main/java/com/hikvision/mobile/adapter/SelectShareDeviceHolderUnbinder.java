/*
 * Binds the thirteen views of a SelectShareDeviceListAdapter.ViewHolder at construction, covering
 * the device cover and selection icon, camera name, share period texts and arrow, and privilege
 * row with its permissions text, then clears them all in unbind. A binder is good for one bind and
 * one unbind; after unbind its target is gone.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class SelectShareDeviceHolderUnbinder<T extends SelectShareDeviceListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being bound; null once unbind has run.
     */
    protected T target;

    /**
     * Each view is found by id in source through the Finder and cast to the given class; the
     * string names the field in the error ButterKnife raises when a required view is missing or of
     * another type, so a layout without any of these ids fails here.
     */
    public SelectShareDeviceHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
        target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
        target.ivSelectIco = finder.findRequiredViewAsType(source, R.id.ivSelectIco, "field 'ivSelectIco'", ImageView.class);
        target.rlDeviceCover = finder.findRequiredViewAsType(source, R.id.rlDeviceCover, "field 'rlDeviceCover'", RelativeLayout.class);
        target.tvFullDay = finder.findRequiredViewAsType(source, R.id.tvFullDay, "field 'tvFullDay'", TextView.class);
        target.tvTimeStart = finder.findRequiredViewAsType(source, R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
        target.tvTimeEnd = finder.findRequiredViewAsType(source, R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
        target.tvMoreTime = finder.findRequiredViewAsType(source, R.id.tvMoreTime, "field 'tvMoreTime'", TextView.class);
        target.ivPeriodArrow = finder.findRequiredViewAsType(source, R.id.ivPeriodArrow, "field 'ivPeriodArrow'", ImageView.class);
        target.rlSharePeriod = finder.findRequiredViewAsType(source, R.id.rlSharePeriod, "field 'rlSharePeriod'", RelativeLayout.class);
        target.ivPrivilegeArrow = finder.findRequiredViewAsType(source, R.id.ivPrivilegeArrow, "field 'ivPrivilegeArrow'", ImageView.class);
        target.rlSharePrivilege = finder.findRequiredViewAsType(source, R.id.rlSharePrivilege, "field 'rlSharePrivilege'", RelativeLayout.class);
        target.tvPermissions = finder.findRequiredViewAsType(source, R.id.tvPermissions, "field 'tvPermissions'", TextView.class);
    }

    @Override
    public void unbind() {
        // Can run only once: every bound field is nulled, then target, so a second call throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDeviceCover = null;
        target.tvCameraName = null;
        target.ivSelectIco = null;
        target.rlDeviceCover = null;
        target.tvFullDay = null;
        target.tvTimeStart = null;
        target.tvTimeEnd = null;
        target.tvMoreTime = null;
        target.ivPeriodArrow = null;
        target.rlSharePeriod = null;
        target.ivPrivilegeArrow = null;
        target.rlSharePrivilege = null;
        target.tvPermissions = null;

        this.target = null;
    }
}
