/*
 * Fills a ModifyPasswordOldActivity's toolbar views, its old-password input and its bold title
 * from the given source. Clicks on the toolbar's right text are sent to the target's OnCLick. That
 * text view is the only one with a listener, and its raw View is kept in rightClickView so unbind
 * can detach it. unbind nulls the same eight fields the constructor set, then the listener, and
 * then the target, so a second unbind throws.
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
 * View binder for {@link ModifyPasswordOldActivity}.
 */
public final class ModifyPasswordOldActivityBinding<T extends ModifyPasswordOldActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * clickable right toolbar text view.
     */
    private View rightClickView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public ModifyPasswordOldActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the type check in one call; a missing id or a
        // view of another class throws, and the quoted field name appears in the message.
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
        // Lookup and cast are split here because the untyped View is needed for the listener as
        // well as for the typed field.
        view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field " +
                "'tvCustomToolBarRight' and method 'OnCLick'");
        target.tvCustomToolBarRight = finder.castView(view, R.id
                .tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
        rightClickView = view;
        // Through the debounce, rapid repeat taps on the right text produce one OnCLick call, and
        // that call receives the tapped view.
        rightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
        // The cast to the project's InputEdit fails at bind time if the layout puts a different
        // widget class under this id.
        target.inputOldPassword = finder.findRequiredViewAsType(source, R.id.inputOldPassword,
                "field 'inputOldPassword'", InputEdit.class);
        target.tvBoldTitle = finder.findRequiredViewAsType(source, R.id.tvBoldTitle,
                "field 'tvBoldTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binding is single-use: once unbind has finished, target is null and this line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is nulled here; if a bound field is added above
        // without a matching line here, the activity keeps holding that view after unbind.
        target.ivCustomToolBarBack = null;
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.tvCustomToolBarRight = null;
        target.inputOldPassword = null;
        target.tvBoldTitle = null;

        // Detaching the listener removes the view's reference to the activity, which the anonymous
        // class holds through the captured target.
        rightClickView.setOnClickListener(null);
        rightClickView = null;

        // Set to null last, so the guard above only trips after all other cleanup has run.
        this.target = null;
    }
}
