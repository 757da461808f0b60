/*
 * ButterKnife binder for WifiResetFragment: bind casts the source to that fragment and returns a
 * new WifiResetFragment_ViewBinding, built from the finder and target, as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiResetFragment_ViewBinder
    implements ViewBinder
{

    public WifiResetFragment_ViewBinder()
    {
    }

    public final Unbinder bind(Finder finder, Object source, Object obj)
    {
        return new WifiResetFragment_ViewBinding((WifiResetFragment)source, finder, obj);
    }
}
