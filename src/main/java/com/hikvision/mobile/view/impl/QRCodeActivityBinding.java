package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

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
    public QRCodeActivityBinding(final T target, final b_2 finder, final Object source) {
        // This binder assigns fields only and attaches no listeners.
        this.target = target;
        target.rlToolBarBackClickArea = finder.a(source, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.a(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // Both the code image and the error panel are bound, so the target must declare both
        // fields with matching types.
        target.ivQRCode = finder.a(source, R.id.ivQRCode,
                "field 'ivQRCode'", ImageView.class);
        target.rlQRCodeError = finder.a(source, R.id.rlQRCodeError,
                "field 'rlQRCodeError'", RelativeLayout.class);
    }
}
