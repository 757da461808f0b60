package com.hikvision.mobile.view.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link NoticeDetailActivity}.
 */
public final class NoticeDetailActivityBinding<T extends NoticeDetailActivity> implements
        Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * back view.
     */
    private View backClickView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public NoticeDetailActivityBinding(final T target, final b_2 finder, final Object source) {
        this.target = target;

        View view;
        // Here the back area itself is the clickable view, not the right toolbar text.
        view = finder.a(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' " +
                "and method 'onClick'");
        target.rlToolBarBackClickArea = finder.a(view, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        backClickView = view;
        backClickView.setOnClickListener(new a_2() {
            @Override
            public void a(final View p0) {
                // onClick is called with no argument, so the clicked view is dropped. A second
                // view routed here could not be told apart from this one.
                target.onClick();
            }
        });
        target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.a(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        target.webViewNotice = finder.a(source, R.id.webViewNotice,
                "field 'webViewNotice'", WebView.class);
    }
}
