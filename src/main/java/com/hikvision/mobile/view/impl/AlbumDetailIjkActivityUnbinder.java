/*
 * Binds an album-detail activity's views in the constructor and clears them in unbind. Twenty view
 * fields are filled on the target by id. Four of them (sbtnPublicPlay, sbtnPublicDelete,
 * btnCenterPlay and rlVideoPlayBack) are also kept in private fields and get debouncing listeners
 * that pass the clicked view to target.OnCLick. unbind may run once after construction: it nulls
 * all twenty fields, detaches the four listeners and drops the target.
 */
package com.hikvision.mobile.view.impl;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Fills the view fields of an AlbumDetailIjkActivity and sends the clicks of its four control views
 * to target.OnCLick.
 */
public final class AlbumDetailIjkActivityUnbinder<T extends AlbumDetailIjkActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a second unbind detects that
   * and throws.
   */
  protected T target;

  /**
   * The four clickable views are held here, so unbind can still detach their listeners after the
   * target's fields are cleared.
   */
  private View rlVideoPlayBackView;
  private View btnCenterPlayView;
  private View sbtnPublicPlayView;
  private View sbtnPublicDeleteView;

  public AlbumDetailIjkActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the source or the view has a
    // different type. The ids and view types in the layout must therefore match the ones used
    // here.
    target.activityAlbumDetail = finder.findRequiredViewAsType(source, R.id.activityAlbumDetail, "field 'activityAlbumDetail'", RelativeLayout.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlCustomToolBar = finder.findRequiredViewAsType(source, R.id.rlCustomToolBar, "field 'rlCustomToolBar'", RelativeLayout.class);
    target.galPhotoGalley = finder.findRequiredViewAsType(source, R.id.galPhotoGalley, "field 'galPhotoGalley'", Gallery.class);
    target.llPhotoInfo = finder.findRequiredViewAsType(source, R.id.llPhotoInfo, "field 'llPhotoInfo'", LinearLayout.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this view.
    view = finder.findRequiredView(source, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay' and method 'OnCLick'");
    // castView checks the type on the view already found, because the same view also needs the
    // listener set below.
    target.sbtnPublicPlay = finder.castView(view, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay'", SwitchButton.class);
    sbtnPublicPlayView = view;
    // A debouncing listener ignores a repeated click until the current one has been handled, so a
    // quick double tap on play reaches OnCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        // All four listeners call the same OnCLick, and the target tells them apart by the view
        // passed in.
        target.OnCLick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete' and method 'OnCLick'");
    target.sbtnPublicDelete = finder.castView(view, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete'", SwitchButton.class);
    sbtnPublicDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    // sbtnPublicShare is bound as a field only and gets no click listener from this class.
    target.sbtnPublicShare = finder.findRequiredViewAsType(source, R.id.sbtnPublicShare, "field 'sbtnPublicShare'", SwitchButton.class);
    target.rlPlayBackPublicControl = finder.findRequiredViewAsType(source, R.id.rlPlayBackPublicControl, "field 'rlPlayBackPublicControl'", RelativeLayout.class);
    target.tvPhotoDate = finder.findRequiredViewAsType(source, R.id.tvPhotoDate, "field 'tvPhotoDate'", TextView.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.sbPlayProgress = finder.findRequiredViewAsType(source, R.id.sbPlayProgress, "field 'sbPlayProgress'", SeekBar.class);
    target.ivPhotoFullScreen = finder.findRequiredViewAsType(source, R.id.ivPhotoFullScreen, "field 'ivPhotoFullScreen'", ImageView.class);
    // The playback SurfaceView is bound as a plain field, with no listener.
    target.svPlayBackWindow = finder.findRequiredViewAsType(source, R.id.svPlayBackWindow, "field 'svPlayBackWindow'", SurfaceView.class);
    view = finder.findRequiredView(source, R.id.btnCenterPlay, "field 'btnCenterPlay' and method 'OnCLick'");
    target.btnCenterPlay = finder.castView(view, R.id.btnCenterPlay, "field 'btnCenterPlay'", ImageButton.class);
    btnCenterPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.tvCurrentPlayTime = finder.findRequiredViewAsType(source, R.id.tvCurrentPlayTime, "field 'tvCurrentPlayTime'", TextView.class);
    target.tvTotalPlayTime = finder.findRequiredViewAsType(source, R.id.tvTotalPlayTime, "field 'tvTotalPlayTime'", TextView.class);
    // The whole playback container is clickable, so a tap anywhere on it reaches OnCLick with this
    // container as the argument.
    view = finder.findRequiredView(source, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack' and method 'OnCLick'");
    target.rlVideoPlayBack = finder.castView(view, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack'", RelativeLayout.class);
    rlVideoPlayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    // The last two fields are plain lookups and are cleared in unbind like the others.
    target.llProgressBar = finder.findRequiredViewAsType(source, R.id.llProgressBar, "field 'llProgressBar'", LinearLayout.class);
    target.flGallery = finder.findRequiredViewAsType(source, R.id.flGallery, "field 'flGallery'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Throws on a second call, because the target is set to null at the end of the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing every field means the activity no longer holds references to the views after
    // unbinding.
    target.activityAlbumDetail = null;
    target.ivCustomToolBarBack = null;
    target.rlCustomToolBar = null;
    target.galPhotoGalley = null;
    target.llPhotoInfo = null;
    target.sbtnPublicPlay = null;
    target.sbtnPublicDelete = null;
    target.sbtnPublicShare = null;
    target.rlPlayBackPublicControl = null;
    target.tvPhotoDate = null;
    target.tvCameraName = null;
    target.sbPlayProgress = null;
    target.ivPhotoFullScreen = null;
    target.svPlayBackWindow = null;
    target.btnCenterPlay = null;
    target.tvCurrentPlayTime = null;
    target.tvTotalPlayTime = null;
    target.rlVideoPlayBack = null;
    target.llProgressBar = null;
    target.flGallery = null;

    // Listeners are removed through the saved views, because the target's fields for the same
    // views are already null at this point.
    rlVideoPlayBackView.setOnClickListener(null);
    rlVideoPlayBackView = null;
    btnCenterPlayView.setOnClickListener(null);
    btnCenterPlayView = null;
    sbtnPublicPlayView.setOnClickListener(null);
    sbtnPublicPlayView = null;
    sbtnPublicDeleteView.setOnClickListener(null);
    sbtnPublicDeleteView = null;

    // The target is cleared last, so the field clearing above can still reach it and a later call
    // hits the check at the top.
    this.target = null;
  }
}
