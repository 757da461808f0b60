/*
 * Shows an upgrade prompt with confirm and cancel buttons. The dialog ignores back and outside
 * touches, so the buttons are the only way to close it. keepOpen lets the caller keep it on screen
 * after a button press, and hideCancelButton can leave confirm as the only choice.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 应用升级对话框.
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {
    /**
     * When true, the buttons still notify the listener but the dialog stays on screen.
     */
    public boolean keepOpen = false;
    private Button cancelButton;
    private ConfirmDialogListener listener;
    private Button confirmButton;
    private TextView promptText;

    /**
     * 创建对话框.
     *
     * @param context          上下文.
     * @param confirmDiallistener 回调.
     */
    public UpgradeDialog(Context context, ConfirmDialogListener confirmDiallistener) {
        super(context, R.style.custom_dialog);
        this.listener = confirmDiallistener;
        setContentView(R.layout.dialog_app_upgrade);
        promptText = (TextView) findViewById(R.id.tvPrompt);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Without these calls, back or an outside touch would close the dialog without calling
        // onConfirm or onCancel.
        setCancelable(false);
    }

    public final void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public final void setPromptText(String text) {
        // A null text is ignored, which keeps the prompt already set in the layout.
        if (text != null) {
            promptText.setText(text);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // Dismissal needs both a non-null listener and keepOpen set to false. Otherwise
                // the dialog stays open after the click.
                if (null != listener) {
                    listener.onConfirm();
                    if (!keepOpen) {
                        dismiss();
                    }
                }
                break;
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onCancel();
                    if (!keepOpen) {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }
}
