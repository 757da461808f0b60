/*
 * A bottom sheet with three text choices whose taps all go to one caller-supplied click listener,
 * which tells them apart by view id. The dialog does not dismiss itself on these taps, so that
 * listener must close it; a tap outside or back closes it as well.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 自定义选择对话框
 */
public class CustomSelectDialog extends Dialog {
    /** listener for click. */
    private View.OnClickListener clickListener;

    /**
     * constructor.
     * 
     * @param context the context
     * @param listener listener
     */
    public CustomSelectDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.clickListener = listener;

        setContentView(R.layout.dialog_select);
        final TextView tvDialogBug = (TextView) findViewById(R.id.tvDialogBug);
        // All three choices share clickListener; a null listener leaves the choices without a tap
        // handler.
        tvDialogBug.setOnClickListener(clickListener);
        final TextView tvDialogAdvice = (TextView) findViewById(R.id.tvDialogAdvice);
        tvDialogAdvice.setOnClickListener(clickListener);
        final TextView tvDialogCancel = (TextView) findViewById(R.id.tvDialogCancel);
        tvDialogCancel.setOnClickListener(clickListener);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The window is adjusted after setContentView; full width and bottom gravity make it sit
        // across the bottom edge of the screen, and the window animation style sets its enter and
        // exit motion.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_popwindow_anim_style);
    }
}
