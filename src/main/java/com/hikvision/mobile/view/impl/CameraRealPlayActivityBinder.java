/*
 * Binds the live-play camera screen's views to fields of a CameraRealPlayActivity, or a subclass,
 * and sends clicks on the clickable ones to its single onClick method; unbind undoes all of it.
 * The constructor looks up each view by resource id in the given source through a ButterKnife
 * Finder and casts it to the field's widget type. For clickable views it also keeps the raw View
 * in a private field of this binder and attaches a debouncing listener. Those private fields let
 * unbind detach every listener after it has nulled the target's own fields. Construction must come
 * first, and unbind can run only once, because a second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

/**
 * The bound T lets this binder serve CameraRealPlayActivity or any subclass of it. Because target
 * fields are assigned directly from this package, none of them can be private.
 */
public final class CameraRealPlayActivityBinder<T extends CameraRealPlayActivity> implements Unbinder
{
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;
  
  /**
   * Raw view behind rlToolBarSpecialClickArea, kept so unbind can remove its listener even though
   * unbind nulls the target's field first; each View field below plays the same role for its id.
   */
  private View toolBarSpecialClickView;
  
  private View svPlayView;
  
  private View cameraHistoryView;
  
  private View controlPauseView;
  
  private View controlSoundView;
  
  private View controlDefinitionView;
  
  private View loadingPlayView;
  
  private View ptzControlView;
  
  private View playerCaptureView;
  
  private View ptzControlFullView;
  
  private View controlPtzFullView;
  
  private View controlPauseFullView;
  
  private View controlScreenshotFullView;
  
  private View controlTalkFullView;
  
  private View controlSoundFullView;
  
  private View controlRecordFullView;
  
  private View controlRecordStartFullView;
  
  private View controlTalkStartFullView;
  
  private View controlDefinitionFullView;
  
  private View passengersCountView;
  
  /**
   * This view and toolBarMenuClickView have no matching field on the target, so these binder
   * fields are the only references unbind can use to detach their listeners.
   */
  private View toolBarBackClickView;
  
  private View toolBarMenuClickView;
  
