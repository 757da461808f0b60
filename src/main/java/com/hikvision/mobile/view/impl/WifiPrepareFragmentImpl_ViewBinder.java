/*
 * ButterKnife binder for WifiPrepareFragmentImpl: bind casts the source to that fragment and
 * returns a new WifiPrepareFragmentImpl_ViewBinding, built from the finder and target, as the
 * Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiPrepareFragmentImpl_ViewBinder
    implements ViewBinder
{

    public WifiPrepareFragmentImpl_ViewBinder()
    {
    }

    public final Unbinder bind(Finder finder, Object source, Object obj)
    {
        return new WifiPrepareFragmentImpl_ViewBinding((WifiPrepareFragmentImpl)source, finder, obj);
    }
}
