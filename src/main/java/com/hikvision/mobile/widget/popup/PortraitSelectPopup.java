/*
 * Shows a full-screen bottom popup for changing the user's portrait, offering take photo, pick
 * from album and cancel. Each show() inflates fresh views, builds a new PopupWindow and dims the
 * activity window; closing by any route runs the dismiss listener, which brightens it again.
 * Touches on the outer container close the popup while touches on the inner panel are consumed, so
 * only taps outside the panel close it. Photo choices go to the public PhotoSourceListener, which
 * has to be assigned before the user taps.
 */
package com.hikvision.mobile.widget.popup;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 修改用户头像时使用的底部弹出菜单框
 */
public final class PortraitSelectPopup implements View.OnClickListener {

    /**
     * 头像来源监听器
     */
    public PhotoSourceListener listener;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 弹出窗口
     */
    public PopupWindow popupWindow;
    /**
     * 取消按钮视图
     */
    private TextView cancelView;
    /**
     * 拍照按钮视图
     */
    private TextView takePhotoView;
    /**
     * 从相册选择的按钮视图
     */
    private TextView pickAlbumView;
    /**
     * 标题视图
     */
    public TextView titleView;
    /**
     * 外部容器
     */
    private ViewGroup rootView;
    /**
     * 内容容器
     */
    private ViewGroup contentView;

    /**
     * 修改用户头像的时候触发的回调事件监听器
     *
     */
    public interface PhotoSourceListener {

        /**
         * 点击拍照的回调事件
         */
        void onTakePhoto();
        /**
         * 点击从相册中选择的回调事件
         */
        void onPickAlbum();
    }

    /**
     * 外部容器和内容容器的触摸事件监听器
     *
     */
    private final class OutsideTouchListener implements View.OnTouchListener {

        /**
         * Both containers share this logic and are told apart by view id; returning true for the
         * panel stops the touch there, while a touch on root closes the popup and returns false.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = false;
            int id = v.getId();
            if (R.id.root == id) {
                dismiss();
            } else if (R.id.llContent == id) {
                // 内容容器消费触摸事件
                consumed = true;
            }
            return consumed;
        }
    }

    /**
     * Only stores the context; views and the window are created in show(), so titleView stays null
     * until the first show(). The context has to be an Activity because animateDim casts it.
     */
    public PortraitSelectPopup(Context context) {
        this.context = context;
    }

    /**
     * 显示弹出窗口
     */
    public void show() {
        // Fresh inflation on each call means any earlier window is replaced rather than reused.
        View contentV = LayoutInflater.from(context).inflate(
                R.layout.popwindow_portraits_select, null);
        // Matching the parent in both directions makes the root view cover the whole screen, which
        // is what lets a touch on root count as a touch outside the panel.
        popupWindow = new PopupWindow(contentV, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        // Fully transparent background, so the dimmed activity shows through around the panel.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);

        // 关闭时恢复背景亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                animateDim(false);
            }
        });

        // 设置按钮事件
        cancelView = (TextView) contentV.findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(new CancelClickListener(this));

        // 设置外部容器的监听器
        rootView = (ViewGroup) contentV.findViewById(R.id.root);
        contentView = (ViewGroup) contentV.findViewById(R.id.llContent);
        rootView.setOnTouchListener(new OutsideTouchListener());
        contentView.setOnTouchListener(new OutsideTouchListener());

        // 设置ItemClickEvent
        takePhotoView = (TextView) contentV.findViewById(R.id.tvTakePhoto);
        takePhotoView.setOnClickListener(this);
        pickAlbumView = (TextView) contentV.findViewById(R.id.tvPickAlbum);
        pickAlbumView.setOnClickListener(this);

        // 初始化头部标题
        titleView = (TextView) contentV.findViewById(R.id.tvTitle);

        // popupWindow was just created above, so this check always passes here.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentV, Gravity.BOTTOM, 0, 0);
        }
        animateDim(true);
    }

    /**
     * 变暗或变亮<br/>
     * 弹出和关闭弹窗时调用
     *
     * @param isDim
     *            变为黑暗，整个Layout背景为半透明
     */
    public void animateDim(boolean isDim) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Below API 11 ValueAnimator is unavailable, so alpha jumps straight to its final value.
        if (Build.VERSION.SDK_INT < 11) { // before Android 3.0
            if (isDim) {
                params.alpha = 0.5f;
            } else {
                params.alpha = 1.0f;
            }
            window.setAttributes(params);
        } else {
            // From API 11 the window alpha is faded over 400 ms; when dimming it passes 0.75
            // midway, since the default interpolator is symmetric.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator alphaBlurAnim;
            if (isDim) {
                alphaBlurAnim = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                alphaBlurAnim = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            alphaBlurAnim.setDuration(400L);
            alphaBlurAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // params is the same object for every frame, so each update only changes alpha
                    // and writes the whole attribute set back.
                    float alpha = (Float) animation.getAnimatedValue();
                    params.alpha = alpha;
                    window.setAttributes(params);
                }
            });
            alphaBlurAnim.start();
        }
    }

    /**
     * 关闭弹出窗口
     */
    void dismiss() {
        // Package-private so CancelClickListener and the outside-touch listener can call it; the
        // check lets either path call it after the window has already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 按钮点击事件监听<br/>
     * 拍照、从相册选择
     */
    @Override
    public void onClick(View v) {
        // listener is called without a null check, so it has to be set before show(); the popup
        // closes right after the callback.
        int clickId = v.getId();
        switch (clickId) {
        case R.id.tvTakePhoto:
            listener.onTakePhoto();
            dismiss();
            break;
        case R.id.tvPickAlbum:
            listener.onPickAlbum();
            dismiss();
            break;
        default:
            break;
        }
    }
}
