/*
 * Full-screen translucent dialog with a progress bar and an optional message. show and cancel run
 * only while the owning Activity is not finishing, and show, cancel and dismiss all swallow
 * exceptions thrown by the base Dialog. onCreate inflates the layout and binds its views, then
 * shows or hides the message based on waitText.
 */
package com.hikvision.mobile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.security.mobile.lanzhouts.R;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        // The context is kept so show and cancel can check whether its Activity is finishing.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @BindView(R.id.pbWait)
    ProgressBar pbWait;
    @BindView(R.id.tvWait)
    TextView tvWait;

    private String waitText = null;

    private Context context = null;

    @Override
    public void cancel() {
        // The cast requires the context passed to the constructor to be an Activity.
        if (context != null && !((Activity) context).isFinishing()) {
            try {
                super.cancel();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void dismiss() {
        // Unlike show and cancel, dismiss skips the finishing check and only needs a non-null
        // context.
        if (context != null) {
            try {
                super.dismiss();
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);
        // Binding must follow setContentView, since the views it looks up come from that layout.
        ButterKnife.bind(this);
        // With null or empty text the label is removed from the layout, leaving only the progress
        // bar.
        if (waitText != null && !waitText.isEmpty()) {
            tvWait.setVisibility(View.VISIBLE);
            tvWait.setText(waitText);
        } else {
            tvWait.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (context != null && !((Activity) context).isFinishing()) {
            try {
                super.show();
            }catch (Exception e){

            }
        }
    }
}
