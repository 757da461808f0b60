package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for NoticeDetailActivity; the views are bound by NoticeDetailActivityBinding.
 */
public final class NoticeDetailActivity_ViewBinder implements ViewBinder<NoticeDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, NoticeDetailActivity target, Object source) {
        return new NoticeDetailActivityBinding<>(target, finder, source);
    }
}
