/*
 * Binds a ModifyPhoneNewActivity's toolbar views, an InputEdit held in the field inputOldPassword,
 * a case tip and a bold title. Clicks on the toolbar's right text are forwarded to the target's
 * OnCLick. The constructor stores that text view's raw View in rightClickView so unbind can detach
 * its listener. unbind clears the nine target fields, then the listener, then the target, which
 * makes the binding usable only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link ModifyPhoneNewActivity}.
 */
public final class ModifyPhoneNewActivityBinding<T extends ModifyPhoneNewActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * right area.
     */
    private View rightClickView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public ModifyPhoneNewActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;

        View view;
        // Each toolbar view must exist under its id and have the stated class; otherwise
        // findRequiredViewAsType throws while binding, and the message names the field.
        target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id
                .ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id
                .rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id
                .tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id
                .tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
        target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id
                .ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
        // The view is fetched untyped first, so the same object can be cast for the field and also
        // receive the listener.
        view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field " +
                "'tvCustomToolBarRight' and method 'OnCLick'");
        target.tvCustomToolBarRight = finder.castView(view, R.id
                .tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        rightClickView = view;
        // The debouncing wrapper drops taps that arrive before the main thread re-enables clicks,
        // so one burst of taps calls OnCLick once with the tapped view.
        rightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
        // The field name is used as it stands; the id and the InputEdit type are what the lookup
        // checks.
        target.inputOldPassword = finder.findRequiredViewAsType(source, R.id.inputOldPassword,
                "field 'inputOldPassword'", InputEdit.class);
        // tvCaseTip is bound only on this screen among the phone and password forms here, so its
        // layout must define that id.
        target.tvCaseTip = finder.findRequiredViewAsType(source, R.id.tvCaseTip,
                "field 'tvCaseTip'", TextView.class);
        target.tvBoldTitle = finder.findRequiredViewAsType(source, R.id.tvBoldTitle,
                "field 'tvBoldTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor assigns is nulled here, in the same order, so the activity
        // keeps no view after unbind.
        target.ivCustomToolBarBack = null;
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.tvCustomToolBarRight = null;
        target.inputOldPassword = null;
        target.tvCaseTip = null;
        target.tvBoldTitle = null;

        // Removing the listener drops the captured target from the view; without it, the view
        // would keep the activity alive.
        rightClickView.setOnClickListener(null);
        rightClickView = null;

        // Cleared last so the guard reflects a completed unbind.
        this.target = null;
    }
}
