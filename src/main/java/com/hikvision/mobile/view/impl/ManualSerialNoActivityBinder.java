/*
 * Binds the manual serial-number screen's toolbar views, the InputEdit entry field and the next
 * button into a ManualSerialNoActivity, and clears them in unbind. Only the toolbar back area and
 * btnNext get debouncing listeners, both forwarding to target.onClick. Their views are also kept
 * in this binder so unbind can detach the listeners after nulling the target's seven fields.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

public final class ManualSerialNoActivityBinder<T extends ManualSerialNoActivity> implements Unbinder {
    protected T target;

    /**
     * This field and viewBtnNext keep the two clickable views so unbind can still reach them after
     * the target fields are nulled.
     */
    private View viewRlToolBarBackClickArea;

    private View viewBtnNext;

    public ManualSerialNoActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // This lookup is required: if rlToolBarBackClickArea is missing, the Finder throws
        // IllegalStateException with the quoted description in its message.
        viewRlToolBarBackClickArea = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
        target.rlToolBarBackClickArea = finder.castView(viewRlToolBarBackClickArea, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        viewRlToolBarBackClickArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
        target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
        // rlToolBarMenuClickArea is bound without a listener, unlike the back area, so this binder
        // gives it no click handling.
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // The typed lookup fails the bind if the element with id etManualSerialNo is not the app's
        // InputEdit class.
        target.etManualSerialNo = finder.findRequiredViewAsType(source, R.id.etManualSerialNo, "field 'etManualSerialNo'", InputEdit.class);
        target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        viewBtnNext = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(viewBtnNext, R.id.btnNext, "field 'btnNext'", Button.class);
        viewBtnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets this.target to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.rlToolBarMenuClickArea = null;
        target.etManualSerialNo = null;
        target.tvCustomToolBarRight = null;
        target.btnNext = null;

        // Detaching the two listeners drops their captured reference to target.
        viewRlToolBarBackClickArea.setOnClickListener(null);
        viewRlToolBarBackClickArea = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;

        this.target = null;
    }
}
