package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the toolbar and the three notification switches of the activity's layout into its fields,
 * and sends every switch click to one handler.
 */
public final class CommonSetActivityBinder<T extends CommonSetActivity> implements Unbinder {
  protected T target;

  private View gprsSwitchView;

  private View messageSwitchView;

  private View soundSwitchView;

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public CommonSetActivityBinder(final T target, b_2 finder, Object source) {
    this.target = target;

    target.ivCustomToolBarBack = finder.a(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea = finder.a(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarLeft = finder.a(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.a(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.a(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.a(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    View view;
    // The switch view is looked up once, then reused for the typed field, the private field and
    // the listener, so all three always refer to the same view.
    view = finder.a(source, R.id.swbtnGPRS, "field 'swbtnGPRS' and method 'OnCLick'");
    target.swbtnGPRS = finder.a(view, R.id.swbtnGPRS, "field 'swbtnGPRS'", SwitchButton.class);
    gprsSwitchView = view;
    // GPRS, message and sound all call the same OnCLick, so that method has to tell the switches
    // apart by the view it receives.
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.a(source, R.id.swbtnMessage, "field 'swbtnMessage' and method 'OnCLick'");
    target.swbtnMessage = finder.a(view, R.id.swbtnMessage, "field 'swbtnMessage'", SwitchButton.class);
    messageSwitchView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.a(source, R.id.swbtnSound, "field 'swbtnSound' and method 'OnCLick'");
    target.swbtnSound = finder.a(view, R.id.swbtnSound, "field 'swbtnSound'", SwitchButton.class);
    soundSwitchView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.OnCLick(view);
      }
    });
  }
}
