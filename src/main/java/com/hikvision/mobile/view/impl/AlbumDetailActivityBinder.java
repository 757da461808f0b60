/*
 * Binds the album detail screen's views to fields of the target activity and attaches two kinds of
 * handlers. Touches on the gallery, its frame, the center play button, the progress seek bar, the
 * playback layout and the progress bar row go to onTouch(View, MotionEvent). Clicks on the play
 * button, seek bar, playback layout and two of the three switches go to OnCLick(View), so three
 * views receive both. The constructor throws if any required view is missing or mistyped. unbind()
 * clears the fields, strips every listener it added, and can run only once.
 */
package com.hikvision.mobile.view.impl;

import android.view.MotionEvent;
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

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Generic over the activity type, so a subclass of AlbumDetailActivity binds through the same
 * class.
 */
public final class AlbumDetailActivityBinder<T extends AlbumDetailActivity> implements Unbinder {
  /**
   * Non-null until unbind(), which nulls it to mark the bindings as cleared.
   */
  protected T target;

  /**
   * This and the following View references exist only so unbind() can remove the touch and click
   * listeners set on them.
   */
  private View galPhotoGalleyView;

  private View flGalleryView;

  private View btnCenterPlayView;

  private View sbPlayProgressView;

  private View rlVideoPlayBackView;

  private View sbtnPublicPlayView;

  private View sbtnPublicDeleteView;

  private View llProgressBarView;

