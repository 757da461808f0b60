/*
 * Sets a QRCodeActivity's toolbar back area, title and menu area, its QR code image and an error
 * area from the given source, and unbind nulls those five fields. No listeners are attached here.
 * The binding is single-use: a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link QRCodeActivity}.
 */
public final class QRCodeActivityBinding<T extends QRCodeActivity> implements Unbinder {
    /**
     * bound target.
     */
    protected T target;

    /**
     * Binds the target's views.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public QRCodeActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;
        // Each typed lookup throws if the id is missing or the view is of another class, naming
        // the field in the message.
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // The QR image and the error area are both required, so the layout must define both ids.
        target.ivQRCode = finder.findRequiredViewAsType(source, R.id.ivQRCode,
                "field 'ivQRCode'", ImageView.class);
        target.rlQRCodeError = finder.findRequiredViewAsType(source, R.id.rlQRCodeError,
                "field 'rlQRCodeError'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard throws once the binding has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The same five fields set in the constructor are reset, so the activity drops its view
        // references.
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.ivQRCode = null;
        target.rlQRCodeError = null;

        // Cleared last, which is what makes the guard trip on a second call.
        this.target = null;
    }
}
