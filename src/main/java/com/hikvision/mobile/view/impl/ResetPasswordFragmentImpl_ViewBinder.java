/*
 * Builds the ButterKnife binding for ResetPasswordFragmentImpl by casting the target and returning
 * a ResetPasswordFragmentImplUnbinder over the finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordFragmentImpl_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ResetPasswordFragmentImpl targetClass = (ResetPasswordFragmentImpl) target;
        return new ResetPasswordFragmentImplUnbinder<>(targetClass, finder, source);
    }
}
