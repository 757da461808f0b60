/*
 * Binds the share detail screen of a ShareDetailActivity: toolbar views, a camera name and
 * carousel with previous and next buttons, three start/end time rows, date, privilege and
 * time-period texts, a cancel-share button and a friend grid. Four views take debounced clicks:
 * the toolbar menu area, the previous and next camera buttons and the cancel-share button. All
 * four call the same target onClick(View). Each of those views is kept in its own field so unbind
 * can detach its listener after nulling all thirty-five target fields; the target is cleared last,
 * and a second unbind throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hikvision.mobile.widget.NoScrollGridView;
import hik.business.ga.hikan.common.widget.CarouselGallery;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 分享详情界面的视图绑定
 */
public final class ShareDetailActivityUnbinder<T extends ShareDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind; a null value marks this binding
   * as already released.
   */
  protected T target;

  /**
   * These four fields mirror the clickable views, and they outlive the target's copies during
   * unbind, which nulls the target fields first.
   */
  private View btnCancelShareView;
  private View rlToolBarMenuClickAreaView;
  private View btnPreCameraView;
  private View btnNextCameraView;

  public ShareDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view; between lookups it holds whichever view was fetched last,
    // and each listener is attached right after its fetch.
    View view;
    // If any required id is not found in source or is not of the stated class, the constructor
    // stops with an exception, leaving earlier fields set and later ones null.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    // The menu click area is fetched untyped so the same object can be cast into the target field
    // and also stored for later listener removal.
    view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea' and method 'onClick'");
    target.rlToolBarMenuClickArea = finder.castView(view, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    rlToolBarMenuClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // The clicked view is forwarded unchanged; with four views sharing one handler, it is the
        // only way onClick can tell which one was pressed.
        target.onClick(v);
      }
    });
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    target.rlToolBarSpecialClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    // Stored without a listener; only the previous and next buttons around it receive clicks here.
    target.galCameraList = finder.findRequiredViewAsType(source, R.id.galCameraList, "field 'galCameraList'", CarouselGallery.class);
    // The previous and next camera buttons are bound as ImageButton, unlike the cancel-share
    // Button further down.
    view = finder.findRequiredView(source, R.id.btnPreCamera, "field 'btnPreCamera' and method 'onClick'");
    target.btnPreCamera = finder.castView(view, R.id.btnPreCamera, "field 'btnPreCamera'", ImageButton.class);
    btnPreCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnNextCamera, "field 'btnNextCamera' and method 'onClick'");
    target.btnNextCamera = finder.castView(view, R.id.btnNextCamera, "field 'btnNextCamera'", ImageButton.class);
    btnNextCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three parallel rows follow, suffixed 1 to 3, each made of a start text, an end text and the
    // LinearLayout holding them.
    target.tvTimeStart1 = finder.findRequiredViewAsType(source, R.id.tvTimeStart1, "field 'tvTimeStart1'", TextView.class);
    target.tvTimeEnd1 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd1, "field 'tvTimeEnd1'", TextView.class);
    target.llTime1 = finder.findRequiredViewAsType(source, R.id.llTime1, "field 'llTime1'", LinearLayout.class);
    target.tvTimeStart2 = finder.findRequiredViewAsType(source, R.id.tvTimeStart2, "field 'tvTimeStart2'", TextView.class);
    target.tvTimeEnd2 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd2, "field 'tvTimeEnd2'", TextView.class);
    target.llTime2 = finder.findRequiredViewAsType(source, R.id.llTime2, "field 'llTime2'", LinearLayout.class);
    target.tvTimeStart3 = finder.findRequiredViewAsType(source, R.id.tvTimeStart3, "field 'tvTimeStart3'", TextView.class);
    target.tvTimeEnd3 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd3, "field 'tvTimeEnd3'", TextView.class);
    target.llTime3 = finder.findRequiredViewAsType(source, R.id.llTime3, "field 'llTime3'", LinearLayout.class);
    target.tvShareDates = finder.findRequiredViewAsType(source, R.id.tvShareDates, "field 'tvShareDates'", TextView.class);
    target.tvTimeFull = finder.findRequiredViewAsType(source, R.id.tvTimeFull, "field 'tvTimeFull'", TextView.class);
    target.tvSharePrivilege = finder.findRequiredViewAsType(source, R.id.tvSharePrivilege, "field 'tvSharePrivilege'", TextView.class);
    target.tvSharePrivilege2 = finder.findRequiredViewAsType(source, R.id.tvSharePrivilege2, "field 'tvSharePrivilege2'", TextView.class);
    target.tvTitleRepDates = finder.findRequiredViewAsType(source, R.id.tvTitleRepDates, "field 'tvTitleRepDates'", TextView.class);
    // Cancel share is the last clickable view bound, but its listener is the first one removed in
    // unbind; the removal order does not matter because each listener is independent.
    view = finder.findRequiredView(source, R.id.btnCancelShare, "field 'btnCancelShare' and method 'onClick'");
    target.btnCancelShare = finder.castView(view, R.id.btnCancelShare, "field 'btnCancelShare'", Button.class);
    btnCancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTimePeriod = finder.findRequiredViewAsType(source, R.id.rlTimePeriod, "field 'rlTimePeriod'", RelativeLayout.class);
    target.tvTitleTimePeriod = finder.findRequiredViewAsType(source, R.id.tvTitleTimePeriod, "field 'tvTitleTimePeriod'", TextView.class);
    target.ivSharePeriodArrow = finder.findRequiredViewAsType(source, R.id.ivSharePeriodArrow, "field 'ivSharePeriodArrow'", ImageView.class);
    target.tvFriendText = finder.findRequiredViewAsType(source, R.id.tvFriendText, "field 'tvFriendText'", TextView.class);
    // vDeviderFriend is typed as plain View, so any view class under that id passes the cast.
    target.vDeviderFriend = finder.findRequiredViewAsType(source, R.id.vDeviderFriend, "field 'vDeviderFriend'", View.class);
    target.gvFriendList = finder.findRequiredViewAsType(source, R.id.gvFriendList, "field 'gvFriendList'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches here with target null and throws, instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCustomToolBar = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarRight = null;
    target.ivCustomToolBarSpecial = null;
    target.rlToolBarSpecialClickArea = null;
    target.tvCameraName = null;
    target.galCameraList = null;
    target.btnPreCamera = null;
    target.btnNextCamera = null;
    target.tvTimeStart1 = null;
    target.tvTimeEnd1 = null;
    target.llTime1 = null;
    target.tvTimeStart2 = null;
    target.tvTimeEnd2 = null;
    target.llTime2 = null;
    target.tvTimeStart3 = null;
    target.tvTimeEnd3 = null;
    target.llTime3 = null;
    target.tvShareDates = null;
    target.tvTimeFull = null;
    target.tvSharePrivilege = null;
    target.tvSharePrivilege2 = null;
    target.tvTitleRepDates = null;
    target.btnCancelShare = null;
    target.rlTimePeriod = null;
    target.tvTitleTimePeriod = null;
    target.ivSharePeriodArrow = null;
    target.tvFriendText = null;
    target.vDeviderFriend = null;
    target.gvFriendList = null;

    // Clearing each listener drops that anonymous listener's hold on the activity, captured from
    // the constructor parameter, which nulling this.target would not release.
    btnCancelShareView.setOnClickListener(null);
    btnCancelShareView = null;
    rlToolBarMenuClickAreaView.setOnClickListener(null);
    rlToolBarMenuClickAreaView = null;
    btnPreCameraView.setOnClickListener(null);
    btnPreCameraView = null;
    btnNextCameraView.setOnClickListener(null);
    btnNextCameraView = null;

    // Cleared last; from here on the binding holds no view or activity reference.
    this.target = null;
  }
}
