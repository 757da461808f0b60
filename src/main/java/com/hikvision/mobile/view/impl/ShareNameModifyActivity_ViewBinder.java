/*
 * Lets ButterKnife bind ShareNameModifyActivity by casting the target and returning a new
 * ShareNameModifyActivity_ViewBinding as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;

public final class ShareNameModifyActivity_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        return new ShareNameModifyActivity_ViewBinding<>((ShareNameModifyActivity) target, finder, source);
    }
}
