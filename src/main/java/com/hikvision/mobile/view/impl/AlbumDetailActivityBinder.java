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
 * Fills the view fields of an AlbumDetailActivity. It sends touches to target.onTouch and clicks
 * to target.OnCLick, both used exactly as the activity names them.
 */
public final class AlbumDetailActivityBinder<T extends AlbumDetailActivity> implements Unbinder {
  protected T target;

  private View galPhotoGalleyView;

  private View flGalleryView;

  private View btnCenterPlayView;

  private View sbPlayProgressView;

  private View rlVideoPlayBackView;

  private View sbtnPublicPlayView;

  private View sbtnPublicDeleteView;

  private View llProgressBarView;

  /**
   * target is final so the anonymous listeners can capture it. They call this parameter, not the
   * field.
   */
  public AlbumDetailActivityBinder(final T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.a(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlCustomToolBar = finder.a(source, R.id.rlCustomToolBar, "field 'rlCustomToolBar'", RelativeLayout.class);
    view = finder.a(source, R.id.galPhotoGalley, "field 'galPhotoGalley' and method 'onTouch'");
    target.galPhotoGalley = finder.a(view, R.id.galPhotoGalley, "field 'galPhotoGalley'", Gallery.class);
    galPhotoGalleyView = view;
    // The result of onTouch goes straight back to Android. Returning true consumes the event, and
    // then the Gallery's own touch handling does not run for it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.a(source, R.id.flGallery, "field 'flGallery' and method 'onTouch'");
    target.flGallery = finder.a(view, R.id.flGallery, "field 'flGallery'", FrameLayout.class);
    flGalleryView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.svPlayBackWindow = finder.a(source, R.id.svPlayBackWindow, "field 'svPlayBackWindow'", SurfaceView.class);
    // This view gets both listeners. Android calls the touch listener first. If target.onTouch
    // returns true for an event, the view's own click detection never runs and OnCLick is not
    // called. The same holds for sbPlayProgress and rlVideoPlayBack.
    view = finder.a(source, R.id.btnCenterPlay, "field 'btnCenterPlay', method 'OnCLick', and method 'onTouch'");
    target.btnCenterPlay = finder.a(view, R.id.btnCenterPlay, "field 'btnCenterPlay'", ImageButton.class);
    btnCenterPlayView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // For the SeekBar, a true result from onTouch also stops the bar from tracking the drag
    // itself.
    view = finder.a(source, R.id.sbPlayProgress, "field 'sbPlayProgress', method 'OnCLick', and method 'onTouch'");
    target.sbPlayProgress = finder.a(view, R.id.sbPlayProgress, "field 'sbPlayProgress'", SeekBar.class);
    sbPlayProgressView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.a(source, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack', method 'OnCLick', and method 'onTouch'");
    target.rlVideoPlayBack = finder.a(view, R.id.rlVideoPlayBack, "field 'rlVideoPlayBack'", RelativeLayout.class);
    rlVideoPlayBackView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View p0) {
        target.OnCLick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.a(source, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay' and method 'OnCLick'");
    target.sbtnPublicPlay = finder.a(view, R.id.sbtnPublicPlay, "field 'sbtnPublicPlay'", SwitchButton.class);
    sbtnPublicPlayView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View p0) {
        target.OnCLick(p0);
      }
    });
    // sbtnPublicShare gets no listener here, unlike sbtnPublicPlay and sbtnPublicDelete.
    target.sbtnPublicShare = finder.a(source, R.id.sbtnPublicShare, "field 'sbtnPublicShare'", SwitchButton.class);
    view = finder.a(source, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete' and method 'OnCLick'");
    target.sbtnPublicDelete = finder.a(view, R.id.sbtnPublicDelete, "field 'sbtnPublicDelete'", SwitchButton.class);
    sbtnPublicDeleteView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a(View p0) {
        target.OnCLick(p0);
      }
    });
    target.rlPlayBackPublicControl = finder.a(source, R.id.rlPlayBackPublicControl, "field 'rlPlayBackPublicControl'", RelativeLayout.class);
    // The layout id activity_album_detail keeps its underscores, while the field it fills is
    // activityAlbumDetail.
    target.activityAlbumDetail = finder.a(source, R.id.activity_album_detail, "field 'activityAlbumDetail'", RelativeLayout.class);
    // llProgressBar only forwards touches and has no click listener.
    view = finder.a(source, R.id.llProgressBar, "field 'llProgressBar' and method 'onTouch'");
    target.llProgressBar = finder.a(view, R.id.llProgressBar, "field 'llProgressBar'", LinearLayout.class);
    llProgressBarView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.tvCurrentPlayTime = finder.a(source, R.id.tvCurrentPlayTime, "field 'tvCurrentPlayTime'", TextView.class);
    target.tvTotalPlayTime = finder.a(source, R.id.tvTotalPlayTime, "field 'tvTotalPlayTime'", TextView.class);
    target.tvPhotoDate = finder.a(source, R.id.tvPhotoDate, "field 'tvPhotoDate'", TextView.class);
    target.tvCameraName = finder.a(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
    target.llPhotoInfo = finder.a(source, R.id.llPhotoInfo, "field 'llPhotoInfo'", LinearLayout.class);
    target.ivPhotoFullScreen = finder.a(source, R.id.ivPhotoFullScreen, "field 'ivPhotoFullScreen'", ImageView.class);
  }

}