  /**
   * source is what the Finder searches for each id, so finder and source have to match. Each
   * findRequired call or castView throws if the id is absent or the view has a different type, and
   * the quoted description names the field or method in that error. If a lookup fails partway, the
   * constructor throws: fields already assigned on target stay set, listeners already attached
   * stay attached, and no binder is returned that could unbind them.
   */
  public CameraRealPlayActivityBinder(T target, Finder finder, Object source)
  {
    // Stored first so unbind can reach the target. The anonymous listeners below capture the
    // constructor parameter, not this field, so clearing this field later does not stop them from
    // calling onClick.
    this.target = target;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // need no listener.
    target.rlCameraPlay = finder.findRequiredViewAsType(source, R.id.rlCameraPlay, "field 'rlCameraPlay'", RelativeLayout.class);
    
    target.viewToolbar = finder.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewToolbar'", RelativeLayout.class);
    
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    
    // For a view that is both a field and a click target, the lookup and the cast are split. The
    // uncast View is kept for the listener, castView checks the type for the field, and the
    // description mentions both uses so an error names the method as well.
    View view = finder.findRequiredView(source, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea' and method 'onClick'");
    
    target.rlToolBarSpecialClickArea = finder.castView(view, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    
    this.toolBarSpecialClickView = view;
    
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still waiting to be re-enabled on the main thread; otherwise it calls doClick. Every
    // listener here calls the same target.onClick, so onClick has to tell views apart by the view
    // it receives, for example by its id.
    toolBarSpecialClickView.setOnClickListener(new DebouncingOnClickListener()
                                               {
                                                 @Override
                                                 public final void doClick(View v)
                                                 {
                                                   // v is the clicked view itself, the same object
                                                   // stored in toolBarSpecialClickView.
                                                   target.onClick(v);
                                                 }
                                               });
    
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    
    // The local view variable is reused for each clickable id; its value is copied into a
    // dedicated field before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.svPlay, "field 'svPlay' and method 'onClick'");
    
    // The SurfaceView is a click target itself, so a tap on the video surface reaches onClick the
    // same way a button press does.
    target.svPlay = finder.castView(view, R.id.svPlay, "field 'svPlay'", SurfaceView.class);
    
    this.svPlayView = view;
    
    svPlayView.setOnClickListener(new DebouncingOnClickListener()
                                  {
                                    @Override
                                    public final void doClick(View v)
                                    {
                                      target.onClick(v);
                                    }
                                  });
    
    view = finder.findRequiredView(source, R.id.llCameraHistory, "field 'llCameraHistory' and method 'onClick'");
    
    // castView throws if the view under this id is not an ImageButton or a subclass of it.
    target.llCameraHistory = finder.castView(view, R.id.llCameraHistory, "field 'llCameraHistory'", ImageButton.class);
    
    this.cameraHistoryView = view;
    
    cameraHistoryView.setOnClickListener(new DebouncingOnClickListener()
                                         {
                                           @Override
                                           public final void doClick(View v)
                                           {
                                             target.onClick(v);
                                           }
                                         });
    
    // viewPlayerControl is only a container field; its child buttons are bound one by one below.
    target.viewPlayerControl = finder.findRequiredViewAsType(source, R.id.viewPlayerControl, "field 'viewPlayerControl'", LinearLayout.class);
    
    view = finder.findRequiredView(source, R.id.ibControlPause, "field 'ibControlPause' and method 'onClick'");
    
    target.ibControlPause = finder.castView(view, R.id.ibControlPause, "field 'ibControlPause'", ImageButton.class);
    
    this.controlPauseView = view;
    
    controlPauseView.setOnClickListener(new DebouncingOnClickListener()
                                        {
                                          @Override
                                          public final void doClick(View v)
                                          {
                                            target.onClick(v);
                                          }
                                        });
    
    view = finder.findRequiredView(source, R.id.ibControlSound, "field 'ibControlSound' and method 'onClick'");
    
    target.ibControlSound = finder.castView(view, R.id.ibControlSound, "field 'ibControlSound'", ImageButton.class);
    
    this.controlSoundView = view;
    
    controlSoundView.setOnClickListener(new DebouncingOnClickListener()
                                        {
                                          @Override
                                          public final void doClick(View v)
                                          {
                                            target.onClick(v);
                                          }
                                        });
    
    // A TextView can be a click target too: tvControlDefinition gets both a typed field and a
    // listener.
    view = finder.findRequiredView(source, R.id.tvControlDefinition, "field 'tvControlDefinition' and method 'onClick'");
    
    target.tvControlDefinition = finder.castView(view, R.id.tvControlDefinition, "field 'tvControlDefinition'", TextView.class);
    
    this.controlDefinitionView = view;
    
    controlDefinitionView.setOnClickListener(new DebouncingOnClickListener()
                                             {
                                               @Override
                                               public final void doClick(View v)
                                               {
                                                 target.onClick(v);
                                               }
                                             });
    
    // ibControlFullscreen, a CheckTextButton, gets no listener from this binder.
    target.ibControlFullscreen = finder.findRequiredViewAsType(source, R.id.ibControlFullscreen, "field 'ibControlFullscreen'", CheckTextButton.class);
    
    target.viewLoading = finder.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
    
    target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'tvLoadingText'", TextView.class);
    
    target.tvLoadingHint = finder.findRequiredViewAsType(source, R.id.tvLoadingHint, "field 'tvLoadingHint'", TextView.class);
    
    // ivLoadingPlay sits alongside the loading texts but, unlike them, also forwards clicks to
    // onClick.
    view = finder.findRequiredView(source, R.id.ivLoadingPlay, "field 'ivLoadingPlay' and method 'onClick'");
    
    target.ivLoadingPlay = finder.castView(view, R.id.ivLoadingPlay, "field 'ivLoadingPlay'", ImageView.class);
    
    this.loadingPlayView = view;
    
    loadingPlayView.setOnClickListener(new DebouncingOnClickListener()
                                       {
                                         @Override
                                         public final void doClick(View v)
                                         {
                                           target.onClick(v);
                                         }
                                       });
    
    // viewPTZControlVertical and ivPTZDirection are bound as fields only; only tvPTZControl in
    // this group gets a listener.
    target.viewPTZControlVertical = finder.findRequiredViewAsType(source, R.id.viewPTZControlVertical, "field 'viewPTZControlVertical'", LinearLayout.class);
    
    target.ivPTZDirection = finder.findRequiredViewAsType(source, R.id.ivPTZDirection, "field 'ivPTZDirection'", ImageView.class);
    
    view = finder.findRequiredView(source, R.id.tvPTZControl, "field 'tvPTZControl' and method 'onClick'");
    
    target.tvPTZControl = finder.castView(view, R.id.tvPTZControl, "field 'tvPTZControl'", TextView.class);
    
    this.ptzControlView = view;
    
    ptzControlView.setOnClickListener(new DebouncingOnClickListener()
                                      {
                                        @Override
                                        public final void doClick(View v)
                                        {
                                          target.onClick(v);
                                        }
                                      });
    
    // rlPTZGesture and the four ivPlayerDirection views are field-only here; this binder attaches
    // no listeners to them.
    target.rlPTZGesture = finder.findRequiredViewAsType(source, R.id.rlPTZGesture, "field 'rlPTZGesture'", RelativeLayout.class);
    
    target.viewPlayerDirection = finder.findRequiredViewAsType(source, R.id.viewPlayerDirection, "field 'viewPlayerDirection'", RelativeLayout.class);
    
    target.ivPlayerDirectionUp = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionUp, "field 'ivPlayerDirectionUp'", ImageView.class);
    
    target.ivPlayerDirectionDown = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionDown, "field 'ivPlayerDirectionDown'", ImageView.class);
    
    target.ivPlayerDirectionLeft = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionLeft, "field 'ivPlayerDirectionLeft'", ImageView.class);
    
