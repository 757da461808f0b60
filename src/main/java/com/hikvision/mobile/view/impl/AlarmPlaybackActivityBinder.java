/*
 * Looks up each view of the alarm playback screen by resource id and stores it into the matching
 * field of the target activity. It also routes clicks from nine views to the activity's single
 * onClick(View). The constructor does all the wiring in one pass. Every lookup is required, so
 * source must already hold the inflated layout, or construction throws. The private View fields
 * remember which views received listeners so that unbind() can detach them. unbind() then clears
 * the activity's fields, and it may be called only once.
 */
package com.hikvision.mobile.view.impl;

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

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

/**
 * T is bounded by AlarmPlaybackActivity so the binder can write that activity's view fields and
 * call its onClick; subclasses of the activity bind through the same class.
 */
public final class AlarmPlaybackActivityBinder<T extends AlarmPlaybackActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the following View fields are kept only so unbind() can reach the views whose click
   * listeners it must remove; the activity's own fields are cleared separately.
   */
  private View svPlaybackView;

  private View ivLoadingPlayView;

  private View ibPlaybackPauseView;

  private View ibPlaybackSoundView;

  private View viewPlayerCapturePreviewView;

  private View ibControlCaptureView;

  private View ibControlRecordView;

  private View ibControlRecordingView;

  /**
   * This view has a listener but no matching activity field, so this reference is the only handle
   * the binder keeps to it.
   */
  private View rlToolBarBackClickAreaView;

  /**
   * Each findRequired call throws IllegalStateException quoting its description string when the id
   * is absent from source; the typed lookups and castView also throw when the view is not of the
   * given class. A layout change therefore shows up at bind time instead of as a null or mistyped
   * field later.
   */
  public AlarmPlaybackActivityBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener: the untyped view is fetched
    // once, cast into the field, remembered for unbind(), then given its listener.
    View view;
    target.viewToolbar = finder.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewToolbar'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // The description names both the field and the method, so the error for a missing view says
    // which binding required it.
    view = finder.findRequiredView(source, R.id.svPlayback, "field 'svPlayback' and method 'onClick'");
    target.svPlayback = finder.castView(view, R.id.svPlayback, "field 'svPlayback'", SurfaceView.class);
    svPlaybackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the surface reaches
    // onClick once rather than twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // Every listener in this constructor calls the same onClick(View), so the activity can
        // tell the sources apart only by the view it is handed.
        target.onClick(p0);
      }
    });
    target.viewLoading = finder.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
    target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'tvLoadingText'", TextView.class);
    target.tvLoadingHint = finder.findRequiredViewAsType(source, R.id.tvLoadingHint, "field 'tvLoadingHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.ivLoadingPlay, "field 'ivLoadingPlay' and method 'onClick'");
    target.ivLoadingPlay = finder.castView(view, R.id.ivLoadingPlay, "field 'ivLoadingPlay'", ImageView.class);
    ivLoadingPlayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPlaybackControl = finder.findRequiredViewAsType(source, R.id.viewPlaybackControl, "field 'viewPlaybackControl'", LinearLayout.class);
    target.tvPlaybackTimeBegin = finder.findRequiredViewAsType(source, R.id.tvPlaybackTimeBegin, "field 'tvPlaybackTimeBegin'", TextView.class);
    target.sbPlaybackProgress = finder.findRequiredViewAsType(source, R.id.sbPlaybackProgress, "field 'sbPlaybackProgress'", SeekBar.class);
    target.tvPlaybackTimeEnd = finder.findRequiredViewAsType(source, R.id.tvPlaybackTimeEnd, "field 'tvPlaybackTimeEnd'", TextView.class);
    view = finder.findRequiredView(source, R.id.ibPlaybackPause, "field 'ibPlaybackPause' and method 'onClick'");
    target.ibPlaybackPause = finder.castView(view, R.id.ibPlaybackPause, "field 'ibPlaybackPause'", ImageButton.class);
    ibPlaybackPauseView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibPlaybackSound, "field 'ibPlaybackSound' and method 'onClick'");
    target.ibPlaybackSound = finder.castView(view, R.id.ibPlaybackSound, "field 'ibPlaybackSound'", ImageButton.class);
    ibPlaybackSoundView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ibPlaybackCapture and the views bound after it, down to tvRecordTime, get fields only; this
    // binder routes no clicks from them.
    target.ibPlaybackCapture = finder.findRequiredViewAsType(source, R.id.ibPlaybackCapture, "field 'ibPlaybackCapture'", ImageButton.class);
    target.flPlaybackRecordContainer = finder.findRequiredViewAsType(source, R.id.flPlaybackRecordContainer, "field 'flPlaybackRecordContainer'", FrameLayout.class);
    target.ctbPlaybackFullscreen = finder.findRequiredViewAsType(source, R.id.ctbPlaybackFullscreen, "field 'ctbPlaybackFullscreen'", CheckTextButton.class);
    target.ctbBackFull = finder.findRequiredViewAsType(source, R.id.ctbBackFull, "field 'ctbBackFull'", CheckTextButton.class);
    target.pbPlaybackProgress = finder.findRequiredViewAsType(source, R.id.pbPlaybackProgress, "field 'pbPlaybackProgress'", ProgressBar.class);
    target.viewPlayerRecord = finder.findRequiredViewAsType(source, R.id.viewPlayerRecord, "field 'viewPlayerRecord'", LinearLayout.class);
    target.ivRecordIcon = finder.findRequiredViewAsType(source, R.id.ivRecordIcon, "field 'ivRecordIcon'", ImageView.class);
    target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.viewPlayerCapturePreview, "field 'viewPlayerCapturePreview' and method 'onClick'");
    target.viewPlayerCapturePreview = finder.castView(view, R.id.viewPlayerCapturePreview, "field 'viewPlayerCapturePreview'", RelativeLayout.class);
    viewPlayerCapturePreviewView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCapture = finder.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
    target.ivCaptureWatermark = finder.findRequiredViewAsType(source, R.id.ivCaptureWatermark, "field 'ivCaptureWatermark'", ImageView.class);
    target.llControl = finder.findRequiredViewAsType(source, R.id.llControl, "field 'llControl'", LinearLayout.class);
    target.llControlCapture = finder.findRequiredViewAsType(source, R.id.llControlCapture, "field 'llControlCapture'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ibControlCapture, "field 'ibControlCapture' and method 'onClick'");
    target.ibControlCapture = finder.castView(view, R.id.ibControlCapture, "field 'ibControlCapture'", ImageButton.class);
    ibControlCaptureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llControlRecord = finder.findRequiredViewAsType(source, R.id.llControlRecord, "field 'llControlRecord'", LinearLayout.class);
    target.flControlRecordContainer = finder.findRequiredViewAsType(source, R.id.flControlRecordContainer, "field 'flControlRecordContainer'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.ibControlRecord, "field 'ibControlRecord' and method 'onClick'");
    target.ibControlRecord = finder.castView(view, R.id.ibControlRecord, "field 'ibControlRecord'", ImageButton.class);
    ibControlRecordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibControlRecording, "field 'ibControlRecording' and method 'onClick'");
    target.ibControlRecording = finder.castView(view, R.id.ibControlRecording, "field 'ibControlRecording'", ImageButton.class);
    ibControlRecordingView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Only a listener is attached here, which is why the description names just the method.
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor in three steps: it clears every activity view field, removes each
   * listener it set, then drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of the first call, a second unbind() fails here instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding; activity code that
    // reads these fields afterwards gets null.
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
    target.ctbPlaybackFullscreen = null;
    target.ctbBackFull = null;
    target.pbPlaybackProgress = null;
    target.viewPlayerRecord = null;
    target.ivRecordIcon = null;
    target.tvRecordTime = null;
    target.viewPlayerCapturePreview = null;
    target.ivCapture = null;
    target.ivCaptureWatermark = null;
    target.llControl = null;
    target.llControlCapture = null;
    target.ibControlCapture = null;
    target.llControlRecord = null;
    target.flControlRecordContainer = null;
    target.ibControlRecord = null;
    target.ibControlRecording = null;

    // The listeners are anonymous classes that capture target, so removing them stops the views
    // from referencing the activity and from calling onClick after unbind().
    svPlaybackView.setOnClickListener(null);
    svPlaybackView = null;
    ivLoadingPlayView.setOnClickListener(null);
    ivLoadingPlayView = null;
    ibPlaybackPauseView.setOnClickListener(null);
    ibPlaybackPauseView = null;
    ibPlaybackSoundView.setOnClickListener(null);
    ibPlaybackSoundView = null;
    viewPlayerCapturePreviewView.setOnClickListener(null);
    viewPlayerCapturePreviewView = null;
    ibControlCaptureView.setOnClickListener(null);
    ibControlCaptureView = null;
    ibControlRecordView.setOnClickListener(null);
    ibControlRecordView = null;
    ibControlRecordingView.setOnClickListener(null);
    ibControlRecordingView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;

    // Done last so that the null check above trips only after everything has been released.
    this.target = null;
  }
}
