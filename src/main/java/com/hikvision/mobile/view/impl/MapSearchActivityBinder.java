/*
 * Binds the map search screen's nine views into a MapSearchActivity through required, typed id
 * lookups: the input, clear icon, type labels, history list, empty-history layout and back icon.
 * unbind nulls the same nine fields. No listeners are installed, so the binder holds only the
 * target.
 */
package com.hikvision.mobile.view.impl;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class MapSearchActivityBinder<T extends MapSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Here target is not final, because no anonymous listener captures it. Each lookup throws from
     * the Finder if the id is missing or the view has the wrong class; for example, etSeaInput
     * must be an AutoCompleteTextView.
     */
    public MapSearchActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.etSeaInput = finder.findRequiredViewAsType(source, R.id.etSeaInput, "field 'etSeaInput'", AutoCompleteTextView.class);
        target.ivSeaClear = finder.findRequiredViewAsType(source, R.id.ivSeaClear, "field 'ivSeaClear'", ImageView.class);
        target.tvSearch = finder.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.tvCameraType = finder.findRequiredViewAsType(source, R.id.tvCameraType, "field 'tvCameraType'", TextView.class);
        target.tvPositionType = finder.findRequiredViewAsType(source, R.id.tvPositionType, "field 'tvPositionType'", TextView.class);
        target.lvHistory = finder.findRequiredViewAsType(source, R.id.lvHistory, "field 'lvHistory'", ListView.class);
        target.tvSearchHistory = finder.findRequiredViewAsType(source, R.id.tvSearchHistory, "field 'tvSearchHistory'", TextView.class);
        target.rlNoHistory = finder.findRequiredViewAsType(source, R.id.rlNoHistory, "field 'rlNoHistory'", RelativeLayout.class);
        target.ivSearchBack = finder.findRequiredViewAsType(source, R.id.ivSearchBack, "field 'ivSearchBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since this.target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSeaInput = null;
        target.ivSeaClear = null;
        target.tvSearch = null;
        target.tvCameraType = null;
        target.tvPositionType = null;
        target.lvHistory = null;
        target.tvSearchHistory = null;
        target.rlNoHistory = null;
        target.ivSearchBack = null;

        this.target = null;
    }
}
