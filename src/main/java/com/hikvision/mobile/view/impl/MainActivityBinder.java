/*
 * Wires the main screen's views into a MainActivity (or a subclass) and releases them later. The
 * constructor looks up each view by resource id in source through the Finder and stores it in the
 * matching field of target. For nine rows and labels it also installs a debouncing listener that
 * forwards taps to target.onClick. Those nine views are kept in this binder's own fields as well,
 * so unbind can detach their listeners after it has nulled the target's fields. unbind may run at
 * most once after construction; a second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.CustomDrawerLayout;
import com.hikvision.mobile.widget.ScrollViewPager;
import com.hikvision.security.mobile.lanzhouts.R;

public final class MainActivityBinder<T extends MainActivity> implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, and unbind's null check
     * uses it to detect a repeated call.
     */
    protected T target;

    /**
     * This field and the eight private View fields below hold the clickable views apart from the
     * target's typed fields. unbind nulls the target fields first and still needs these references
     * to remove each click listener.
     */
    private View viewRlMyDevice;

    private View viewRlMyMap;

    private View viewRlMessage;

    private View viewRlLive;

    private View viewRlWorkOrder;

    private View viewRlUserCenter;

    private View viewTvSelectedAll;

    private View viewTvDelete;

    private View viewTvAlreadyRead;

    /**
     * source is whatever the Finder searches for ids. Every lookup is required, so a layout that
     * lacks one of these ids, or has one on a view of another class, makes the Finder throw
     * IllegalStateException during construction. The quoted text names the field or method in that
     * message, and fields assigned before the failure stay set.
     */
    public MainActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The typed lookup checks the class too, so the element with id vpMain must be a
        // ScrollViewPager or a subclass of it.
        target.vpMain = finder.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", ScrollViewPager.class);
        target.ibMyDevice = finder.findRequiredViewAsType(source, R.id.ibMyDevice, "field 'ibMyDevice'", ImageButton.class);
        target.ibMyMap = finder.findRequiredViewAsType(source, R.id.ibMyMap, "field 'ibMyMap'", ImageButton.class);
        target.ibMessage = finder.findRequiredViewAsType(source, R.id.ibMessage, "field 'ibMessage'", ImageButton.class);
        target.ibDiscovery = finder.findRequiredViewAsType(source, R.id.ibDiscovery, "field 'ibDiscovery'", ImageButton.class);
        target.ibWorkOrder = finder.findRequiredViewAsType(source, R.id.ibWorkOrder, "field 'ibWorkOrder'", ImageButton.class);
        target.ibUserCenter = finder.findRequiredViewAsType(source, R.id.ibUserCenter, "field 'ibUserCenter'", ImageButton.class);
        target.flDrawerMenu = finder.findRequiredViewAsType(source, R.id.flDrawerMenu, "field 'flDrawerMenu'", FrameLayout.class);
        target.dlMain = finder.findRequiredViewAsType(source, R.id.dlMain, "field 'dlMain'", CustomDrawerLayout.class);
        // Lookup and cast are split here, unlike the plain fields. This keeps the untyped View in
        // viewRlMyDevice for unbind while the RelativeLayout-typed view goes to the target.
        viewRlMyDevice = finder.findRequiredView(source, R.id.rlMyDevice, "field 'rlMyDevice' and method 'onClick'");
        target.rlMyDevice = finder.castView(viewRlMyDevice, R.id.rlMyDevice, "field 'rlMyDevice'", RelativeLayout.class);
        // DebouncingOnClickListener runs doClick only while debounced clicks are enabled. It then
        // disables them until a task posted to the view re-enables them, so a quick double tap on
        // any debounced view reaches onClick once. This anonymous class captures target, which is
        // why unbind removes it.
        viewRlMyDevice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // All nine clickable views share target.onClick, and the only input that tells
                // them apart is v.
                target.onClick(v);
            }
        });
        viewRlMyMap = finder.findRequiredView(source, R.id.rlMyMap, "field 'rlMyMap' and method 'onClick'");
        target.rlMyMap = finder.castView(viewRlMyMap, R.id.rlMyMap, "field 'rlMyMap'", RelativeLayout.class);
        viewRlMyMap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlMessage = finder.findRequiredView(source, R.id.rlMessage, "field 'rlMessage' and method 'onClick'");
        target.rlMessage = finder.castView(viewRlMessage, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with id rlLive goes to both viewRlLive and target.rlDiscovery. Renaming the id
        // or the field means changing this lookup, the cast, its description text and the matching
        // null in unbind together.
        viewRlLive = finder.findRequiredView(source, R.id.rlLive, "field 'rlDiscovery' and method 'onClick'");
        target.rlDiscovery = finder.castView(viewRlLive, R.id.rlLive, "field 'rlDiscovery'", RelativeLayout.class);
        viewRlLive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlWorkOrder = finder.findRequiredView(source, R.id.rlWorkOrder, "field 'rlWorkOrder' and method 'onClick'");
        target.rlWorkOrder = finder.castView(viewRlWorkOrder, R.id.rlWorkOrder, "field 'rlWorkOrder'", RelativeLayout.class);
        viewRlWorkOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewRlUserCenter = finder.findRequiredView(source, R.id.rlUserCenter, "field 'rlUserCenter' and method 'onClick'");
        target.rlUserCenter = finder.castView(viewRlUserCenter, R.id.rlUserCenter, "field 'rlUserCenter'", RelativeLayout.class);
        viewRlUserCenter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views below get no listener, so they are bound with a single typed lookup
        // and need no binder field.
        target.redDot = finder.findRequiredViewAsType(source, R.id.redDot, "field 'redDot'", ImageView.class);
        viewTvSelectedAll = finder.findRequiredView(source, R.id.tvSelectedAll, "field 'tvSelectedAll' and method 'onClick'");
        target.tvSelectedAll = finder.castView(viewTvSelectedAll, R.id.tvSelectedAll, "field 'tvSelectedAll'", TextView.class);
        viewTvSelectedAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTvDelete = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = finder.castView(viewTvDelete, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        viewTvDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTvAlreadyRead = finder.findRequiredView(source, R.id.tvAlreadyRead, "field 'tvAlreadyRead' and method 'onClick'");
        target.tvAlreadyRead = finder.castView(viewTvAlreadyRead, R.id.tvAlreadyRead, "field 'tvAlreadyRead'", TextView.class);
        viewTvAlreadyRead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout must contain both LinearLayout containers and the six tab label TextViews
        // that follow, or construction fails at the first one missing.
        target.llTabItems = finder.findRequiredViewAsType(source, R.id.llTabItems, "field 'llTabItems'", LinearLayout.class);
        target.llTvItems = finder.findRequiredViewAsType(source, R.id.llTvItems, "field 'llTvItems'", LinearLayout.class);
        target.tvWorkOrder = finder.findRequiredViewAsType(source, R.id.tvWorkOrder, "field 'tvWorkOrder'", TextView.class);
        target.tvMyDevice = finder.findRequiredViewAsType(source, R.id.tvMyDevice, "field 'tvMyDevice'", TextView.class);
        target.tvMyMap = finder.findRequiredViewAsType(source, R.id.tvMyMap, "field 'tvMyMap'", TextView.class);
        target.tvMessage = finder.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.tvLive = finder.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
        target.tvUserCenter = finder.findRequiredViewAsType(source, R.id.tvUserCenter, "field 'tvUserCenter'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied into a local so the check and every assignment below act on one
        // reference; the field itself is cleared only at the end.
        T target = this.target;
        // A second call finds the field null and throws, instead of calling methods on views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each of the 27 target fields set in the constructor is nulled here, so adding a binding
        // means adding its null as well. Code in the activity that runs after unbind sees null in
        // these fields.
        target.vpMain = null;
        target.ibMyDevice = null;
        target.ibMyMap = null;
        target.ibMessage = null;
        target.ibDiscovery = null;
        target.ibWorkOrder = null;
        target.ibUserCenter = null;
        target.flDrawerMenu = null;
        target.dlMain = null;
        target.rlMyDevice = null;
        target.rlMyMap = null;
        target.rlMessage = null;
        target.rlDiscovery = null;
        target.rlWorkOrder = null;
        target.rlUserCenter = null;
        target.redDot = null;
        target.tvSelectedAll = null;
        target.tvDelete = null;
        target.tvAlreadyRead = null;
        target.llTabItems = null;
        target.llTvItems = null;
        target.tvWorkOrder = null;
        target.tvMyDevice = null;
        target.tvMyMap = null;
        target.tvMessage = null;
        target.tvLive = null;
        target.tvUserCenter = null;

        // Removing each listener breaks the view-to-listener-to-activity link built in the
        // constructor; then the binder drops its own view reference.
        viewRlMyDevice.setOnClickListener(null);
        viewRlMyDevice = null;
        viewRlMyMap.setOnClickListener(null);
        viewRlMyMap = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewRlLive.setOnClickListener(null);
        viewRlLive = null;
        viewRlWorkOrder.setOnClickListener(null);
        viewRlWorkOrder = null;
        viewRlUserCenter.setOnClickListener(null);
        viewRlUserCenter = null;
        viewTvSelectedAll.setOnClickListener(null);
        viewTvSelectedAll = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTvAlreadyRead.setOnClickListener(null);
        viewTvAlreadyRead = null;

        // This is set last, so only a fully completed unbind marks the binder as cleared for the
        // check above.
        this.target = null;
    }
}
