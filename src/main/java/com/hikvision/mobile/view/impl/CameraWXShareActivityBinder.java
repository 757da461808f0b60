/*
 * Binds a CameraWXShareActivity's views to its fields and sends clicks on two of them,
 * tvCustomToolBarRight and rlShareTimePeriod, to its onClick method. Views that are only fields
 * are found and cast in one Finder call. Each clickable view is cast separately, and its raw View
 * is kept in this binder so unbind can detach the listener after nulling the target field. unbind
 * can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * T may be CameraWXShareActivity or a subclass; its bound fields must not be private, since this
 * binder assigns them directly.
 */
public final class CameraWXShareActivityBinder<T extends CameraWXShareActivity> implements Unbinder
{
  protected T target;
  
  /**
   * toolBarRightView and shareTimePeriodView are the binder's own references, used by unbind to
   * detach the listeners.
   */
  private View toolBarRightView;
  
  private View shareTimePeriodView;
  
  /**
   * A missing id or a wrong view type makes the Finder throw. Fields assigned before that point
   * stay set on target, and a listener already attached stays attached.
   */
  public CameraWXShareActivityBinder(T target, Finder finder, Object source)
  {
    this.target = target;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    
    // rlToolBarBackClickArea is bound as a field only; this binder attaches no listener to it.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    
    View view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    
    target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    
    this.toolBarRightView = view;
    
    // The listener passes the clicked view to target.onClick, which is shared with
    // rlShareTimePeriod, so onClick must tell the two apart by the view.
    toolBarRightView.setOnClickListener(new DebouncingOnClickListener()
                                        {
                                          @Override
                                          public final void doClick(View v)
                                          {
                                            target.onClick(v);
                                          }
                                        });
    
    target.tvShareEndTime = finder.findRequiredViewAsType(source, R.id.tvShareEndTime, "field 'tvShareEndTime'", TextView.class);
    
    target.ivFromNow = finder.findRequiredViewAsType(source, R.id.ivFromNow, "field 'ivFromNow'", ImageView.class);
    
    view = finder.findRequiredView(source, R.id.rlShareTimePeriod, "field 'rlShareTimePeriod' and method 'onClick'");
    
    target.rlShareTimePeriod = finder.castView(view, R.id.rlShareTimePeriod, "field 'rlShareTimePeriod'", RelativeLayout.class);
    
    this.shareTimePeriodView = view;
    
    shareTimePeriodView.setOnClickListener(new DebouncingOnClickListener()
                                           {
                                             @Override
                                             public final void doClick(View v)
                                             {
                                               target.onClick(v);
                                             }
                                           });
    
    target.llRoot = finder.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    
    target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
    
    target.etShareUrl = finder.findRequiredViewAsType(source, R.id.etShareUrl, "field 'etShareUrl'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.tvShareEndTime = null;
    target.ivFromNow = null;
    target.rlShareTimePeriod = null;
    target.llRoot = null;
    target.ivDeviceCover = null;
    target.etShareUrl = null;

    // Listeners are removed through the binder's fields because the target's fields are already
    // null. Removing them releases the target captured by each listener.
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    shareTimePeriodView.setOnClickListener(null);
    shareTimePeriodView = null;

    this.target = null;
  }
}
