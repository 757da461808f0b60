/*
 * ButterKnife binder for SearchPoiResultAdapter.ViewHolder: bind casts the target to that holder
 * and returns a SearchPoiResultHolderUnbinder built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPoiResultAdapter$ViewHolder_ViewBinder
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return new SearchPoiResultHolderUnbinder<>((com.hikvision.mobile.adapter.SearchPoiResultAdapter.ViewHolder)target, finder, source);
    }
}
