/*
 * Butter Knife entry point for MapFragment. It casts the target and hands it, together with the
 * finder and source, to MapFragmentBinder, which it returns as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return new MapFragmentBinder<>((MapFragment) target, finder, source);
    }
}