  public AlbumDetailActivityBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Reused for each view that needs a field plus one or two listeners.
    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlCustomToolBar = finder.findRequiredViewAsType(source, R.id.rlCustomToolBar, "field 'rlCustomToolBar'", RelativeLayout.class);
    // The gallery gets only a touch listener. The activity's boolean result is returned to
    // Android, so a true return consumes the event before the Gallery's own scrolling sees it.
    view = finder.findRequiredView(source, R.id.galPhotoGalley, "field 'galPhotoGalley' and method 'onTouch'");
    target.galPhotoGalley = finder.castView(view, R.id.galPhotoGalley, "field 'galPhotoGalley'", Gallery.class);
    galPhotoGalleyView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The frame around the gallery forwards its touches to the same onTouch, which must tell the
    // two apart by the view it receives.
    view = finder.findRequiredView(source, R.id.flGallery, "field 'flGallery' and method 'onTouch'");
    target.flGallery = finder.castView(view, R.id.flGallery, "field 'flGallery'", FrameLayout.class);
    flGalleryView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.svPlayBackWindow = finder.findRequiredViewAsType(source, R.id.svPlayBackWindow, "field 'svPlayBackWindow'", SurfaceView.class);
    // This view gets both a click and a touch listener. Android calls onTouch first; if the
    // activity returns true, the view's own touch handling is skipped and OnCLick is not reached
    // for that gesture.
    view = finder.findRequiredView(source, R.id.btnCenterPlay, "field 'btnCenterPlay', method 'OnCLick', and method 'onTouch'");
    target.btnCenterPlay = finder.castView(view, R.id.btnCenterPlay, "field 'btnCenterPlay'", ImageButton.class);
    btnCenterPlayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // For the SeekBar, a true return from onTouch would likewise stop the thumb from moving,
    // because dragging is also done in the bar's own touch handling.
    view = finder.findRequiredView(source, R.id.sbPlayProgress, "field 'sbPlayProgress', method 'OnCLick', and method 'onTouch'");
    target.sbPlayProgress = finder.castView(view, R.id.sbPlayProgress, "field 'sbPlayProgress'", SeekBar.class);
    sbPlayProgressView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // Same pairing as the play button: the click fires only when onTouch returns false for the
    // gesture.
    view = finder.findRequiredView(source, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack', method 'OnCLick', and method 'onTouch'");
    target.rlVideoPlayBack = finder.castView(view, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack'", RelativeLayout.class);
    rlVideoPlayBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // Only a click listener is set on this switch, debounced like the others.
    view = finder.findRequiredView(source, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay' and method 'OnCLick'");
    target.sbtnPublicPlay = finder.castView(view, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay'", SwitchButton.class);
    sbtnPublicPlayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    // sbtnPublicShare is stored without any listener, unlike the two switches around it.
    target.sbtnPublicShare = finder.findRequiredViewAsType(source, R.id.sbtnPublicShare, "field 'sbtnPublicShare'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete' and method 'OnCLick'");
    target.sbtnPublicDelete = finder.castView(view, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete'", SwitchButton.class);
    sbtnPublicDeleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.rlPlayBackPublicControl = finder.findRequiredViewAsType(source, R.id.rlPlayBackPublicControl, "field 'rlPlayBackPublicControl'", RelativeLayout.class);
    // The field name activityAlbumDetail differs from the id activity_album_detail; the id decides
    // which view is found, so renaming the layout id requires changing this line.
    target.activityAlbumDetail = finder.findRequiredViewAsType(source, R.id.activity_album_detail, "field 'activityAlbumDetail'", RelativeLayout.class);
    // The progress bar row forwards touches only, so a true return from onTouch keeps them from
    // reaching the views below it in its own handling.
    view = finder.findRequiredView(source, R.id.llProgressBar, "field 'llProgressBar' and method 'onTouch'");
    target.llProgressBar = finder.castView(view, R.id.llProgressBar, "field 'llProgressBar'", LinearLayout.class);
    llProgressBarView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.tvCurrentPlayTime = finder.findRequiredViewAsType(source, R.id.tvCurrentPlayTime, "field 'tvCurrentPlayTime'", TextView.class);
    target.tvTotalPlayTime = finder.findRequiredViewAsType(source, R.id.tvTotalPlayTime, "field 'tvTotalPlayTime'", TextView.class);
    target.tvPhotoDate = finder.findRequiredViewAsType(source, R.id.tvPhotoDate, "field 'tvPhotoDate'", TextView.class);
    target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.llPhotoInfo = finder.findRequiredViewAsType(source, R.id.llPhotoInfo, "field 'llPhotoInfo'", LinearLayout.class);
    target.ivPhotoFullScreen = finder.findRequiredViewAsType(source, R.id.ivPhotoFullScreen, "field 'ivPhotoFullScreen'", ImageView.class);
  }

  /**
   * Clears the twenty activity fields, removes every listener in the order it was added, then
   * drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of a successful call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlCustomToolBar = null;
    target.galPhotoGalley = null;
    target.flGallery = null;
    target.svPlayBackWindow = null;
    target.btnCenterPlay = null;
    target.sbPlayProgress = null;
    target.rlVideoPlayBack = null;
    target.sbtnPublicPlay = null;
    target.sbtnPublicShare = null;
    target.sbtnPublicDelete = null;
    target.rlPlayBackPublicControl = null;
    target.activityAlbumDetail = null;
    target.llProgressBar = null;
    target.tvCurrentPlayTime = null;
    target.tvTotalPlayTime = null;
    target.tvPhotoDate = null;
    target.tvCameraName = null;
    target.llPhotoInfo = null;
    target.ivPhotoFullScreen = null;

    // Each anonymous listener captures target, so removing it keeps the view from calling into an
    // unbound activity.
    galPhotoGalleyView.setOnTouchListener(null);
    galPhotoGalleyView = null;
    flGalleryView.setOnTouchListener(null);
    flGalleryView = null;
    // Views with two listeners have both removed; leaving either one would keep a reference to
    // target.
    btnCenterPlayView.setOnClickListener(null);
    btnCenterPlayView.setOnTouchListener(null);
    btnCenterPlayView = null;
    sbPlayProgressView.setOnClickListener(null);
    sbPlayProgressView.setOnTouchListener(null);
    sbPlayProgressView = null;
    rlVideoPlayBackView.setOnClickListener(null);
    rlVideoPlayBackView.setOnTouchListener(null);
    rlVideoPlayBackView = null;
    sbtnPublicPlayView.setOnClickListener(null);
    sbtnPublicPlayView = null;
    sbtnPublicDeleteView.setOnClickListener(null);
    sbtnPublicDeleteView = null;
    llProgressBarView.setOnTouchListener(null);
    llProgressBarView = null;

    // Last, so the check above trips only once every binding has been released.
    this.target = null;
  }
}
