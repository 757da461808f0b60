/*
 * Wires VideoClassifyActivity to its layout. The constructor copies three required views into the
 * activity's fields and sends debounced clicks on the toolbar back area to target.onClick(), which
 * takes no arguments. unbind reverses this by clearing the fields, the back area's listener and
 * the held target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 绑定 VideoClassifyActivity 的视图；返回区域的点击交给 target.onClick(带回所选分类).
 */
public class VideoClassifyActivity_ViewBinding<T extends VideoClassifyActivity> implements Unbinder {
  protected T target;
  private View rlToolBarBackClickAreaView;

  public VideoClassifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.lvVideoClassify = finder.findRequiredViewAsType(source, R.id.lvVideoClassify, "field 'lvVideoClassify'", ListView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // Only the back area's click is bound, and the activity has no field for it, so this binding
    // keeps the view itself to detach the listener in unbind.
    rlToolBarBackClickAreaView = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    target.rlToolBarMenuClickArea = null;
    target.lvVideoClassify = null;
    target.tvCustomToolBarTitle = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    // unbind reads target without a check, so it runs once per binding.
    this.target = null;
  }
}
