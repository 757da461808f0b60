/*
 * Binds a ModifyUserNameActivity's name edit text, the clear-name icon, a name tip and its toolbar
 * views. Clicks on the clear icon and on the toolbar's right text both go to the target's OnCLick,
 * with the tapped view as the argument. The constructor keeps the raw Views of those two in
 * clearNameView and rightClickView so unbind can detach their listeners after nulling the eight
 * target fields. unbind can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link ModifyUserNameActivity}.
 */
public final class ModifyUserNameActivityBinding<T extends ModifyUserNameActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * clear name button.
     */
    private View clearNameView;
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
    public ModifyUserNameActivityBinding(final T target, final Finder finder,
            final Object source) {
        // The target is stored first; if a later lookup throws, the fields assigned before it stay
        // set on the activity.
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the message names the field.
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.etModifyName = finder.findRequiredViewAsType(source, R.id.etModifyName,
                "field 'etModifyName'", EditText.class);
        // Taken untyped so the same View can be cast into ivNameClear and can also receive a
        // listener.
        view = finder.findRequiredView(source, R.id.ivNameClear, "field 'ivNameClear' " +
                "and method 'OnCLick'");
        target.ivNameClear = finder.castView(view, R.id.ivNameClear,
                "field 'ivNameClear'", ImageView.class);
        clearNameView = view;
        // Debounced, so a rapid double tap on the clear icon reaches OnCLick once.
        clearNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
        // The tip and the back, left and menu toolbar views are only looked up and typed; none of
        // them gets a listener here.
        target.tvNameTip = finder.findRequiredViewAsType(source, R.id.tvNameTip,
                "field 'tvNameTip'", TextView.class);
        target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack,
                "field 'ivCustomToolBarBack'", ImageView.class);
        target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft,
                "field 'tvCustomToolBarLeft'", TextView.class);
        target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
                "field 'ivCustomToolBarMenu'", ImageView.class);
        // The second clickable view; its id must also exist in the layout, or binding fails at
        // this point.
        view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field " +
                "'tvCustomToolBarRight' and method 'OnCLick'");
        target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight,
                "field 'tvCustomToolBarRight'", TextView.class);
        rightClickView = view;
        // It shares OnCLick with the clear icon, so the target separates the two by the view it is
        // passed.
        rightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.OnCLick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws once the binding is spent, because the last line of unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each of the eight fields assigned in the constructor is reset, so a field added above
        // needs a matching line here.
        target.tvCustomToolBarTitle = null;
        target.etModifyName = null;
        target.ivNameClear = null;
        target.tvNameTip = null;
        target.ivCustomToolBarBack = null;
        target.tvCustomToolBarLeft = null;
        target.ivCustomToolBarMenu = null;
        target.tvCustomToolBarRight = null;

        // Detaching both listeners removes each view's reference to the activity through the
        // captured target.
        clearNameView.setOnClickListener(null);
        clearNameView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;

        // Cleared last, marking the binding as finished.
        this.target = null;
    }
}
