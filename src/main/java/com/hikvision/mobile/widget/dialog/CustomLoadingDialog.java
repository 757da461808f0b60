/*
 * A modal progress dialog whose icon spins while it is shown, with a message that can be set from
 * a resource id or a string. show and dismiss are overridden as a pair: the rotation starts only
 * after the window is visible and is cleared before the window closes. Back cancels the dialog,
 * but a tap outside does not.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 进度条弹出对话框
 */
public class CustomLoadingDialog extends Dialog {
    /** Context. */
    private Context context;

    /** loading icon. */
    private ImageView loadingIcon;
    /** loading tips. */
    private TextView loadingText;
    /** loading icon animation. */
    private Animation rotateAnimation;

    /**
     * Constructor.
     *
     * @param context the Context
     */
    public CustomLoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;

        setContentView(R.layout.dialog_loading);
        loadingIcon = (ImageView) this.findViewById(R.id.ivLoading);
        loadingText = (TextView) this.findViewById(R.id.tvLoadingText);
        // The animation is loaded once here and reused on every show, so showing the dialog again
        // restarts the same animation object.
        rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.dialog_loading_animation);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置进度条信息
     * 
     * @param resid resid
     */
    public final void setLoadingText(int resid) {
        loadingText.setText(resid);
    }

    /**
     * 设置进度条信息
     * 
     * @param str 字符串
     */
    public final void setLoadingText(String str) {
        // A null string is ignored and the current message is kept.
        if (str != null) {
            loadingText.setText(str);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // The animation is cleared before the window goes away, so the icon is not left animating
        // after the dialog closes.
        loadingIcon.clearAnimation();
        super.dismiss();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
        // Starting the animation after super.show means the icon is already attached to a visible
        // window when the rotation begins.
        loadingIcon.startAnimation(rotateAnimation);
    }
}
