/*
 * Binds the device defence settings screen to the activity's fields: the toolbar, a defence
 * SwitchButton, the sound-mode row with its two texts, and the detect-sensitivity row with its
 * text. Clicks on the switch and on both rows go to the activity's onClick. Each lookup throws if
 * its id is missing or its type is wrong, and fields assigned before the failure stay set. unbind
 * clears the nine fields, detaches the three listeners through the private view fields, and nulls
 * target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

public final class DeviceDefenceSettingActivityBinder<T extends DeviceDefenceSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The three private fields keep the clickable views reachable for unbind after the matching
   * target fields are nulled.
   */
  private View deviceDefenceSwitchView;

  private View soundModeView;

  private View detectSensitivityView;

  public DeviceDefenceSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    // The title is cast to MarqueeTextView. A plain TextView at this id would fail the cast.
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", MarqueeTextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    View view;
    // The switch is fetched as a raw View so that it can be both stored as a SwitchButton and
    // given a debounced listener.
    view = finder.findRequiredView(source, R.id.swbtnDeviceDefence, "field 'swbtnDeviceDefence' and method 'onClick'");
    target.swbtnDeviceDefence = finder.castView(view, R.id.swbtnDeviceDefence, "field 'swbtnDeviceDefence'", SwitchButton.class);
    deviceDefenceSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // The sound-mode row is clickable. tvSoundMode and tvSoundModeTips below are only stored, with
    // no listener.
    view = finder.findRequiredView(source, R.id.rlSoundMode, "field 'rlSoundMode' and method 'onClick'");
    target.rlSoundMode = finder.castView(view, R.id.rlSoundMode, "field 'rlSoundMode'", RelativeLayout.class);
    soundModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvSoundMode = finder.findRequiredViewAsType(source, R.id.tvSoundMode, "field 'tvSoundMode'", TextView.class);
    target.tvSoundModeTips = finder.findRequiredViewAsType(source, R.id.tvSoundModeTips, "field 'tvSoundModeTips'", TextView.class);
    // The third click source. Since all three share onClick, the handler must tell them apart by
    // the View it receives.
    view = finder.findRequiredView(source, R.id.rlDetectSensitivity, "field 'rlDetectSensitivity' and method 'onClick'");
    target.rlDetectSensitivity = finder.castView(view, R.id.rlDetectSensitivity, "field 'rlDetectSensitivity'", RelativeLayout.class);
    detectSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvDetectSensitivity = finder.findRequiredViewAsType(source, R.id.tvDetectSensitivity, "field 'tvDetectSensitivity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.swbtnDeviceDefence = null;
    target.rlSoundMode = null;
    target.tvSoundMode = null;
    target.tvSoundModeTips = null;
    target.rlDetectSensitivity = null;
    target.tvDetectSensitivity = null;

    // Removing each listener drops the activity reference captured by the anonymous class.
    deviceDefenceSwitchView.setOnClickListener(null);
    deviceDefenceSwitchView = null;
    soundModeView.setOnClickListener(null);
    soundModeView = null;
    detectSensitivityView.setOnClickListener(null);
    detectSensitivityView = null;

    this.target = null;
  }
}
