/*
 * Binds the views of the camera playback screen to fields on its activity, sends taps on seventeen
 * of them to that activity's single onClick method, and undoes all of it on request. The
 * constructor looks up each view by resource id through a ButterKnife Finder. It stores typed
 * references on the target and keeps the raw clickable views in its own fields. unbind later
 * clears the target's view fields, detaches every click listener it installed and drops its
 * reference to the target. The constructor runs once, before unbind, and unbind may run only once,
 * since a second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftHorizontalBar2;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;

/**
 * Generic over the activity type, so a subclass of CameraPlaybackActivity can be bound too. The
 * target's view fields are written directly, which works because this class sits in the same
 * package and those fields are not private.
 */
public final class CameraPlaybackActivityBinding<T extends CameraPlaybackActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind; a null here is what marks the
     * bindings as already released.
     */
    protected T target;
    /**
     * Each of these seventeen fields holds a view that received a click listener. It is kept as a
     * plain View so unbind can still remove the listener after the target's own reference, where
     * one exists, has been nulled.
     */
    private View ibPlaybackSoundView;
    private View ivLoadingPlayView;
    private View ibPlaybackPauseView;
    private View ibPlaybackCaptureView;
    private View ibPlaybackRecordView;
    private View ibPlaybackRecordingView;
    private View svPlaybackView;
    private View viewPlayerCapturePreviewView;
    private View tvDeviceDateTitleView;
    private View llDeviceDateMinusView;
    private View llDeviceDatePlusView;
    private View llCloudDateMinusView;
    private View tvCloudDateTitleView;
    private View llCloudDatePlusView;
    private View rlToolBarBackClickAreaView;
    private View llCloudRecordView;
    private View llSDCardRecordView;
    /**
     * Runs every lookup against source, which the Finder searches for each id. Each findRequired
     * call throws if the id is absent, so a layout missing any listed id fails here with the
     * quoted field or method name in the message. That leaves the target partly bound. The target
     * parameter is final because the anonymous listeners capture it.
     */
    public CameraPlaybackActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each clickable view: it holds the uncast lookup result long enough to be
        // stored in a field below and given the listener.
        View view;
        // Plain bindings use findRequiredViewAsType, which does the lookup and the cast in one
        // call. A view of another class at this id fails with the quoted field description.
        target.viewToolbar = finder.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewToolbar'", RelativeLayout.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // Clickable views take two steps: an untyped lookup whose description names both the field
        // and the onClick method, then castView for the typed target field.
        view = finder.findRequiredView(source, R.id.svPlayback, "field 'svPlayback' and method 'onClick'");
        target.svPlayback = finder.castView(view, R.id.svPlayback, "field 'svPlayback'", SurfaceView.class);
        // Stored so unbind can still reach this view after target.svPlayback has been nulled.
        this.svPlaybackView = view;
        // DebouncingOnClickListener forwards to doClick only when no other debounced click is
        // being handled. A quick second tap, on this or any other view bound here, is dropped
        // rather than reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Calls the captured constructor argument, not this.target, so nulling that field
                // in unbind would not stop this call; only removing the listener does. Every
                // clickable view in this class ends in the same onClick, which gets the tapped
                // view and must tell the views apart from it.
                target.onClick(v);
            }
        });

        // Bound as fields only, with no listener; of this group only ivLoadingPlay below is
        // clickable.
        target.viewLoading = finder.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
        target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'tvLoadingText'", TextView.class);
        target.tvLoadingHint = finder.findRequiredViewAsType(source, R.id.tvLoadingHint, "field 'tvLoadingHint'", TextView.class);
        // Same two-step pattern as svPlayback, with the raw view kept in ivLoadingPlayView for
        // unbind.
        view = finder.findRequiredView(source, R.id.ivLoadingPlay, "field 'ivLoadingPlay' and method 'onClick'");
        target.ivLoadingPlay = finder.castView(view, R.id.ivLoadingPlay, "field 'ivLoadingPlay'", ImageView.class);
        this.ivLoadingPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // The SeekBar and the time labels around it get no listener from this binding.
        target.viewPlaybackControl = finder.findRequiredViewAsType(source, R.id.viewPlaybackControl, "field 'viewPlaybackControl'", LinearLayout.class);
        target.tvPlaybackTimeBegin = finder.findRequiredViewAsType(source, R.id.tvPlaybackTimeBegin, "field 'tvPlaybackTimeBegin'", TextView.class);
        target.sbPlaybackProgress = finder.findRequiredViewAsType(source, R.id.sbPlaybackProgress, "field 'sbPlaybackProgress'", SeekBar.class);
        target.tvPlaybackTimeEnd = finder.findRequiredViewAsType(source, R.id.tvPlaybackTimeEnd, "field 'tvPlaybackTimeEnd'", TextView.class);
        // The pause, sound, capture, record and recording buttons each follow the same lookup,
        // cast, store and listen sequence, all ending in the one onClick.
        view = finder.findRequiredView(source, R.id.ibPlaybackPause, "field 'ibPlaybackPause' and method 'onClick'");
        target.ibPlaybackPause = finder.castView(view, R.id.ibPlaybackPause, "field 'ibPlaybackPause'", ImageButton.class);
        this.ibPlaybackPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ibPlaybackSound, "field 'ibPlaybackSound' and method 'onClick'");
        target.ibPlaybackSound = finder.castView(view, R.id.ibPlaybackSound, "field 'ibPlaybackSound'", ImageButton.class);
        this.ibPlaybackSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ibPlaybackCapture, "field 'ibPlaybackCapture' and method 'onClick'");
        target.ibPlaybackCapture = finder.castView(view, R.id.ibPlaybackCapture, "field 'ibPlaybackCapture'", ImageButton.class);
        this.ibPlaybackCaptureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        target.flPlaybackRecordContainer = finder.findRequiredViewAsType(source, R.id.flPlaybackRecordContainer, "field 'flPlaybackRecordContainer'", FrameLayout.class);
        view = finder.findRequiredView(source, R.id.ibPlaybackRecord, "field 'ibPlaybackRecord' and method 'onClick'");
        target.ibPlaybackRecord = finder.castView(view, R.id.ibPlaybackRecord, "field 'ibPlaybackRecord'", ImageButton.class);
        this.ibPlaybackRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.ibPlaybackRecording, "field 'ibPlaybackRecording' and method 'onClick'");
        target.ibPlaybackRecording = finder.castView(view, R.id.ibPlaybackRecording, "field 'ibPlaybackRecording'", ImageButton.class);
        this.ibPlaybackRecordingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // These CheckTextButton views are bound without any listener from this class.
        target.ctbPlaybackFullscreen = finder.findRequiredViewAsType(source, R.id.ctbPlaybackFullscreen, "field 'ctbPlaybackFullscreen'", CheckTextButton.class);
        target.ctbBackFull = finder.findRequiredViewAsType(source, R.id.ctbBackFull, "field 'ctbBackFull'", CheckTextButton.class);
        target.pbPlaybackProgress = finder.findRequiredViewAsType(source, R.id.pbPlaybackProgress, "field 'pbPlaybackProgress'", ProgressBar.class);
        target.viewPlayerRecord = finder.findRequiredViewAsType(source, R.id.viewPlayerRecord, "field 'viewPlayerRecord'", LinearLayout.class);
        target.ivRecordIcon = finder.findRequiredViewAsType(source, R.id.ivRecordIcon, "field 'ivRecordIcon'", ImageView.class);
        target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
        // The capture preview is a RelativeLayout, yet it is still clickable, since any View can
        // take the listener.
        view = finder.findRequiredView(source, R.id.viewPlayerCapturePreview, "field 'viewPlayerCapturePreview' and method 'onClick'");
        target.viewPlayerCapturePreview = finder.castView(view, R.id.viewPlayerCapturePreview, "field 'viewPlayerCapturePreview'", RelativeLayout.class);
        this.viewPlayerCapturePreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ivCapture = finder.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
        target.ivCaptureWatermark = finder.findRequiredViewAsType(source, R.id.ivCaptureWatermark, "field 'ivCaptureWatermark'", ImageView.class);
        target.llRecordSource = finder.findRequiredViewAsType(source, R.id.llRecordSource, "field 'llRecordSource'", LinearLayout.class);
        target.ivCloudRecord = finder.findRequiredViewAsType(source, R.id.ivCloudRecord, "field 'ivCloudRecord'", ImageView.class);
        target.ivSDCardRecord = finder.findRequiredViewAsType(source, R.id.ivSDCardRecord, "field 'ivSDCardRecord'", ImageView.class);
        // Bound as a field only, with no listener.
        target.lvDeviceRecordList = finder.findRequiredViewAsType(source, R.id.lvDeviceRecordList, "field 'lvDeviceRecordList'", PinnedHeaderListView.class);
        // The date title and the minus and plus areas for device records, and the matching three
        // for cloud records, are six more clickable views. Which one was tapped reaches onClick
        // only through the View argument.
        view = finder.findRequiredView(source, R.id.tvDeviceDateTitle, "field 'tvDeviceDateTitle' and method 'onClick'");
        target.tvDeviceDateTitle = finder.castView(view, R.id.tvDeviceDateTitle, "field 'tvDeviceDateTitle'", TextView.class);
        this.tvDeviceDateTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.llDeviceDateMinus, "field 'llDeviceDateMinus' and method 'onClick'");
        target.llDeviceDateMinus = finder.castView(view, R.id.llDeviceDateMinus, "field 'llDeviceDateMinus'", LinearLayout.class);
        this.llDeviceDateMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.llDeviceDatePlus, "field 'llDeviceDatePlus' and method 'onClick'");
        target.llDeviceDatePlus = finder.castView(view, R.id.llDeviceDatePlus, "field 'llDeviceDatePlus'", LinearLayout.class);
        this.llDeviceDatePlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // Lookup order does not change the result unless an id is missing. In that case the first
        // failing lookup aborts, and every later field stays unset.
        target.llDevice = finder.findRequiredViewAsType(source, R.id.llDevice, "field 'llDevice'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.llCloudDateMinus, "field 'llCloudDateMinus' and method 'onClick'");
        target.llCloudDateMinus = finder.castView(view, R.id.llCloudDateMinus, "field 'llCloudDateMinus'", LinearLayout.class);
        this.llCloudDateMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tvCloudDateTitle, "field 'tvCloudDateTitle' and method 'onClick'");
        target.tvCloudDateTitle = finder.castView(view, R.id.tvCloudDateTitle, "field 'tvCloudDateTitle'", TextView.class);
        this.tvCloudDateTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.llCloudDatePlus, "field 'llCloudDatePlus' and method 'onClick'");
        target.llCloudDatePlus = finder.castView(view, R.id.llCloudDatePlus, "field 'llCloudDatePlus'", LinearLayout.class);
        this.llCloudDatePlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // Bound as fields only, like the device list above.
        target.lvCloudRecordList = finder.findRequiredViewAsType(source, R.id.lvCloudRecordList, "field 'lvCloudRecordList'", PinnedHeaderListView.class);
        target.llCloud = finder.findRequiredViewAsType(source, R.id.llCloud, "field 'llCloud'", LinearLayout.class);
        target.rlNoDeviceRecords = finder.findRequiredViewAsType(source, R.id.rlNoDeviceRecords, "field 'rlNoDeviceRecords'", RelativeLayout.class);
        target.rlNoCloudRecords = finder.findRequiredViewAsType(source, R.id.rlNoCloudRecords, "field 'rlNoCloudRecords'", RelativeLayout.class);
        target.tvCloudRecord = finder.findRequiredViewAsType(source, R.id.tvCloudRecord, "field 'tvCloudRecord'", TextView.class);
        target.tvSDCardRecord = finder.findRequiredViewAsType(source, R.id.tvSDCardRecord, "field 'tvSDCardRecord'", TextView.class);
        // For each of these timer-shaft views, the class given here must match the view at that
        // id, or the lookup fails with the quoted field name.
        target.tfbDeviceRecordList = finder.findRequiredViewAsType(source, R.id.tfbDeviceRecordList, "field 'tfbDeviceRecordList'", TimerShaftBar.class);
        target.llDevTimeRuler = finder.findRequiredViewAsType(source, R.id.llDevTimeRuler, "field 'llDevTimeRuler'", LinearLayout.class);
        target.tfbRecordCloudListHorizon = finder.findRequiredViewAsType(source, R.id.tfbRecordCloudListHorizon, "field 'tfbRecordCloudListHorizon'", TimerShaftHorizontalBar2.class);
        target.tfbRecordDevListHorizon = finder.findRequiredViewAsType(source, R.id.tfbRecordDevListHorizon, "field 'tfbRecordDevListHorizon'", TimerShaftHorizontalBar2.class);
        target.llRulerHorizon = finder.findRequiredViewAsType(source, R.id.llRulerHorizon, "field 'llRulerHorizon'", LinearLayout.class);
        target.rlSvPlaybackRoot = finder.findRequiredViewAsType(source, R.id.rlSvPlaybackRoot, "field 'rlSvPlaybackRoot'", RelativeLayout.class);
        target.viewPlayback = finder.findRequiredViewAsType(source, R.id.viewPlayback, "field 'viewPlayback'", RelativeLayout.class);
        target.llCloudTimeRuler = finder.findRequiredViewAsType(source, R.id.llCloudTimeRuler, "field 'llCloudTimeRuler'", LinearLayout.class);
        target.tfbCloudRecordList = finder.findRequiredViewAsType(source, R.id.tfbCloudRecordList, "field 'tfbCloudRecordList'", TimerShaftBar.class);
        // Uses the support-library RecyclerView class, so the view at this id must be that class
        // or a subclass of it.
        target.recCloudRecordList = finder.findRequiredViewAsType(source, R.id.recCloudRecordList, "field 'recCloudRecordList'", RecyclerView.class);
        // The last three lookups bind no target field, and their description mentions only the
        // onClick method. The raw view kept here is this class's only reference to it, needed so
        // unbind can detach the listener.
        view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
        this.rlToolBarBackClickAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // Another click-only view, handled the same way as the back area.
        view = finder.findRequiredView(source, R.id.llCloudRecord, "method 'onClick'");
        this.llCloudRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        // Last of the seventeen listeners. That count matches the seventeen private fields and the
        // seventeen removals in unbind, so adding a clickable view means touching all three
        // places.
        view = finder.findRequiredView(source, R.id.llSDCardRecord, "method 'onClick'");
        this.llSDCardRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Releases what the constructor set up in three stages: target fields, then listeners together
     * with this class's own view fields, then the target reference.
     */
    @Override
    public void unbind() {
        // Read into a local so the null check and the field writes below use one value.
        T target = this.target;
        // The field is null only after a completed unbind, so calling unbind twice throws this
        // exception rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each view field the constructor set on the target, so the activity no longer holds
        // these views. The three click-only views have no field there and are not listed.
        target.viewToolbar = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.svPlayback = null;
        target.viewLoading = null;
        target.tvLoadingText = null;
        target.tvLoadingHint = null;
        target.ivLoadingPlay = null;
        target.viewPlaybackControl = null;
        target.tvPlaybackTimeBegin = null;
        target.sbPlaybackProgress = null;
        target.tvPlaybackTimeEnd = null;
        target.ibPlaybackPause = null;
        target.ibPlaybackSound = null;
        target.ibPlaybackCapture = null;
        target.flPlaybackRecordContainer = null;
        target.ibPlaybackRecord = null;
        target.ibPlaybackRecording = null;
        target.ctbPlaybackFullscreen = null;
        target.ctbBackFull = null;
        target.pbPlaybackProgress = null;
        target.viewPlayerRecord = null;
        target.ivRecordIcon = null;
        target.tvRecordTime = null;
        target.viewPlayerCapturePreview = null;
        target.ivCapture = null;
        target.ivCaptureWatermark = null;
        target.llRecordSource = null;
        target.ivCloudRecord = null;
        target.ivSDCardRecord = null;
        target.lvDeviceRecordList = null;
        target.tvDeviceDateTitle = null;
        target.llDeviceDateMinus = null;
        target.llDeviceDatePlus = null;
        target.llDevice = null;
        target.llCloudDateMinus = null;
        target.tvCloudDateTitle = null;
        target.llCloudDatePlus = null;
        target.lvCloudRecordList = null;
        target.llCloud = null;
        target.rlNoDeviceRecords = null;
        target.rlNoCloudRecords = null;
        target.tvCloudRecord = null;
        target.tvSDCardRecord = null;
        target.tfbDeviceRecordList = null;
        target.llDevTimeRuler = null;
        target.tfbRecordCloudListHorizon = null;
        target.tfbRecordDevListHorizon = null;
        target.llRulerHorizon = null;
        target.rlSvPlaybackRoot = null;
        target.viewPlayback = null;
        target.llCloudTimeRuler = null;
        target.tfbCloudRecordList = null;
        target.recCloudRecordList = null;

        // Removing the listener matters because it captures the target. Without this, a view that
        // outlives the binding would keep the activity reachable and could still call onClick.
        // Each field is non-null here, because a constructor that returned set all seventeen.
        ibPlaybackSoundView.setOnClickListener(null);
        ibPlaybackSoundView = null;
        ivLoadingPlayView.setOnClickListener(null);
        ivLoadingPlayView = null;
        ibPlaybackPauseView.setOnClickListener(null);
        ibPlaybackPauseView = null;
        ibPlaybackCaptureView.setOnClickListener(null);
        ibPlaybackCaptureView = null;
        ibPlaybackRecordView.setOnClickListener(null);
        ibPlaybackRecordView = null;
        ibPlaybackRecordingView.setOnClickListener(null);
        ibPlaybackRecordingView = null;
        // Removal order differs from setup order, which has no effect since each pair touches only
        // its own view.
        svPlaybackView.setOnClickListener(null);
        svPlaybackView = null;
        viewPlayerCapturePreviewView.setOnClickListener(null);
        viewPlayerCapturePreviewView = null;
        tvDeviceDateTitleView.setOnClickListener(null);
        tvDeviceDateTitleView = null;
        llDeviceDateMinusView.setOnClickListener(null);
        llDeviceDateMinusView = null;
        llDeviceDatePlusView.setOnClickListener(null);
        llDeviceDatePlusView = null;
        llCloudDateMinusView.setOnClickListener(null);
        llCloudDateMinusView = null;
        tvCloudDateTitleView.setOnClickListener(null);
        tvCloudDateTitleView = null;
        llCloudDatePlusView.setOnClickListener(null);
        llCloudDatePlusView = null;
        // The click-only views are released the same way as the others.
        rlToolBarBackClickAreaView.setOnClickListener(null);
        rlToolBarBackClickAreaView = null;
        llCloudRecordView.setOnClickListener(null);
        llCloudRecordView = null;
        llSDCardRecordView.setOnClickListener(null);
        llSDCardRecordView = null;

        // Cleared last, so the check at the top of unbind throws on any later call.
        this.target = null;
    }
}
