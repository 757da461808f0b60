/*
 * Binds the share-permission screen. It fills the activity's toolbar title, menu area and four
 * permission icon fields from source, and sends taps on the back, playback, talk, alarm-push and
 * cloud-control areas to the activity's onClick(View). The constructor must run before those
 * fields are read. unbind() nulls them, detaches the five listeners and clears target, and a
 * second call throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 设备分享页面,权限管理页面Binding
 */
public final class SharePermissionActivityBinding<T extends SharePermissionActivity> implements
    Unbinder {
  /**
   * Null only after unbind(), which relies on that to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the listener; these click areas have no field on the
   * activity.
   */
  private View toolBarBackClickView;

  private View playbackClickView;

  private View talkClickView;

  private View alarmPushClickView;

  private View cloudControlClickView;

  /**
   * Any id absent from source, or a view of the wrong class for the typed lookups, makes the
   * finder throw IllegalStateException naming the quoted field or method.
   */
  public SharePermissionActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvCustomToolBarTitle =
        finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivPlayback = finder.findRequiredViewAsType(source, R.id.ivPlayback, "field 'ivPlayback'", ImageView.class);
    target.ivTalk = finder.findRequiredViewAsType(source, R.id.ivTalk, "field 'ivTalk'", ImageView.class);
    target.ivAlarmPush = finder.findRequiredViewAsType(source, R.id.ivAlarmPush, "field 'ivAlarmPush'", ImageView.class);
    target.ivCloudControl =
        finder.findRequiredViewAsType(source, R.id.ivCloudControl, "field 'ivCloudControl'", ImageView.class);
    toolBarBackClickView = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    // All five click areas share one handler, so target.onClick distinguishes them by the view
    // passed in; the debouncing listener drops rapid repeat taps.
    toolBarBackClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    playbackClickView = finder.findRequiredView(source, R.id.rlPlaybackClickArea, "method 'onClick'");
    playbackClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    talkClickView = finder.findRequiredView(source, R.id.rlTalkClickArea, "method 'onClick'");
    talkClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    alarmPushClickView = finder.findRequiredView(source, R.id.rlAlarmPushClickArea, "method 'onClick'");
    alarmPushClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });

    cloudControlClickView = finder.findRequiredView(source, R.id.rlCloudControlClickArea, "method 'onClick'");
    cloudControlClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the six fields set by typed lookups live on the activity; the click areas are released
    // separately below.
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivPlayback = null;
    target.ivTalk = null;
    target.ivAlarmPush = null;
    target.ivCloudControl = null;

    // Removing each listener drops its captured reference to target, so views that outlive the
    // activity do not keep it reachable.
    toolBarBackClickView.setOnClickListener(null);
    toolBarBackClickView = null;
    playbackClickView.setOnClickListener(null);
    playbackClickView = null;
    talkClickView.setOnClickListener(null);
    talkClickView = null;
    alarmPushClickView.setOnClickListener(null);
    alarmPushClickView = null;
    cloudControlClickView.setOnClickListener(null);
    cloudControlClickView = null;

    // Cleared last so the guard at the top rejects a second unbind().
    this.target = null;
  }
}
