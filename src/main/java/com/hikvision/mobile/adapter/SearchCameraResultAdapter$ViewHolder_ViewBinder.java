/*
 * ButterKnife binder for SearchCameraResultAdapter.ViewHolder: bind casts the target to that
 * holder and returns a SearchCameraResultViewHolderBinding, built from it, the finder and the
 * source, as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCameraResultAdapter$ViewHolder_ViewBinder
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return new SearchCameraResultViewHolderBinding<>((com.hikvision.mobile.adapter.SearchCameraResultAdapter.ViewHolder)target, finder, source);
    }
}