    target.ivPlayerDirectionRight = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionRight, "field 'ivPlayerDirectionRight'", ImageView.class);
    
    target.viewFunctionControl = finder.findRequiredViewAsType(source, R.id.viewFunctionControl, "field 'viewFunctionControl'", RelativeLayout.class);
    
    // The field llPlayerRecord is looked up under the id viewPlayerRecord. Because the field name
    // and the id differ, renaming either one means updating this line and the matching null
    // assignment in unbind.
    target.llPlayerRecord = finder.findRequiredViewAsType(source, R.id.viewPlayerRecord, "field 'llPlayerRecord'", LinearLayout.class);
    
    target.ivRecordIcon = finder.findRequiredViewAsType(source, R.id.ivRecordIcon, "field 'ivRecordIcon'", ImageView.class);
    
    target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    
    // The whole rlPlayerCapture layout is the click target, while ivCapture and ivCaptureWatermark
    // inside the same area are field-only.
    view = finder.findRequiredView(source, R.id.rlPlayerCapture, "field 'rlPlayerCapture' and method 'onClick'");
    
    target.rlPlayerCapture = finder.castView(view, R.id.rlPlayerCapture, "field 'rlPlayerCapture'", RelativeLayout.class);
    
    this.playerCaptureView = view;
    
    playerCaptureView.setOnClickListener(new DebouncingOnClickListener()
                                         {
                                           @Override
                                           public final void doClick(View v)
                                           {
                                             target.onClick(v);
                                           }
                                         });
    
    target.ivCapture = finder.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
    
    target.ivCaptureWatermark = finder.findRequiredViewAsType(source, R.id.ivCaptureWatermark, "field 'ivCaptureWatermark'", ImageView.class);
    
    target.viewPlayerHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerHorizontal, "field 'viewPlayerHorizontal'", RelativeLayout.class);
    
    target.viewPTZControlHorizontal = finder.findRequiredViewAsType(source, R.id.viewPTZControlHorizontal, "field 'viewPTZControlHorizontal'", RelativeLayout.class);
    
    // Views with the Full suffix from here on are bound alongside the earlier controls, so each
    // appears twice on the target, and each clickable one gets its own listener.
    view = finder.findRequiredView(source, R.id.ibPTZControlFull, "field 'ibPTZControlFull' and method 'onClick'");
    
    target.ibPTZControlFull = finder.castView(view, R.id.ibPTZControlFull, "field 'ibPTZControlFull'", ImageButton.class);
    
    this.ptzControlFullView = view;
    
    ptzControlFullView.setOnClickListener(new DebouncingOnClickListener()
                                          {
                                            @Override
                                            public final void doClick(View v)
                                            {
                                              target.onClick(v);
                                            }
                                          });
    
    target.viewPlayerControlHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerControlHorizontal, "field 'viewPlayerControlHorizontal'", LinearLayout.class);
    
    // The four ivPTZ*Full arrows are field-only; this binder attaches no listeners to them.
    target.ivPTZUpFull = finder.findRequiredViewAsType(source, R.id.ivPTZUpFull, "field 'ivPTZUpFull'", ImageView.class);
    
    target.ivPTZDownFull = finder.findRequiredViewAsType(source, R.id.ivPTZDownFull, "field 'ivPTZDownFull'", ImageView.class);
    
    target.ivPTZLeftFull = finder.findRequiredViewAsType(source, R.id.ivPTZLeftFull, "field 'ivPTZLeftFull'", ImageView.class);
    
    target.ivPTZRightFull = finder.findRequiredViewAsType(source, R.id.ivPTZRightFull, "field 'ivPTZRightFull'", ImageView.class);
    
    view = finder.findRequiredView(source, R.id.ibControlPTZFull, "field 'ibControlPTZFull' and method 'onClick'");
    
    // ibControlPTZFull is cast to ImageView, so the view under this id may be an ImageView or any
    // subclass, ImageButton included.
    target.ibControlPTZFull = finder.castView(view, R.id.ibControlPTZFull, "field 'ibControlPTZFull'", ImageView.class);
    
    this.controlPtzFullView = view;
    
    controlPtzFullView.setOnClickListener(new DebouncingOnClickListener()
                                          {
                                            @Override
                                            public final void doClick(View v)
                                            {
                                              target.onClick(v);
                                            }
                                          });
    
    // ibBackFull, a CheckTextButton, is bound without a listener from this binder.
    target.ibBackFull = finder.findRequiredViewAsType(source, R.id.ibBackFull, "field 'ibBackFull'", CheckTextButton.class);
    
    view = finder.findRequiredView(source, R.id.ibControlPauseFull, "field 'ibControlPauseFull' and method 'onClick'");
    
    target.ibControlPauseFull = finder.castView(view, R.id.ibControlPauseFull, "field 'ibControlPauseFull'", ImageButton.class);
    
    this.controlPauseFullView = view;
    
    controlPauseFullView.setOnClickListener(new DebouncingOnClickListener()
                                            {
                                              @Override
                                              public final void doClick(View v)
                                              {
                                                target.onClick(v);
                                              }
                                            });
    
    view = finder.findRequiredView(source, R.id.ibControlScreenshotFull, "field 'ibControlScreenshotFull' and method 'onClick'");
    
    target.ibControlScreenshotFull = finder.castView(view, R.id.ibControlScreenshotFull, "field 'ibControlScreenshotFull'", ImageButton.class);
    
    this.controlScreenshotFullView = view;
    
    controlScreenshotFullView.setOnClickListener(new DebouncingOnClickListener()
                                                 {
                                                   @Override
                                                   public final void doClick(View v)
                                                   {
                                                     target.onClick(v);
                                                   }
                                                 });
    
    view = finder.findRequiredView(source, R.id.ibControlTalkFull, "field 'ibControlTalkFull' and method 'onClick'");
    
    target.ibControlTalkFull = finder.castView(view, R.id.ibControlTalkFull, "field 'ibControlTalkFull'", ImageButton.class);
    
    this.controlTalkFullView = view;
    
    controlTalkFullView.setOnClickListener(new DebouncingOnClickListener()
                                           {
                                             @Override
                                             public final void doClick(View v)
                                             {
                                               target.onClick(v);
                                             }
                                           });
    
    view = finder.findRequiredView(source, R.id.ibControlSoundFull, "field 'ibControlSoundFull' and method 'onClick'");
    
    target.ibControlSoundFull = finder.castView(view, R.id.ibControlSoundFull, "field 'ibControlSoundFull'", ImageButton.class);
    
    this.controlSoundFullView = view;
    
    controlSoundFullView.setOnClickListener(new DebouncingOnClickListener()
                                            {
                                              @Override
                                              public final void doClick(View v)
                                              {
                                                target.onClick(v);
                                              }
                                            });
    
    // flControlRecordContainerFull is a field-only FrameLayout; the two record buttons bound after
    // it each get their own listener.
    target.flControlRecordContainerFull = finder.findRequiredViewAsType(source, R.id.flControlRecordContainerFull, "field 'flControlRecordContainerFull'", FrameLayout.class);
    
    view = finder.findRequiredView(source, R.id.ibControlRecordFull, "field 'ibControlRecordFull' and method 'onClick'");
    
    target.ibControlRecordFull = finder.castView(view, R.id.ibControlRecordFull, "field 'ibControlRecordFull'", ImageButton.class);
    
    this.controlRecordFullView = view;
    
    controlRecordFullView.setOnClickListener(new DebouncingOnClickListener()
                                             {
                                               @Override
                                               public final void doClick(View v)
                                               {
                                                 target.onClick(v);
                                               }
                                             });
    
    // ibControlRecordStartFull and ibControlRecordFull have separate listeners, but both call the
    // same onClick, which must separate them by the view it is given.
    view = finder.findRequiredView(source, R.id.ibControlRecordStartFull, "field 'ibControlRecordStartFull' and method 'onClick'");
    
    target.ibControlRecordStartFull = finder.castView(view, R.id.ibControlRecordStartFull, "field 'ibControlRecordStartFull'", ImageButton.class);
    
    this.controlRecordStartFullView = view;
    
    controlRecordStartFullView.setOnClickListener(new DebouncingOnClickListener()
                                                  {
                                                    @Override
                                                    public final void doClick(View v)
                                                    {
                                                      target.onClick(v);
                                                    }
                                                  });
    
    view = finder.findRequiredView(source, R.id.ibControlTalkStartFull, "field 'ibControlTalkStartFull' and method 'onClick'");
    
    target.ibControlTalkStartFull = finder.castView(view, R.id.ibControlTalkStartFull, "field 'ibControlTalkStartFull'", ImageButton.class);
    
    this.controlTalkStartFullView = view;
    
    controlTalkStartFullView.setOnClickListener(new DebouncingOnClickListener()
                                                {
                                                  @Override
                                                  public final void doClick(View v)
                                                  {
                                                    target.onClick(v);
                                                  }
                                                });
    
    view = finder.findRequiredView(source, R.id.tvControlDefinitionFull, "field 'tvControlDefinitionFull' and method 'onClick'");
    
    target.tvControlDefinitionFull = finder.castView(view, R.id.tvControlDefinitionFull, "field 'tvControlDefinitionFull'", TextView.class);
    
    this.controlDefinitionFullView = view;
    
    controlDefinitionFullView.setOnClickListener(new DebouncingOnClickListener()
                                                 {
                                                   @Override
                                                   public final void doClick(View v)
                                                   {
                                                     target.onClick(v);
                                                   }
                                                 });
    
    // tvPlaySpeed and tvPlaySpeedFull are display-only fields with no listener.
    target.tvPlaySpeed = finder.findRequiredViewAsType(source, R.id.tvPlaySpeed, "field 'tvPlaySpeed'", TextView.class);
    
    target.tvPlaySpeedFull = finder.findRequiredViewAsType(source, R.id.tvPlaySpeedFull, "field 'tvPlaySpeedFull'", TextView.class);
    
    // tvPassengersCount is clickable, while llPassengersCount, bound just after it, is field-only.
    view = finder.findRequiredView(source, R.id.tvPassengersCount, "field 'tvPassengersCount' and method 'onClick'");
    
    target.tvPassengersCount = finder.castView(view, R.id.tvPassengersCount, "field 'tvPassengersCount'", TextView.class);
    
    this.passengersCountView = view;
    
    passengersCountView.setOnClickListener(new DebouncingOnClickListener()
                                           {
                                             @Override
                                             public final void doClick(View v)
                                             {
                                               target.onClick(v);
                                             }
                                           });
    
    target.llPassengersCount = finder.findRequiredViewAsType(source, R.id.llPassengersCount, "field 'llPassengersCount'", LinearLayout.class);
    
    // Only the method is bound for this id: the target has no field for it, so the description
    // mentions only onClick and no castView runs. The View is kept solely in toolBarBackClickView.
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    
    this.toolBarBackClickView = view;
    
    toolBarBackClickView.setOnClickListener(new DebouncingOnClickListener()
                                            {
                                              @Override
                                              public final void doClick(View v)
                                              {
                                                target.onClick(v);
                                              }
                                            });
    
    // Bound the same way as the back click area: listener only, with no target field and no cast.
    view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "method 'onClick'");
    
    this.toolBarMenuClickView = view;
    
    toolBarMenuClickView.setOnClickListener(new DebouncingOnClickListener()
                                            {
                                              @Override
                                              public final void doClick(View v)
                                              {
                                                target.onClick(v);
                                              }
                                            });
  }

  /**
   * Releases in three stages: it nulls every target field, then detaches and drops each listener
   * view, then clears target. The guard at the top makes a second call throw IllegalStateException
   * instead of calling setOnClickListener on views already nulled.
   */
  @Override
  public void unbind() {
    // The local copy lets the following lines write target fields; this.target itself is cleared
    // only at the very end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the target's references to its views, so once unbound those views
    // are no longer reachable through the activity's fields.
    target.rlCameraPlay = null;
    target.viewToolbar = null;
    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarSpecialClickArea = null;
    target.ivCustomToolBarSpecial = null;
    target.svPlay = null;
    target.llCameraHistory = null;
    target.viewPlayerControl = null;
    target.ibControlPause = null;
    target.ibControlSound = null;
    target.tvControlDefinition = null;
    target.ibControlFullscreen = null;
    target.viewLoading = null;
    target.tvLoadingText = null;
    target.tvLoadingHint = null;
    target.ivLoadingPlay = null;
    target.viewPTZControlVertical = null;
    target.ivPTZDirection = null;
    target.tvPTZControl = null;
    target.rlPTZGesture = null;
    target.viewPlayerDirection = null;
    target.ivPlayerDirectionUp = null;
    target.ivPlayerDirectionDown = null;
    target.ivPlayerDirectionLeft = null;
    target.ivPlayerDirectionRight = null;
    target.viewFunctionControl = null;
    target.llPlayerRecord = null;
    target.ivRecordIcon = null;
    target.tvRecordTime = null;
    target.rlPlayerCapture = null;
    target.ivCapture = null;
    target.ivCaptureWatermark = null;
    target.viewPlayerHorizontal = null;
    target.viewPTZControlHorizontal = null;
    target.ibPTZControlFull = null;
    target.viewPlayerControlHorizontal = null;
    target.ivPTZUpFull = null;
    target.ivPTZDownFull = null;
    target.ivPTZLeftFull = null;
    target.ivPTZRightFull = null;
    target.ibControlPTZFull = null;
    target.ibBackFull = null;
    target.ibControlPauseFull = null;
    target.ibControlScreenshotFull = null;
    target.ibControlTalkFull = null;
    target.ibControlSoundFull = null;
    target.flControlRecordContainerFull = null;
    target.ibControlRecordFull = null;
    target.ibControlRecordStartFull = null;
    target.ibControlTalkStartFull = null;
    target.tvControlDefinitionFull = null;
    target.tvPlaySpeed = null;
    target.tvPlaySpeedFull = null;
    target.tvPassengersCount = null;
    target.llPassengersCount = null;

    // Detaching matters because each anonymous listener holds the target captured in the
    // constructor, and a view that keeps its listener keeps the target reachable. The binder's own
    // fields are used because the target fields were nulled above, and the two toolbar click areas
    // never had target fields.
    toolBarSpecialClickView.setOnClickListener(null);
    toolBarSpecialClickView = null;
    svPlayView.setOnClickListener(null);
    svPlayView = null;
    cameraHistoryView.setOnClickListener(null);
    cameraHistoryView = null;
    controlPauseView.setOnClickListener(null);
    controlPauseView = null;
    controlSoundView.setOnClickListener(null);
    controlSoundView = null;
    controlDefinitionView.setOnClickListener(null);
    controlDefinitionView = null;
    loadingPlayView.setOnClickListener(null);
    loadingPlayView = null;
    ptzControlView.setOnClickListener(null);
    ptzControlView = null;
    playerCaptureView.setOnClickListener(null);
    playerCaptureView = null;
    ptzControlFullView.setOnClickListener(null);
    ptzControlFullView = null;
    controlPtzFullView.setOnClickListener(null);
    controlPtzFullView = null;
    controlPauseFullView.setOnClickListener(null);
    controlPauseFullView = null;
    controlScreenshotFullView.setOnClickListener(null);
    controlScreenshotFullView = null;
    controlTalkFullView.setOnClickListener(null);
    controlTalkFullView = null;
    controlSoundFullView.setOnClickListener(null);
    controlSoundFullView = null;
    controlRecordFullView.setOnClickListener(null);
    controlRecordFullView = null;
    controlRecordStartFullView.setOnClickListener(null);
    controlRecordStartFullView = null;
    controlTalkStartFullView.setOnClickListener(null);
    controlTalkStartFullView = null;
    controlDefinitionFullView.setOnClickListener(null);
    controlDefinitionFullView = null;
    passengersCountView.setOnClickListener(null);
    passengersCountView = null;
    toolBarBackClickView.setOnClickListener(null);
    toolBarBackClickView = null;
    toolBarMenuClickView.setOnClickListener(null);
    toolBarMenuClickView = null;

    // Set last; this null is what the guard at the top checks on a repeat call.
    this.target = null;
  }
}
