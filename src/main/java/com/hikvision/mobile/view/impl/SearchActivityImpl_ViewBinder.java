/*
 * Builds the ButterKnife binding for SearchActivityImpl by casting the target and returning a
 * SearchActivityImplUnbinder over the finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivityImpl_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        SearchActivityImpl targetClass = (SearchActivityImpl) target;
        return new SearchActivityImplUnbinder<>(targetClass, finder, source);
    }
}
