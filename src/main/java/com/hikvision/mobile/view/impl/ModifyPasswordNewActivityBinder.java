/*
 * Binds the new-password screen into a ModifyPasswordNewActivity: the toolbar views, two InputEdit
 * password fields and the strength indicator views. Only tvCustomToolBarRight gets a click
 * handler, which forwards through a debouncing listener to target.OnCLick, spelled exactly as the
 * call requires. unbind nulls the twelve fields, detaches that one listener and marks the binder
 * cleared.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

public final class ModifyPasswordNewActivityBinder<T extends ModifyPasswordNewActivity> implements Unbinder {
    protected T target;

    /**
     * This field is kept so unbind can remove the listener after target.tvCustomToolBarRight has
     * been nulled.
     */
    private View viewTvCustomToolBarRight;

    public ModifyPasswordNewActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
        // rlToolBarBackClickArea is bound with no listener, so this binder gives the back area no
        // click handling.
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
        target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
        viewTvCustomToolBarRight = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'OnCLick'");
        target.tvCustomToolBarRight = finder.castView(viewTvCustomToolBarRight, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        viewTvCustomToolBarRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The anonymous listener captures target; unbind's setOnClickListener(null)
                // releases that reference.
                target.OnCLick(v);
            }
        });
        // Both password inputs must be the app's InputEdit class, or the typed lookup throws
        // during construction.
        target.inputNewPassword = finder.findRequiredViewAsType(source, R.id.inputNewPassword, "field 'inputNewPassword'", InputEdit.class);
        target.inputNewPasswordAgain = finder.findRequiredViewAsType(source, R.id.inputNewPasswordAgain, "field 'inputNewPasswordAgain'", InputEdit.class);
        target.ivPwdLevel = finder.findRequiredViewAsType(source, R.id.ivPwdLevel, "field 'ivPwdLevel'", ImageView.class);
        target.ivPwdLevelIco = finder.findRequiredViewAsType(source, R.id.ivPwdLevelIco, "field 'ivPwdLevelIco'", ImageView.class);
        target.tvPwdTip = finder.findRequiredViewAsType(source, R.id.tvPwdTip, "field 'tvPwdTip'", TextView.class);
        target.llPwdLevel = finder.findRequiredViewAsType(source, R.id.llPwdLevel, "field 'llPwdLevel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls this.target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCustomToolBarBack = null;
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.tvCustomToolBarRight = null;
        target.inputNewPassword = null;
        target.inputNewPasswordAgain = null;
        target.ivPwdLevel = null;
        target.ivPwdLevelIco = null;
        target.tvPwdTip = null;
        target.llPwdLevel = null;

        viewTvCustomToolBarRight.setOnClickListener(null);
        viewTvCustomToolBarRight = null;

        this.target = null;
    }
}
