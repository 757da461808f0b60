/*
 * Looks up the map screen's views by id and assigns them to fields of a MapFragment (or a
 * subclass), then clears those same fields in unbind. Every view here is bound with
 * findRequiredViewAsType alone, unlike the binders that add click handlers. So this class installs
 * no listener and keeps no view references of its own, and any click or change handling for these
 * views is not set up here. The constructor runs once per bound layout, and unbind runs at most
 * once after it.
 */
package com.hikvision.mobile.view.impl;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.hikvision.mobile.widget.MapCustomDragLayout;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class MapFragmentBinder<T extends MapFragment> implements Unbinder {
    /**
     * The bound fragment. The constructor sets it, and unbind resets it to null, which also marks
     * the binder as already cleared.
     */
    protected T target;

    /**
     * source is the object the Finder searches for ids. Each of the 44 lookups checks both
     * presence and class, so a missing id or a view of another class throws IllegalStateException
     * from the Finder, naming the field from the quoted text. Fields assigned before that failure
     * stay set on the fragment.
     */
    public MapFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ibLocate = finder.findRequiredViewAsType(source, R.id.ibLocate, "field 'ibLocate'", ImageButton.class);
        target.llSearch = finder.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
        // The cast target is MarqueeTextView, so the layout element with id etSearchInput must be
        // that class or a subclass of it.
        target.etSearchInput = finder.findRequiredViewAsType(source, R.id.etSearchInput, "field 'etSearchInput'", MarqueeTextView.class);
        target.ivSearchClear = finder.findRequiredViewAsType(source, R.id.ivSearchClear, "field 'ivSearchClear'", ImageView.class);
        target.rlMarkerFragment = finder.findRequiredViewAsType(source, R.id.rlMarkerFragment, "field 'rlMarkerFragment'", RelativeLayout.class);
        // The field name and the id differ: field mMapView takes the view with id map, which must
        // be a TextureMapView from the AMap SDK. Renaming either side means changing this line and
        // the matching null in unbind.
        target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.ivZoomIn = finder.findRequiredViewAsType(source, R.id.ivZoomIn, "field 'ivZoomIn'", ImageView.class);
        target.ivZoomOut = finder.findRequiredViewAsType(source, R.id.ivZoomOut, "field 'ivZoomOut'", ImageView.class);
        target.llLeftArea = finder.findRequiredViewAsType(source, R.id.llLeftArea, "field 'llLeftArea'", LinearLayout.class);
        target.rlSearchAround = finder.findRequiredViewAsType(source, R.id.rlSearchAround, "field 'rlSearchAround'", RelativeLayout.class);
        target.ivMapBack = finder.findRequiredViewAsType(source, R.id.ivMapBack, "field 'ivMapBack'", ImageView.class);
        target.ivMapSearch = finder.findRequiredViewAsType(source, R.id.ivMapSearch, "field 'ivMapSearch'", ImageView.class);
        target.rlPopupLayout = finder.findRequiredViewAsType(source, R.id.rlPopupLayout, "field 'rlPopupLayout'", RelativeLayout.class);
        target.llCameraPlay = finder.findRequiredViewAsType(source, R.id.llCameraPlay, "field 'llCameraPlay'", LinearLayout.class);
        target.llCameraHistory = finder.findRequiredViewAsType(source, R.id.llCameraHistory, "field 'llCameraHistory'", LinearLayout.class);
        target.llSearchAround = finder.findRequiredViewAsType(source, R.id.llSearchAround, "field 'llSearchAround'", LinearLayout.class);
        target.ivClose = finder.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
        target.tvCameraStatue = finder.findRequiredViewAsType(source, R.id.tvCameraStatue, "field 'tvCameraStatue'", TextView.class);
        target.ivCameraIcon = finder.findRequiredViewAsType(source, R.id.ivCameraIcon, "field 'ivCameraIcon'", ImageView.class);
        target.tvOffline = finder.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
        // searchResultLayout must be the app's MapCustomDragLayout. The two list fields after it
        // must be PullToRefreshPinnedSectionListView instances, not plain ListViews, or the typed
        // lookup throws.
        target.searchResultLayout = finder.findRequiredViewAsType(source, R.id.searchResultLayout, "field 'searchResultLayout'", MapCustomDragLayout.class);
        target.prlvSearchPosList = finder.findRequiredViewAsType(source, R.id.prlvSearchPosList, "field 'prlvSearchPosList'", PullToRefreshPinnedSectionListView.class);
        target.prlvSearchCameraList = finder.findRequiredViewAsType(source, R.id.prlvSearchCameraList, "field 'prlvSearchCameraList'", PullToRefreshPinnedSectionListView.class);
        target.dragArea = finder.findRequiredViewAsType(source, R.id.dragArea, "field 'dragArea'", ImageView.class);
        target.rlNoSearchPosResult = finder.findRequiredViewAsType(source, R.id.rlNoSearchPosResult, "field 'rlNoSearchPosResult'", RelativeLayout.class);
        target.rlNoSearchCameraResult = finder.findRequiredViewAsType(source, R.id.rlNoSearchCameraResult, "field 'rlNoSearchCameraResult'", RelativeLayout.class);
        target.tvTop = finder.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
        target.tvTop1 = finder.findRequiredViewAsType(source, R.id.tvTop1, "field 'tvTop1'", TextView.class);
        target.tvBottom = finder.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
        target.tvResultTitle = finder.findRequiredViewAsType(source, R.id.tvResultTitle, "field 'tvResultTitle'", TextView.class);
        target.ibAddDevLoc = finder.findRequiredViewAsType(source, R.id.ibAddDevLoc, "field 'ibAddDevLoc'", ImageButton.class);
        target.tvSetLocationTip = finder.findRequiredViewAsType(source, R.id.tvSetLocationTip, "field 'tvSetLocationTip'", TextView.class);
        target.llEditVisibleArea = finder.findRequiredViewAsType(source, R.id.llEditVisibleArea, "field 'llEditVisibleArea'", LinearLayout.class);
        // Each of the three SeekBar fields is followed by a TextView with the same suffix
        // (InitialDirect, ArcSpan, VisibleRadius). This binder only stores them and sets no
        // progress listener or initial value.
        target.sbInitialDirect = finder.findRequiredViewAsType(source, R.id.sbInitialDirect, "field 'sbInitialDirect'", SeekBar.class);
        target.tvInitialDirect = finder.findRequiredViewAsType(source, R.id.tvInitialDirect, "field 'tvInitialDirect'", TextView.class);
        target.sbArcSpan = finder.findRequiredViewAsType(source, R.id.sbArcSpan, "field 'sbArcSpan'", SeekBar.class);
        target.tvArcSpan = finder.findRequiredViewAsType(source, R.id.tvArcSpan, "field 'tvArcSpan'", TextView.class);
        target.sbVisibleRadius = finder.findRequiredViewAsType(source, R.id.sbVisibleRadius, "field 'sbVisibleRadius'", SeekBar.class);
        target.tvVisibleRadius = finder.findRequiredViewAsType(source, R.id.tvVisibleRadius, "field 'tvVisibleRadius'", TextView.class);
        target.llPopSetCamVisibleArea = finder.findRequiredViewAsType(source, R.id.llPopSetCamVisibleArea, "field 'llPopSetCamVisibleArea'", LinearLayout.class);
        // The cancel and confirm buttons are bound as plain Button fields, and no onClick is wired
        // to them here.
        target.btnCancelVisibleArea = finder.findRequiredViewAsType(source, R.id.btnCancelVisibleArea, "field 'btnCancelVisibleArea'", Button.class);
        target.btnConfirmVisibleArea = finder.findRequiredViewAsType(source, R.id.btnConfirmVisibleArea, "field 'btnConfirmVisibleArea'", Button.class);
        target.tvPreview = finder.findRequiredViewAsType(source, R.id.tvPreview, "field 'tvPreview'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local so the null check and every assignment below use one
        // reference.
        T target = this.target;
        // A repeated call throws, because the first call's last step sets this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is reset here, one for one. A new binding needs
        // its null added below, or the fragment keeps that view reachable after unbind.
        target.ibLocate = null;
        target.llSearch = null;
        target.etSearchInput = null;
        target.ivSearchClear = null;
        target.rlMarkerFragment = null;
        // Nulling mMapView only drops the reference; no method is called on the map view.
        target.mMapView = null;
        target.ivZoomIn = null;
        target.ivZoomOut = null;
        target.llLeftArea = null;
        target.rlSearchAround = null;
        target.ivMapBack = null;
        target.ivMapSearch = null;
        target.rlPopupLayout = null;
        target.llCameraPlay = null;
        target.llCameraHistory = null;
        target.llSearchAround = null;
        target.ivClose = null;
        target.tvCameraName = null;
        target.tvCameraStatue = null;
        target.ivCameraIcon = null;
        target.tvOffline = null;
        target.searchResultLayout = null;
        target.prlvSearchPosList = null;
        target.prlvSearchCameraList = null;
        target.dragArea = null;
        target.rlNoSearchPosResult = null;
        target.rlNoSearchCameraResult = null;
        target.tvTop = null;
        target.tvTop1 = null;
        target.tvBottom = null;
        target.tvResultTitle = null;
        target.ibAddDevLoc = null;
        target.tvSetLocationTip = null;
        target.llEditVisibleArea = null;
        target.sbInitialDirect = null;
        target.tvInitialDirect = null;
        target.sbArcSpan = null;
        target.tvArcSpan = null;
        target.sbVisibleRadius = null;
        target.tvVisibleRadius = null;
        target.llPopSetCamVisibleArea = null;
        target.btnCancelVisibleArea = null;
        target.btnConfirmVisibleArea = null;
        target.tvPreview = null;

        // This is set last, so the check above treats only a completed unbind as cleared.
        this.target = null;
    }
}
