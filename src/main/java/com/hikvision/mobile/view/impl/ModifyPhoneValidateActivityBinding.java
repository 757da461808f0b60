/*
 * Binds a ModifyPhoneValidateActivity's toolbar, mobile number text, validation input, the
 * get-code text and its countdown and container, and the next button. Two views get click
 * listeners, tvGetValidateCode and btnNext, and both forward to the same OnCLick, which receives
 * the tapped view to tell them apart. Their raw Views are kept in getValidateCodeView and nextView
 * so unbind can detach the listeners after the target's twelve fields are nulled. Calling unbind
 * twice throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link ModifyPhoneValidateActivity}.
 */
public final class ModifyPhoneValidateActivityBinding<T extends ModifyPhoneValidateActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * get validate code area.
     */
    private View getValidateCodeView;
    /**
     * go to next view.
     */
    private View nextView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public ModifyPhoneValidateActivityBinding(final T target, final Finder finder,
            final Object source) {
        // The target is stored before any lookup, but if a lookup throws, the target's fields stay
        // partly filled and no unbind is possible.
        this.target = target;

        View view;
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
        // In this binding the right toolbar text is only typed and stored; no listener is attached
        // to it.
        target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id
                .tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        target.tvMobileNum = finder.findRequiredViewAsType(source, R.id
                .tvMobileNum, "field 'tvMobileNum'", TextView.class);
        target.inputValidate = finder.findRequiredViewAsType(source, R.id
                .inputValidate, "field 'inputValidate'", InputEdit.class);
        // Lookup and cast are split so the untyped View can also receive the click listener.
        view = finder.findRequiredView(source, R.id.tvGetValidateCode,
                "field 'tvGetValidateCode' and method 'OnCLick'");
        target.tvGetValidateCode = finder.castView(view, R.id
                .tvGetValidateCode, "field 'tvGetValidateCode'", TextView.class);
        getValidateCodeView = view;
        // Debounced: taps on the get-code text are forwarded once per main-thread pass, with the
        // tapped view as the argument.
        getValidateCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
        // tvTickSeconds and llGetValidateCode are only looked up and typed; no listener is
        // attached to either.
        target.tvTickSeconds = finder.findRequiredViewAsType(source, R.id
                .tvTickSeconds, "field 'tvTickSeconds'", TextView.class);
        target.llGetValidateCode = finder.findRequiredViewAsType(source, R.id
                .llGetValidateCode, "field 'llGetValidateCode'", LinearLayout.class);
        // btnNext must be a Button under this id; castView below throws if it is another class.
        view = finder.findRequiredView(source, R.id
                .btnNext, "field 'btnNext' and method 'OnCLick'");
        // CHECKSTYLE:OFF
        target.btnNext = finder.castView(view, R.id
                .btnNext, "field 'btnNext'", Button.class);
        // CHECKSTYLE:ON
        nextView = view;
        // This listener calls the same OnCLick as the get-code listener, so that method has to
        // branch on the view it receives.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails fast on a second unbind, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All twelve fields set in the constructor are cleared, so the activity no longer holds
        // views once it is unbound.
        target.ivCustomToolBarBack = null;
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.tvCustomToolBarRight = null;
        target.tvMobileNum = null;
        target.inputValidate = null;
        target.tvGetValidateCode = null;
        target.tvTickSeconds = null;
        target.llGetValidateCode = null;
        target.btnNext = null;

        // Each listener captures the target; removing both breaks the path from the views back to
        // the activity.
        getValidateCodeView.setOnClickListener(null);
        getValidateCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        // Cleared last so the guard only passes once per binding.
        this.target = null;
    }
}
