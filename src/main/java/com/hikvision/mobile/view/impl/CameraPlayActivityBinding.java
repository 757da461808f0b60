/*
 * Binds CameraPlayActivity's layout to the activity with a Butter Knife Finder. The constructor
 * looks up each view by resource id and stores it in a field of the target. For clickable views it
 * also attaches a debouncing listener that forwards the click to the single target.onClick(View).
 * The views cover a portrait toolbar and player area, a loading overlay, PTZ panels with preset
 * and position views, capture and record indicators, and a set of Full-suffixed controls for the
 * horizontal layer. unbind reverses all of this: it clears the activity's fields, detaches every
 * listener through the binding's own view references, and drops the target, so a second unbind
 * throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.SurfaceView;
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

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshGridView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

/**
 * CameraPlayActivity 的视图绑定
 */
public final class CameraPlayActivityBinding<T extends CameraPlayActivity> implements Unbinder {
    /**
     * The activity whose fields get filled in. It also marks whether unbinding has happened,
     * because unbind checks it first and sets it to null last. The click listeners don't read this
     * field; they capture the constructor's final parameter instead.
     */
    protected T target;

    /**
     * These hold the views that received a click listener, in binding order, so unbind can still
     * reach each one to detach its listener after the activity's fields are nulled. view27 to
     * view29 have no matching activity field at all, so these references are the only way to reach
     * those three views at unbind time.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;
    private View view15;
    private View view16;
    private View view17;
    private View view18;
    private View view19;
    private View view20;
    private View view21;
    private View view22;
    private View view23;
    private View view24;
    private View view25;
    private View view26;
    private View view27;
    private View view28;
    private View view29;

    /**
     * Runs every lookup in a fixed order, passing source unchanged to each Finder call. A lookup
     * fails as soon as an id is missing from source or its view has an unexpected type. One layout
     * change can therefore abort construction, leaving earlier fields already assigned on the
     * target and no listeners set after that point. target is final because every anonymous
     * listener below captures it.
     */
    public CameraPlayActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Plain field binding: the view is found and cast in one call. The quoted description only
        // names the binding in the failure message when the id is missing or the type does not
        // match.
        target.rlCameraPlay = finder.findRequiredViewAsType(source, R.id.rlCameraPlay, "field 'rlCameraPlay'",
            RelativeLayout.class);
        target.viewToolbar = finder.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewToolbar'",
            RelativeLayout.class);
        target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack,
            "field 'ivCustomToolBarBack'", ImageView.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
            "field 'tvCustomToolBarTitle'", TextView.class);
        target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
            "field 'ivCustomToolBarMenu'", ImageView.class);
        // A view that also gets a listener is bound in two steps. findRequiredView returns the raw
        // View, which is kept in view1, and castView then narrows it for the typed activity field.
        // Both references point at the same view object, so the listener set on view1 also fires
        // for taps on rlToolBarSpecialClickArea.
        view1 = finder.findRequiredView(source, R.id.rlToolBarSpecialClickArea,
            "field 'rlToolBarSpecialClickArea' and method 'onClick'");
        target.rlToolBarSpecialClickArea = finder.castView(view1, R.id.rlToolBarSpecialClickArea,
            "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
        // DebouncingOnClickListener implements onClick and forwards to doClick. In Butter Knife it
        // shares one enabled flag across all its instances. A second tap on this or any other
        // debounced view is dropped until a task posted on the main thread turns the flag back on.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every bound click, from any of the 29 listener views, ends in this same onClick.
                // The activity must tell the sources apart by the View it receives, for example by
                // its id.
                target.onClick(view);
            }
        });
        target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial,
            "field 'ivCustomToolBarSpecial'", ImageView.class);
        // The history area is cast to ImageButton, so the layout element with this id must be an
        // ImageButton or a subclass; any other type fails in castView.
        view2 = finder.findRequiredView(source, R.id.llCameraHistory, "field 'llCameraHistory' and method 'onClick'");
        target.llCameraHistory = finder.castView(view2, R.id.llCameraHistory, "field 'llCameraHistory'",
            ImageButton.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The video surface itself is clickable. A tap on the playing picture reaches onClick like
        // a button press, with the surface view as the argument.
        view3 = finder.findRequiredView(source, R.id.svPlay, "field 'svPlay' and method 'onClick'");
        target.svPlay = finder.castView(view3, R.id.svPlay, "field 'svPlay'", SurfaceView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // These scene-cover and control containers are bound only so the activity can read or
        // change them; nothing in this binding listens to them.
        target.viewPlayerSceneCover = finder.findRequiredViewAsType(source, R.id.viewPlayerSceneCover,
            "field 'viewPlayerSceneCover'", LinearLayout.class);
        target.viewPlayerControl = finder.findRequiredViewAsType(source, R.id.viewPlayerControl, "field 'viewPlayerControl'",
            LinearLayout.class);
        // The portrait pause, sound, definition and refresh controls each forward their clicks
        // through the same pattern of raw view, cast field and debounced listener.
        view4 = finder.findRequiredView(source, R.id.ibControlPause, "field 'ibControlPause' and method 'onClick'");
        target.ibControlPause = finder.castView(view4, R.id.ibControlPause, "field 'ibControlPause'",
            ImageButton.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view5 = finder.findRequiredView(source, R.id.ibControlSound, "field 'ibControlSound' and method 'onClick'");
        target.ibControlSound = finder.castView(view5, R.id.ibControlSound, "field 'ibControlSound'",
            ImageButton.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view6 = finder.findRequiredView(source, R.id.tvControlDefinition, "field 'tvControlDefinition' and method 'onClick'");
        target.tvControlDefinition = finder.castView(view6, R.id.tvControlDefinition,
            "field 'tvControlDefinition'", TextView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view7 = finder.findRequiredView(source, R.id.tvRefreshCameraCov, "field 'tvRefreshCameraCov' and method 'onClick'");
        // tvRefreshCameraCov is cast to ImageButton. The required class is whatever castView is
        // given here, whatever the field's name prefix suggests.
        target.tvRefreshCameraCov = finder.castView(view7, R.id.tvRefreshCameraCov,
            "field 'tvRefreshCameraCov'", ImageButton.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The full-screen toggle is a CheckTextButton bound as a field only. This binding attaches
        // no listener to it, so its clicks never reach onClick through this class.
        target.ibControlFullscreen = finder.findRequiredViewAsType(source, R.id.ibControlFullscreen,
            "field 'ibControlFullscreen'", CheckTextButton.class);
        // These are the loading overlay's parts; ivLoadingPlay further down is the only one given
        // a listener.
        target.viewPlayerLoading = finder.findRequiredViewAsType(source, R.id.viewPlayerLoading,
            "field 'viewPlayerLoading'", RelativeLayout.class);
        target.viewLoading = finder.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'",
            LinearLayout.class);
        target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'tvLoadingText'",
            TextView.class);
        target.tvLoadingHint = finder.findRequiredViewAsType(source, R.id.tvLoadingHint, "field 'tvLoadingHint'",
            TextView.class);
        view8 = finder.findRequiredView(source, R.id.ivLoadingPlay, "field 'ivLoadingPlay' and method 'onClick'");
        target.ivLoadingPlay = finder.castView(view8, R.id.ivLoadingPlay, "field 'ivLoadingPlay'", ImageView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Portrait PTZ panel: the three tabs for control, preset and position forward their
        // clicks. The gesture area, direction image, preset grid and empty-preset layout are
        // fields only.
        target.viewPTZControlVertical = finder.findRequiredViewAsType(source, R.id.viewPTZControlVertical,
            "field 'viewPTZControlVertical'", LinearLayout.class);
        view9 = finder.findRequiredView(source, R.id.tvPTZControl, "field 'tvPTZControl' and method 'onClick'");
        target.tvPTZControl = finder.castView(view9, R.id.tvPTZControl, "field 'tvPTZControl'",
            TextView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view10 = finder.findRequiredView(source, R.id.tvPTZPreset, "field 'tvPTZPreset' and method 'onClick'");
        target.tvPTZPreset = finder.castView(view10, R.id.tvPTZPreset, "field 'tvPTZPreset'",
            TextView.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view11 = finder.findRequiredView(source, R.id.tvPTZPosition, "field 'tvPTZPosition' and method 'onClick'");
        target.tvPTZPosition = finder.castView(view11, R.id.tvPTZPosition, "field 'tvPTZPosition'",
            TextView.class);
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rlPTZGesture = finder.findRequiredViewAsType(source, R.id.rlPTZGesture, "field 'rlPTZGesture'",
            RelativeLayout.class);
        target.ivPTZDirection = finder.findRequiredViewAsType(source, R.id.ivPTZDirection, "field 'ivPTZDirection'",
            ImageView.class);
        target.llPTZPreset = finder.findRequiredViewAsType(source, R.id.llPTZPreset, "field 'llPTZPreset'",
            LinearLayout.class);
        // The cast checks against this project's PullToRefreshGridView class, so a plain grid view
        // under this id in the layout would fail the lookup.
        target.prgvPresetList = finder.findRequiredViewAsType(source, R.id.prgvPresetList, "field 'prgvPresetList'",
            PullToRefreshGridView.class);
        target.rlPresetNone = finder.findRequiredViewAsType(source, R.id.rlPresetNone, "field 'rlPresetNone'",
            RelativeLayout.class);
        target.rlPTZPosition = finder.findRequiredViewAsType(source, R.id.rlPTZPosition, "field 'rlPTZPosition'",
            RelativeLayout.class);
        // The position, preset-delete and close icons are ImageViews made clickable by the
        // attached listener. The preset-add view is wired near the end without any activity field.
        view12 = finder.findRequiredView(source, R.id.ivPosition, "field 'ivPosition' and method 'onClick'");
        target.ivPosition = finder.castView(view12, R.id.ivPosition, "field 'ivPosition'", ImageView.class);
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view13 = finder.findRequiredView(source, R.id.ivPresetDelete, "field 'ivPresetDelete' and method 'onClick'");
        target.ivPresetDelete = finder.castView(view13, R.id.ivPresetDelete, "field 'ivPresetDelete'", ImageView.class);
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view14 = finder.findRequiredView(source, R.id.ivPTZClose, "field 'ivPTZClose' and method 'onClick'");
        target.ivPTZClose = finder.castView(view14, R.id.ivPTZClose, "field 'ivPTZClose'", ImageView.class);
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The four direction arrows are fields only. This binding attaches no click or touch
        // listener to them.
        target.viewPlayerDirection = finder.findRequiredViewAsType(source, R.id.viewPlayerDirection,
            "field 'viewPlayerDirection'", RelativeLayout.class);
        target.ivPlayerDirectionUp = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionUp,
            "field 'ivPlayerDirectionUp'", ImageView.class);
        target.ivPlayerDirectionDown = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionDown,
            "field 'ivPlayerDirectionDown'", ImageView.class);
        target.ivPlayerDirectionLeft = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionLeft,
            "field 'ivPlayerDirectionLeft'", ImageView.class);
        target.ivPlayerDirectionRight = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionRight,
            "field 'ivPlayerDirectionRight'", ImageView.class);
        target.viewFunctionControl = finder.findRequiredViewAsType(source, R.id.viewFunctionControl,
            "field 'viewFunctionControl'", RelativeLayout.class);
        // The capture area forwards clicks. The capture image, watermark and record views bound
        // just after it are fields only.
        view15 = finder.findRequiredView(source, R.id.rlPlayerCapture, "field 'rlPlayerCapture' and method 'onClick'");
        target.rlPlayerCapture = finder.castView(view15, R.id.rlPlayerCapture, "field 'rlPlayerCapture'", RelativeLayout.class);
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ivCapture = finder.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
        target.ivCaptureWatermark = finder.findRequiredViewAsType(source, R.id.ivCaptureWatermark,
            "field 'ivCaptureWatermark'", ImageView.class);
        // The field llPlayerRecord is filled from R.id.viewPlayerRecord. The description string
        // uses the field name, so a failure message names llPlayerRecord even though the layout id
        // differs; renaming one does not rename the other.
        target.llPlayerRecord = finder.findRequiredViewAsType(source, R.id.viewPlayerRecord,
            "field 'llPlayerRecord'", LinearLayout.class);
        target.ivRecordIcon = finder.findRequiredViewAsType(source, R.id.ivRecordIcon, "field 'ivRecordIcon'",
            ImageView.class);
        target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'",
            TextView.class);
        // The horizontal layer starts here. Its Full-suffixed buttons get their own listeners, so
        // controls in both layers report to the same onClick and are told apart only by the View
        // passed in.
        target.viewPlayerHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerHorizontal,
            "field 'viewPlayerHorizontal'", RelativeLayout.class);
        target.viewPTZControlHorizontal = finder.findRequiredViewAsType(source, R.id.viewPTZControlHorizontal,
            "field 'viewPTZControlHorizontal'", RelativeLayout.class);
        view16 = finder.findRequiredView(source, R.id.ibPTZControlFull, "field 'ibPTZControlFull' and method 'onClick'");
        target.ibPTZControlFull = finder.castView(view16, R.id.ibPTZControlFull, "field 'ibPTZControlFull'", ImageButton.class);
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.viewPlayerControlHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerControlHorizontal,
            "field 'viewPlayerControlHorizontal'", LinearLayout.class);
        // Like the portrait direction arrows, the four Full PTZ arrows get no listener from this
        // binding.
        target.ivPTZUpFull = finder.findRequiredViewAsType(source, R.id.ivPTZUpFull, "field 'ivPTZUpFull'",
            ImageView.class);
        target.ivPTZDownFull = finder.findRequiredViewAsType(source, R.id.ivPTZDownFull, "field 'ivPTZDownFull'",
            ImageView.class);
        target.ivPTZLeftFull = finder.findRequiredViewAsType(source, R.id.ivPTZLeftFull, "field 'ivPTZLeftFull'",
            ImageView.class);
        target.ivPTZRightFull = finder.findRequiredViewAsType(source, R.id.ivPTZRightFull, "field 'ivPTZRightFull'",
            ImageView.class);
        // The description is split into two literals joined with +, which gives the same text as
        // the single-literal form used elsewhere. ibControlPTZFull is cast to ImageView, so an
        // ImageButton in the layout also passes, because ImageButton extends ImageView.
        view17 = finder.findRequiredView(source, R.id.ibControlPTZFull, "field 'ibControlPTZFull' and " +
            "method 'onClick'");
        target.ibControlPTZFull = finder.castView(view17, R.id.ibControlPTZFull, "field 'ibControlPTZFull'",
            ImageView.class);
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // ibBackFull is a CheckTextButton field with no listener from this binding, the same as
        // ibControlFullscreen.
        target.ibBackFull = finder.findRequiredViewAsType(source, R.id.ibBackFull, "field 'ibBackFull'",
            CheckTextButton.class);
        view18 = finder.findRequiredView(source, R.id.ibControlPauseFull, "field 'ibControlPauseFull' and method 'onClick'");
        target.ibControlPauseFull = finder.castView(view18, R.id.ibControlPauseFull,
            "field 'ibControlPauseFull'", ImageButton.class);
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view19 = finder.findRequiredView(source, R.id.ibControlScreenshotFull,
            "field 'ibControlScreenshotFull' and method 'onClick'");
        target.ibControlScreenshotFull = finder.castView(view19, R.id.ibControlScreenshotFull,
            "field 'ibControlScreenshotFull'", ImageButton.class);
        view19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view20 = finder.findRequiredView(source, R.id.ibControlTalkFull, "field 'ibControlTalkFull' and method 'onClick'");
        target.ibControlTalkFull = finder.castView(view20, R.id.ibControlTalkFull, "field 'ibControlTalkFull'", ImageButton.class);
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view21 = finder.findRequiredView(source, R.id.ibControlSoundFull, "field 'ibControlSoundFull' and method 'onClick'");
        target.ibControlSoundFull = finder.castView(view21, R.id.ibControlSoundFull, "field 'ibControlSoundFull'", ImageButton.class);
        view21.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The record container is a FrameLayout field only. The two record buttons bound next each
        // have their own listener.
        target.flControlRecordContainerFull = finder.findRequiredViewAsType(source,
            R.id.flControlRecordContainerFull, "field 'flControlRecordContainerFull'",
            FrameLayout.class);
        view22 = finder.findRequiredView(source, R.id.ibControlRecordFull, "field 'ibControlRecordFull' and method 'onClick'");
        target.ibControlRecordFull = finder.castView(view22, R.id.ibControlRecordFull, "field 'ibControlRecordFull'", ImageButton.class);
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view23 = finder.findRequiredView(source, R.id.ibControlRecordStartFull,
            "field 'ibControlRecordStartFull' and method 'onClick'");
        target.ibControlRecordStartFull = finder.castView(view23, R.id.ibControlRecordStartFull,
            "field 'ibControlRecordStartFull'", ImageButton.class);
        view23.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view24 = finder.findRequiredView(source, R.id.ibControlTalkStartFull, "field 'ibControlTalkStartFull' and method 'onClick'");
        target.ibControlTalkStartFull = finder.castView(view24, R.id.ibControlTalkStartFull,
            "field 'ibControlTalkStartFull'", ImageButton.class);
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view25 = finder.findRequiredView(source, R.id.tvControlDefinitionFull,
            "field 'tvControlDefinitionFull' and method 'onClick'");
        target.tvControlDefinitionFull = finder.castView(view25, R.id.tvControlDefinitionFull,
            "field 'tvControlDefinitionFull'", TextView.class);
        view25.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The play-speed labels for both layers are display fields; neither gets a listener.
        target.tvPlaySpeed = finder.findRequiredViewAsType(source, R.id.tvPlaySpeed, "field 'tvPlaySpeed'", TextView.class);
        target.tvPlaySpeedFull = finder.findRequiredViewAsType(source, R.id.tvPlaySpeedFull, "field 'tvPlaySpeedFull'", TextView.class);
        // tvPassengersCount forwards clicks, while llPassengersCount, bound next, is a field only.
        view26 = finder.findRequiredView(source, R.id.tvPassengersCount, "field 'tvPassengersCount' and method 'onClick'");
        target.tvPassengersCount = finder.castView(view26, R.id.tvPassengersCount, "field 'tvPassengersCount'", TextView.class);
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.llPassengersCount = finder.findRequiredViewAsType(source, R.id.llPassengersCount, "field 'llPassengersCount'", LinearLayout.class);
        // The last three views only carry a listener. Each description names just method
        // 'onClick', no activity field receives them, and view27 to view29 are the only references
        // unbind can use to detach them.
        view27 = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
        view27.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view28 = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "method 'onClick'");
        view28.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // ivPresetAdd goes through the same listener-only path. A click on it still arrives at
        // onClick with the ivPresetAdd view as the argument.
        view29 = finder.findRequiredView(source, R.id.ivPresetAdd, "method 'onClick'");
        view29.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears the activity's fields in the order the constructor set them, then detaches all 29
     * listeners, then drops the target. A second call throws IllegalStateException instead of
     * failing later on null views.
     */
    @Override
    public void unbind() {
        // The local copy shadows the field, so the writes below reach the activity even though
        // this.target is only reset at the end.
        T target = this.target;
        // The constructor stores its target and then writes to it straight away, so a null target
        // would already have failed there. A null here therefore means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields stops the activity from keeping references to the views. Any later
        // use of a field fails at once with a NullPointerException instead of working on a
        // detached view. Each field assigned in the constructor has a matching reset here, and a
        // new binding needs one too.
        target.rlCameraPlay = null;
        target.viewToolbar = null;
        target.ivCustomToolBarBack = null;
        target.tvCustomToolBarTitle = null;
        target.ivCustomToolBarMenu = null;
        target.rlToolBarSpecialClickArea = null;
        target.ivCustomToolBarSpecial = null;
        target.llCameraHistory = null;
        target.svPlay = null;
        target.viewPlayerSceneCover = null;
        target.viewPlayerControl = null;
        target.ibControlPause = null;
        target.ibControlSound = null;
        target.tvControlDefinition = null;
        target.tvRefreshCameraCov = null;
        target.ibControlFullscreen = null;
        target.viewPlayerLoading = null;
        target.viewLoading = null;
        target.tvLoadingText = null;
        target.tvLoadingHint = null;
        target.ivLoadingPlay = null;
        target.viewPTZControlVertical = null;
        target.tvPTZControl = null;
        target.tvPTZPreset = null;
        target.tvPTZPosition = null;
        target.rlPTZGesture = null;
        target.ivPTZDirection = null;
        target.llPTZPreset = null;
        target.prgvPresetList = null;
        target.rlPresetNone = null;
        target.rlPTZPosition = null;
        target.ivPosition = null;
        target.ivPresetDelete = null;
        target.ivPTZClose = null;
        target.viewPlayerDirection = null;
        target.ivPlayerDirectionUp = null;
        target.ivPlayerDirectionDown = null;
        target.ivPlayerDirectionLeft = null;
        target.ivPlayerDirectionRight = null;
        target.viewFunctionControl = null;
        target.rlPlayerCapture = null;
        target.ivCapture = null;
        target.ivCaptureWatermark = null;
        target.llPlayerRecord = null;
        target.ivRecordIcon = null;
        target.tvRecordTime = null;
        target.viewPlayerHorizontal = null;
        target.viewPTZControlHorizontal = null;
        target.ibPTZControlFull = null;
        target.viewPlayerControlHorizontal = null;
        target.ivPTZUpFull = null;
        target.ivPTZDownFull = null;
        target.ivPTZLeftFull = null;
        target.ivPTZRightFull = null;
        target.ibControlPTZFull = null;
        target.ibBackFull = null;
        target.ibControlPauseFull = null;
        target.ibControlScreenshotFull = null;
        target.ibControlTalkFull = null;
        target.ibControlSoundFull = null;
        target.flControlRecordContainerFull = null;
        target.ibControlRecordFull = null;
        target.ibControlRecordStartFull = null;
        target.ibControlTalkStartFull = null;
        target.tvControlDefinitionFull = null;
        target.tvPlaySpeed = null;
        target.tvPlaySpeedFull = null;
        target.tvPassengersCount = null;
        target.llPassengersCount = null;

        // Listeners must be removed through the binding's own references, because the activity
        // fields were just nulled and three of these views never had a field. The listeners
        // capture the constructor's target, not this.target, so without this step a late click
        // would still call onClick on an activity whose fields are now null.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
        view14.setOnClickListener(null);
        view14 = null;
        view15.setOnClickListener(null);
        view15 = null;
        view16.setOnClickListener(null);
        view16 = null;
        view17.setOnClickListener(null);
        view17 = null;
        view18.setOnClickListener(null);
        view18 = null;
        view19.setOnClickListener(null);
        view19 = null;
        view20.setOnClickListener(null);
        view20 = null;
        view21.setOnClickListener(null);
        view21 = null;
        view22.setOnClickListener(null);
        view22 = null;
        view23.setOnClickListener(null);
        view23 = null;
        view24.setOnClickListener(null);
        view24 = null;
        view25.setOnClickListener(null);
        view25 = null;
        view26.setOnClickListener(null);
        view26 = null;
        view27.setOnClickListener(null);
        view27 = null;
        view28.setOnClickListener(null);
        view28 = null;
        view29.setOnClickListener(null);
        view29 = null;

        // Cleared last, so the null check at the top rejects any second unbind.
        this.target = null;
    }
}
