/*
 * Holds what a device action popup needs and dims the host activity's window around it. The
 * constructor stores only the context and size. The other public fields are filled in elsewhere,
 * and popupWindow may stay null, which DevicePopupActionCallback checks. Calling dimWindow(false)
 * from DevicePopupDismissListener brings the window back to full opacity.
 */
package hik.business.ga.hikan.devicevideo.devicelist.popup;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceMoreAdapter;

public final class DevicePopup {

    public DX_CameraInfo selectedCamera;

    public Context context;

    public DeviceMoreAdapter adapter;

    public int popupWidth;

    public int popupHeight;

    public RecyclerView recyclerView;

    public PopupWindow popupWindow;

    public DevicePopup(Context context, int popupWidth, int popupHeight) {
        this.context = context;

        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
    }

    public final void dimWindow(final boolean dim) {
        // The context must be an Activity, or this cast throws ClassCastException.
        final Window window = ((Activity)context).getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Below API 11 there is no ValueAnimator, so the alpha jumps straight to 0.5 or 1.
        if (Build.VERSION.SDK_INT < 11) {
            if (dim) {
                layoutParams.alpha = 0.5F;
            } else {
                layoutParams.alpha = 1F;
            }
            window.setAttributes(layoutParams);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Over 400 ms the alpha runs from 1 to 0.5 when dimming, or from 0.5 to 1 when
            // restoring. Each frame writes the same LayoutParams back so the window takes the new
            // value.
            ValueAnimator valueAnimator = null;
            if (dim) {
                valueAnimator = ValueAnimator.ofFloat(1F, 0.5F);
            } else {
                valueAnimator = ValueAnimator.ofFloat(0.5F, 1F);
            }
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @TargetApi(11)
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float)animation.getAnimatedValue();
                    layoutParams.alpha = alpha;
                    window.setAttributes(layoutParams);
                }
            });
            valueAnimator.start();
        }
    }
}
