/*
 * Binds a RegisterAccountActivity's full toolbar and title bar, its register title, phone and code
 * inputs, the next button and the get-code text. Two of these, btnNext and tvGetValidateCode, get
 * listeners that both call the target's OnCLick, passing the tapped view. Their raw Views are kept
 * in nextView and getValidateCodeView so unbind can detach them after nulling all thirteen target
 * fields. unbind may run once; a repeat throws.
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

/**
 * View binder for {@link RegisterAccountActivity}.
 */
public final class RegisterAccountActivityBinding<T extends RegisterAccountActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * go to next view.
     */
    private View nextView;
    /**
     * get validate code view.
     */
    private View getValidateCodeView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public RegisterAccountActivityBinding(final T target, final Finder finder, final Object source) {
        // The target is stored before the lookups; if a lookup throws, the fields assigned so far
        // stay on the activity.
        this.target = target;

        View view;
        // Lookups are typed in one step; a missing id or a mismatched class throws here, with the
        // field name in the message.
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
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id
                .rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // The right toolbar text is only typed in this binding, with no listener, unlike on the
        // modify-password screen.
        target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id
                .tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        target.customTitleBar = finder.findRequiredViewAsType(source, R.id
                .customTitleBar, "field 'customTitleBar'", RelativeLayout.class);
        target.tvRegisterTitle = finder.findRequiredViewAsType(source, R.id
                .tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
        // Both inputs are the project's InputEdit; the cast fails if the layout puts another
        // widget class under either id.
        target.inputPhoneNum = finder.findRequiredViewAsType(source, R.id
                .inputPhoneNum, "field 'inputPhoneNum'", InputEdit.class);
        target.inputValidateCode = finder.findRequiredViewAsType(source, R.id
                .inputValidateCode, "field 'inputValidateCode'", InputEdit.class);
        // Fetched untyped so the View can be stored as a Button and also receive the listener.
        view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method" +
                " 'OnCLick'");
        target.btnNext = finder.castView(view, R.id.btnNext,
                "field 'btnNext'", Button.class);
        nextView = view;
        // Debounced: repeat taps on next within one main-thread pass are dropped, so OnCLick runs
        // once.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
        // The second clickable view reuses the local variable, which is safe because nextView
        // already keeps the first.
        view = finder.findRequiredView(source, R.id.tvGetValidateCode,
                "field 'tvGetValidateCode' and method 'OnCLick'");
        target.tvGetValidateCode = finder.castView(view, R.id
                .tvGetValidateCode, "field 'tvGetValidateCode'", TextView.class);
        getValidateCodeView = view;
        // Shares OnCLick with next, so the target distinguishes the two by the view it is given.
        getValidateCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind, because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All thirteen fields assigned above are cleared; a field added to the constructor needs a
        // matching line here.
        target.ivCustomToolBarBack = null;
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.rlToolBarMenuClickArea = null;
        target.tvCustomToolBarRight = null;
        target.customTitleBar = null;
        target.tvRegisterTitle = null;
        target.inputPhoneNum = null;
        target.inputValidateCode = null;
        target.btnNext = null;
        target.tvGetValidateCode = null;

        // Each listener captures the target, so removing both stops the views from keeping the
        // activity alive.
        nextView.setOnClickListener(null);
        nextView = null;
        getValidateCodeView.setOnClickListener(null);
        getValidateCodeView = null;

        // Set to null last, marking the binding as spent.
        this.target = null;
    }
}
