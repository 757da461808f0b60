/*
 * Lets ButterKnife bind ShareListActivity by casting the target and returning a new
 * ShareListActivity_ViewBinding as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;

public final class ShareListActivity_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        return new ShareListActivity_ViewBinding<>((ShareListActivity) target, finder, source);
    }
}
