/*
 * Butter Knife entry point: bind passes the target, finder and source to a new
 * WifiConnectFragment_ViewBinding and returns it as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiConnectFragment_ViewBinder implements ViewBinder<WifiConnectFragment> {
    @Override
    public Unbinder bind(Finder finder, WifiConnectFragment target, Object source) {
        return new WifiConnectFragment_ViewBinding<>(target, finder, source);
    }
}
