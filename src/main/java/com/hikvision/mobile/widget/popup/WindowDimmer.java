/*
 * Holds the state of a device-menu popup in public fields (context, window, list, adapter, camera
 * and anchor coordinates) and fades the activity window when that popup opens or closes.
 * DimmerDismissListener calls animateDim(false) on dismiss, and DimmerRefreshCallback closes
 * popupWindow when the adapter finishes.
 */
package com.hikvision.mobile.widget.popup;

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
import com.hikvision.mobile.adapter.DeviceMoreAdapter;

public final class WindowDimmer {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 弹出窗口
     */
    public PopupWindow popupWindow;
    /**
     * 弹出菜单列表
     */
    public RecyclerView recyclerView;
    /**
     * 弹出窗口的设备更多菜单适配器
     */
    public DeviceMoreAdapter adapter;
    /**
     * 弹出窗口操作的摄像机信息
     */
    public DX_CameraInfo cameraInfo;
    /**
     * Stored from the constructor and not read inside this class.
     */
    public int anchorX;
    public int anchorY;

    public WindowDimmer(Context context, int anchorX, int anchorY) {
        this.context = context;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * 变暗或变亮
     *
     * @param isDim
     *            变为黑暗，整个Layout背景为半透明
     */
    public void animateDim(boolean isDim) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        if (Build.VERSION.SDK_INT < 11) {
            // Android 3.0以下版本直接设置透明度
            if (isDim) {
                params.alpha = 0.5f;
            } else {
                params.alpha = 1.0f;
            }
            window.setAttributes(params);
        } else {
            // 设置背景变暗标志，并逐渐改变透明度
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator alphaBlurAnim;
            if (isDim) {
                // Dimming goes from 1.0 to 0.5 over 400 ms and brightening reverses it, so one dim
                // followed by one brighten returns the window to full opacity.
                alphaBlurAnim = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                alphaBlurAnim = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            alphaBlurAnim.setDuration(400L);
            alphaBlurAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the current value into the shared params object and
                    // reapplies the whole attribute set to the window.
                    float alpha = (Float) animation.getAnimatedValue();
                    params.alpha = alpha;
                    window.setAttributes(params);
                }
            });
            alphaBlurAnim.start();
        }
    }
}
