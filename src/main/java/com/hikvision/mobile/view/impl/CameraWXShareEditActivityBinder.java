/*
 * Binds a CameraWXShareEditActivity's toolbar, cover and share views to its fields, and sends
 * clicks from four of them (the toolbar menu area, rlDeviceCover, btnShareNow and btnCancelShare)
 * to the target's single onClick method. Field-only views use a one-step Finder lookup. Clickable
 * ones are cast separately, and their raw View is kept here so that unbind can detach each
 * listener after the target field has been nulled. The binder is built once and unbound once; a
 * repeated unbind throws.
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
 * T may be CameraWXShareEditActivity or a subclass; the fields assigned here must be visible to
 * this package, so they cannot be private.
 */
public final class CameraWXShareEditActivityBinder<T extends CameraWXShareEditActivity> implements Unbinder
{
  protected T target;
  
  private View toolBarMenuClickView;
  
  private View deviceCoverView;
  
  private View shareNowView;
  
  private View cancelShareView;
  
  /**
   * A missing id or wrong type makes the Finder throw partway through, leaving earlier fields and
   * listeners in place on target.
   */
  public CameraWXShareEditActivityBinder(T target, Finder finder, Object source)
  {
    this.target = target;
    
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    
    // Here tvCustomToolBarRight is field-only; the clickable toolbar element in this binder is
    // rlToolBarMenuClickArea.
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    
    View view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea' and method 'onClick'");
    
    target.rlToolBarMenuClickArea = finder.castView(view, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    
    this.toolBarMenuClickView = view;
    
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending re-enable, then forwards the view to target.onClick. All four listeners call
    // the same onClick.
    toolBarMenuClickView.setOnClickListener(new DebouncingOnClickListener()
                                            {
                                              @Override
                                              public final void doClick(View v)
                                              {
                                                target.onClick(v);
                                              }
                                            });
    
    // ivDeviceCover is field-only, while the enclosing rlDeviceCover bound next takes the clicks.
    target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
    
    view = finder.findRequiredView(source, R.id.rlDeviceCover, "field 'rlDeviceCover' and method 'onClick'");
    
    target.rlDeviceCover = finder.castView(view, R.id.rlDeviceCover, "field 'rlDeviceCover'", RelativeLayout.class);
    
    this.deviceCoverView = view;
    
    deviceCoverView.setOnClickListener(new DebouncingOnClickListener()
                                       {
                                         @Override
                                         public final void doClick(View v)
                                         {
                                           target.onClick(v);
                                         }
                                       });
    
    target.tvSharePeriod = finder.findRequiredViewAsType(source, R.id.tvSharePeriod, "field 'tvSharePeriod'", TextView.class);
    
    // rlShareTimePeriod is field-only in this binder, so its clicks are not forwarded to onClick
    // from here.
    target.rlShareTimePeriod = finder.findRequiredViewAsType(source, R.id.rlShareTimePeriod, "field 'rlShareTimePeriod'", RelativeLayout.class);
    
    // btnShareNow and btnCancelShare each get their own listener, and onClick tells them apart by
    // the view it receives.
    view = finder.findRequiredView(source, R.id.btnShareNow, "field 'btnShareNow' and method 'onClick'");
    
    target.btnShareNow = finder.castView(view, R.id.btnShareNow, "field 'btnShareNow'", Button.class);
    
    this.shareNowView = view;
    
    shareNowView.setOnClickListener(new DebouncingOnClickListener()
                                    {
                                      @Override
                                      public final void doClick(View v)
                                      {
                                        target.onClick(v);
                                      }
                                    });
    
    view = finder.findRequiredView(source, R.id.btnCancelShare, "field 'btnCancelShare' and method 'onClick'");
    
    target.btnCancelShare = finder.castView(view, R.id.btnCancelShare, "field 'btnCancelShare'", Button.class);
    
    this.cancelShareView = view;
    
    cancelShareView.setOnClickListener(new DebouncingOnClickListener()
                                       {
                                         @Override
                                         public final void doClick(View v)
                                         {
                                           target.onClick(v);
                                         }
                                       });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.rlToolBarMenuClickArea = null;
    target.ivDeviceCover = null;
    target.rlDeviceCover = null;
    target.tvSharePeriod = null;
    target.rlShareTimePeriod = null;
    target.btnShareNow = null;
    target.btnCancelShare = null;

    // Each listener holds the captured target, so it is detached through the binder's own View
    // fields, since the target's fields were nulled just above.
    toolBarMenuClickView.setOnClickListener(null);
    toolBarMenuClickView = null;
    deviceCoverView.setOnClickListener(null);
    deviceCoverView = null;
    shareNowView.setOnClickListener(null);
    shareNowView = null;
    cancelShareView.setOnClickListener(null);
    cancelShareView = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
