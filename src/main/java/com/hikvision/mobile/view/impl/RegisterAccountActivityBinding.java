package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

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
    public RegisterAccountActivityBinding(final T target, final b_2 finder, final Object source) {
        // Plain lookups come first; only btnNext and tvGetValidateCode receive listeners further
        // down.
        this.target = target;

        View view;
        target.ivCustomToolBarBack = finder.a(source, R.id
                .ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
        target.rlToolBarBackClickArea = finder.a(source, R.id
                .rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarLeft = finder.a(source, R.id
                .tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
        target.tvCustomToolBarTitle = finder.a(source, R.id
                .tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
        target.ivCustomToolBarMenu = finder.a(source, R.id
                .ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
        target.rlToolBarMenuClickArea = finder.a(source, R.id
                .rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        target.tvCustomToolBarRight = finder.a(source, R.id
                .tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        // customTitleBar is bound as a RelativeLayout alongside the separate toolbar parts.
        target.customTitleBar = finder.a(source, R.id
                .customTitleBar, "field 'customTitleBar'", RelativeLayout.class);
        target.tvRegisterTitle = finder.a(source, R.id
                .tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
        target.inputPhoneNum = finder.a(source, R.id
                .inputPhoneNum, "field 'inputPhoneNum'", InputEdit.class);
        target.inputValidateCode = finder.a(source, R.id
                .inputValidateCode, "field 'inputValidateCode'", InputEdit.class);
        // btnNext and tvGetValidateCode both route to OnCLick, so the handler must branch on the
        // view it receives.
        view = finder.a(source, R.id.btnNext, "field 'btnNext' and method" +
                " 'OnCLick'");
        target.btnNext = finder.a(view, R.id.btnNext,
                "field 'btnNext'", Button.class);
        // Saved before the local view is reassigned to the validate-code text below.
        nextView = view;
        nextView.setOnClickListener(new a_2() {
            @Override
            public void a(final View p0) {
                target.OnCLick(p0);
            }
        });
        // The local view is overwritten here, while btnNext remains referenced through nextView.
        view = finder.a(source, R.id.tvGetValidateCode,
                "field 'tvGetValidateCode' and method 'OnCLick'");
        target.tvGetValidateCode = finder.a(view, R.id
                .tvGetValidateCode, "field 'tvGetValidateCode'", TextView.class);
        getValidateCodeView = view;
        getValidateCodeView.setOnClickListener(new a_2() {
            @Override
            public void a(final View p0) {
                target.OnCLick(p0);
            }
        });
    }
}
