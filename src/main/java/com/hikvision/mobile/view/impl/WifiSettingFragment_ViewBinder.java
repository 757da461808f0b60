/*
 * ButterKnife binder for WifiSettingFragment: bind casts the source to that fragment and returns a
 * new WifiSettingFragmentBinding, built from the finder and target, as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiSettingFragment_ViewBinder
    implements ViewBinder
{

    public WifiSettingFragment_ViewBinder()
    {
    }

    public final Unbinder bind(Finder finder, Object source, Object obj)
    {
        return new WifiSettingFragmentBinding((WifiSettingFragment)source, finder, obj);
    }
}
