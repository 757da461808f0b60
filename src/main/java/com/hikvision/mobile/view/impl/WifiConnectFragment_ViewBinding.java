/*
 * Binds WifiConnectFragment's layout. The constructor fills eleven fields of the target and
 * attaches one debounced listener to six views, forwarding each click as target.onClick(View).
 * Five of those six views are also target fields; btnHeardVoice is clickable only and has no
 * target field. This binding keeps its own reference to each clickable view so unbind can detach
 * the listeners, and then unbind clears the target fields and the target itself.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 绑定 WifiConnectFragment 的视图和点击事件(点击统一交给 target.onClick).
 */
public class WifiConnectFragment_ViewBinding<T extends WifiConnectFragment> implements Unbinder {
  protected T target;
  private View rlToolBarBackClickAreaView;
  private View btnShareView;
  private View btnCompleteView;
  private View tvNextTimeView;
  private View btnReTryView;
  /**
   * Held only here, because the fragment has no field for this view.
   */
  private View btnHeardVoiceView;

  public WifiConnectFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the inflated
    // layout; castView then checks that the view is a RelativeLayout.
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    rlToolBarBackClickAreaView = view;
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // Display-only views such as the countdown and status texts are assigned without listeners.
    target.tvTimeCountDown = finder.findRequiredViewAsType(source, R.id.tvTimeCountDown, "field 'tvTimeCountDown'", TextView.class);
    target.tvWifiConnect = finder.findRequiredViewAsType(source, R.id.tvWifiConnect, "field 'tvWifiConnect'", TextView.class);
    target.ivConfig = finder.findRequiredViewAsType(source, R.id.ivConfig, "field 'ivConfig'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    view = finder.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = finder.castView(view, R.id.btnComplete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view = finder.findRequiredView(source, R.id.tvNextTime, "field 'tvNextTime' and method 'onClick'");
    target.tvNextTime = finder.castView(view, R.id.tvNextTime, "field 'tvNextTime'", TextView.class);
    tvNextTimeView = view;
    target.tvShareTips = finder.findRequiredViewAsType(source, R.id.tvShareTips, "field 'tvShareTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.btnReTry, "field 'btnReTry' and method 'onClick'");
    target.btnReTry = finder.castView(view, R.id.btnReTry, "field 'btnReTry'", Button.class);
    btnReTryView = view;
    // Looked up by id alone because only its click is bound; it still must exist in the layout or
    // the bind throws.
    btnHeardVoiceView = finder.findRequiredView(source, R.id.btnHeardVoice, "method 'onClick'");
    // Shared by six views, so onClick receives the clicked view and must branch on it. Repeated
    // taps are debounced across all of them.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    rlToolBarBackClickAreaView.setOnClickListener(clickListener);
    btnShareView.setOnClickListener(clickListener);
    btnCompleteView.setOnClickListener(clickListener);
    tvNextTimeView.setOnClickListener(clickListener);
    btnReTryView.setOnClickListener(clickListener);
    btnHeardVoiceView.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    // Clears the eleven target fields; btnHeardVoice has none, so for that view only its listener
    // is removed below.
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.tvTimeCountDown = null;
    target.tvWifiConnect = null;
    target.ivConfig = null;
    target.btnShare = null;
    target.btnComplete = null;
    target.tvNextTime = null;
    target.tvShareTips = null;
    target.btnReTry = null;
    // Each listener is detached through this binding's copy of the view, since the target's fields
    // are already null here.
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    tvNextTimeView.setOnClickListener(null);
    tvNextTimeView = null;
    btnReTryView.setOnClickListener(null);
    btnReTryView = null;
    btnHeardVoiceView.setOnClickListener(null);
    btnHeardVoiceView = null;
    this.target = null;
  }
}
