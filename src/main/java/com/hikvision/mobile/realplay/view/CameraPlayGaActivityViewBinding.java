/*
 * Binds the camera-play screen's views onto a CameraPlayGaActivity's fields and later releases
 * them, in the ButterKnife style. The constructor asks the Finder to resolve each resource id
 * against the source, check the view's class, and assign it to the matching target field. unbind()
 * sets each of those fields back to null and forgets the target. The expected order is one
 * construction followed by exactly one unbind(); a second unbind() throws.
 */
package com.hikvision.mobile.realplay.view;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.CheckTextButton;

/**
 * Bounded on CameraPlayGaActivity so a subclass can be bound through the same fields; implementing
 * Unbinder is how the owner hands back the single release call.
 */
public final class CameraPlayGaActivityViewBinding<T extends CameraPlayGaActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes; unbind() treats null as "already cleared",
   * so this field is also the guard against releasing twice.
   */
  protected T target;

  /**
   * The Finder hides what kind of object source is, so the same lookups work whatever object holds
   * the inflated layout. Each findRequiredViewAsType call fails with an exception if the id is
   * absent or the view has another class, and the quoted field text is what that failure reports.
   */
  public CameraPlayGaActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run top to bottom. If one fails, the fields assigned before it stay set, but the
    // constructor never returns, so no binding object exists to clear them.
    target.rlCameraPlay = finder.findRequiredViewAsType(source, R.id.rlCameraPlay, "field 'rlCameraPlay'", RelativeLayout.class);
    target.viewToolbar = finder.findRequiredViewAsType(source, R.id.viewToolbar, "field 'viewToolbar'", RelativeLayout.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.rlToolBarSpecialClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    // The class argument, not the field's prefix, decides the check. This view must be an
    // ImageButton, and the activity's field must accept one.
    target.llCameraHistory = finder.findRequiredViewAsType(source, R.id.llCameraHistory, "field 'llCameraHistory'", ImageButton.class);
    target.svPlay = finder.findRequiredViewAsType(source, R.id.svPlay, "field 'svPlay'", SurfaceView.class);
    target.viewLoading = finder.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
    target.tvLoadingText = finder.findRequiredViewAsType(source, R.id.tvLoadingText, "field 'tvLoadingText'", TextView.class);
    target.tvLoadingHint = finder.findRequiredViewAsType(source, R.id.tvLoadingHint, "field 'tvLoadingHint'", TextView.class);
    target.ivLoadingPlay = finder.findRequiredViewAsType(source, R.id.ivLoadingPlay, "field 'ivLoadingPlay'", ImageView.class);
    target.viewPlayerControl = finder.findRequiredViewAsType(source, R.id.viewPlayerControl, "field 'viewPlayerControl'", LinearLayout.class);
    target.ibControlPause = finder.findRequiredViewAsType(source, R.id.ibControlPause, "field 'ibControlPause'", ImageButton.class);
    target.ibControlSound = finder.findRequiredViewAsType(source, R.id.ibControlSound, "field 'ibControlSound'", ImageButton.class);
    target.tvControlDefinition = finder.findRequiredViewAsType(source, R.id.tvControlDefinition, "field 'tvControlDefinition'", TextView.class);
    // CheckTextButton comes from the videogo widget package. The layout must therefore use that
    // exact class for this id, or the type check rejects it.
    target.ibControlFullscreen = finder.findRequiredViewAsType(source, R.id.ibControlFullscreen, "field 'ibControlFullscreen'", CheckTextButton.class);
    target.llPassengersCount = finder.findRequiredViewAsType(source, R.id.llPassengersCount, "field 'llPassengersCount'", LinearLayout.class);
    target.tvPassengersCount = finder.findRequiredViewAsType(source, R.id.tvPassengersCount, "field 'tvPassengersCount'", TextView.class);
    // Looked up as an ImageButton despite its tv prefix. Changing the layout to a TextView would
    // make this lookup throw.
    target.tvRefreshCameraCov = finder.findRequiredViewAsType(source, R.id.tvRefreshCameraCov, "field 'tvRefreshCameraCov'", ImageButton.class);
    target.viewFunctionControl = finder.findRequiredViewAsType(source, R.id.viewFunctionControl, "field 'viewFunctionControl'", RelativeLayout.class);
    target.rlPlayerCapture = finder.findRequiredViewAsType(source, R.id.rlPlayerCapture, "field 'rlPlayerCapture'", RelativeLayout.class);
    target.ivCapture = finder.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageView.class);
    target.ivCaptureWatermark = finder.findRequiredViewAsType(source, R.id.ivCaptureWatermark, "field 'ivCaptureWatermark'", ImageView.class);
    target.viewPlayerRecord = finder.findRequiredViewAsType(source, R.id.viewPlayerRecord, "field 'viewPlayerRecord'", LinearLayout.class);
    target.ivRecordIcon = finder.findRequiredViewAsType(source, R.id.ivRecordIcon, "field 'ivRecordIcon'", ImageView.class);
    target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    // The portrait speed label. tvPlaySpeedFull further down is a separate view with its own id,
    // so the two are found and cleared independently.
    target.tvPlaySpeed = finder.findRequiredViewAsType(source, R.id.tvPlaySpeed, "field 'tvPlaySpeed'", TextView.class);
    target.viewPlayerDirection = finder.findRequiredViewAsType(source, R.id.viewPlayerDirection, "field 'viewPlayerDirection'", RelativeLayout.class);
    target.ivPlayerDirectionUp = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionUp, "field 'ivPlayerDirectionUp'", ImageView.class);
    target.ivPlayerDirectionDown = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionDown, "field 'ivPlayerDirectionDown'", ImageView.class);
    target.ivPlayerDirectionLeft = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionLeft, "field 'ivPlayerDirectionLeft'", ImageView.class);
    target.ivPlayerDirectionRight = finder.findRequiredViewAsType(source, R.id.ivPlayerDirectionRight, "field 'ivPlayerDirectionRight'", ImageView.class);
    // From here the ids ending in Full are the full-screen set. They must also exist in the same
    // layout, because every lookup is required and none is skipped for orientation.
    target.ibPTZControlFull = finder.findRequiredViewAsType(source, R.id.ibPTZControlFull, "field 'ibPTZControlFull'", ImageButton.class);
    target.ivPTZUpFull = finder.findRequiredViewAsType(source, R.id.ivPTZUpFull, "field 'ivPTZUpFull'", ImageView.class);
    target.ivPTZDownFull = finder.findRequiredViewAsType(source, R.id.ivPTZDownFull, "field 'ivPTZDownFull'", ImageView.class);
    target.ivPTZLeftFull = finder.findRequiredViewAsType(source, R.id.ivPTZLeftFull, "field 'ivPTZLeftFull'", ImageView.class);
    target.ivPTZRightFull = finder.findRequiredViewAsType(source, R.id.ivPTZRightFull, "field 'ivPTZRightFull'", ImageView.class);
    target.viewPlayerHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerHorizontal, "field 'viewPlayerHorizontal'", RelativeLayout.class);
    target.viewPlayerControlHorizontal = finder.findRequiredViewAsType(source, R.id.viewPlayerControlHorizontal, "field 'viewPlayerControlHorizontal'", LinearLayout.class);
    target.ibBackFull = finder.findRequiredViewAsType(source, R.id.ibBackFull, "field 'ibBackFull'", CheckTextButton.class);
    target.tvPlaySpeedFull = finder.findRequiredViewAsType(source, R.id.tvPlaySpeedFull, "field 'tvPlaySpeedFull'", TextView.class);
    target.ibControlPauseFull = finder.findRequiredViewAsType(source, R.id.ibControlPauseFull, "field 'ibControlPauseFull'", ImageButton.class);
    target.ibControlSoundFull = finder.findRequiredViewAsType(source, R.id.ibControlSoundFull, "field 'ibControlSoundFull'", ImageButton.class);
    target.tvControlDefinitionFull = finder.findRequiredViewAsType(source, R.id.tvControlDefinitionFull, "field 'tvControlDefinitionFull'", TextView.class);
    // Named like a button but checked only as an ImageView, so any ImageView subclass placed at
    // this id in the layout passes.
    target.ibControlPTZFull = finder.findRequiredViewAsType(source, R.id.ibControlPTZFull, "field 'ibControlPTZFull'", ImageView.class);
    target.ibControlTalkFull = finder.findRequiredViewAsType(source, R.id.ibControlTalkFull, "field 'ibControlTalkFull'", ImageButton.class);
    target.ibControlScreenshotFull = finder.findRequiredViewAsType(source, R.id.ibControlScreenshotFull, "field 'ibControlScreenshotFull'", ImageButton.class);
    target.flControlRecordContainerFull = finder.findRequiredViewAsType(source, R.id.flControlRecordContainerFull, "field 'flControlRecordContainerFull'", FrameLayout.class);
    target.ibControlRecordFull = finder.findRequiredViewAsType(source, R.id.ibControlRecordFull, "field 'ibControlRecordFull'", ImageButton.class);
    target.ibControlRecordStartFull = finder.findRequiredViewAsType(source, R.id.ibControlRecordStartFull, "field 'ibControlRecordStartFull'", ImageButton.class);
    // The last required view. A new field on the activity needs a lookup here and a matching null
    // assignment in unbind(), or it stays unbound or keeps its view after release.
    target.viewContrlArea = finder.findRequiredViewAsType(source, R.id.viewContrlArea, "field 'viewContrlArea'", RelativeLayout.class);
  }

  /**
   * Releases what the constructor bound. It must run once, after the views are no longer needed.
   */
  @Override
  public void unbind() {
    // Copied into a local so the null check and all the clearing below use the same reference even
    // as this.target is reset at the end.
    T target = this.target;
    // A second call, or a call after release, stops here instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views. Any code that reads these
    // fields after unbind() sees null and must check for it.
    target.rlCameraPlay = null;
    target.viewToolbar = null;
    target.rlToolBarBackClickArea = null;
    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarSpecialClickArea = null;
    target.ivCustomToolBarSpecial = null;
    target.llCameraHistory = null;
    target.svPlay = null;
    target.viewLoading = null;
    target.tvLoadingText = null;
    target.tvLoadingHint = null;
    target.ivLoadingPlay = null;
    target.viewPlayerControl = null;
    target.ibControlPause = null;
    target.ibControlSound = null;
    target.tvControlDefinition = null;
    target.ibControlFullscreen = null;
    target.llPassengersCount = null;
    target.tvPassengersCount = null;
    target.tvRefreshCameraCov = null;
    target.viewFunctionControl = null;
    target.rlPlayerCapture = null;
    target.ivCapture = null;
    target.ivCaptureWatermark = null;
    target.viewPlayerRecord = null;
    target.ivRecordIcon = null;
    target.tvRecordTime = null;
    target.tvPlaySpeed = null;
    target.viewPlayerDirection = null;
    target.ivPlayerDirectionUp = null;
    target.ivPlayerDirectionDown = null;
    target.ivPlayerDirectionLeft = null;
    target.ivPlayerDirectionRight = null;
    target.ibPTZControlFull = null;
    target.ivPTZUpFull = null;
    target.ivPTZDownFull = null;
    target.ivPTZLeftFull = null;
    target.ivPTZRightFull = null;
    target.viewPlayerHorizontal = null;
    target.viewPlayerControlHorizontal = null;
    target.ibBackFull = null;
    target.tvPlaySpeedFull = null;
    target.ibControlPauseFull = null;
    target.ibControlSoundFull = null;
    target.tvControlDefinitionFull = null;
    target.ibControlPTZFull = null;
    target.ibControlTalkFull = null;
    target.ibControlScreenshotFull = null;
    target.flControlRecordContainerFull = null;
    target.ibControlRecordFull = null;
    target.ibControlRecordStartFull = null;
    target.viewContrlArea = null;

    // Cleared last, after every field is nulled. This both arms the double-unbind check above and
    // stops the binding from keeping the activity reachable.
    this.target = null;
  }
}
