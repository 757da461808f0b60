/*
 * Shows a message with confirm and cancel buttons, reports the tapped button to a
 * ConfirmDialogListener, and then closes itself. The message comes from setPromptText, given
 * either a resource id or a string, and setConfirmText relabels confirm with the call_phone
 * string. While autoDismiss is false, each button closes the dialog after the listener runs; with
 * a null listener taps do nothing and the dialog stays open.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 提示对话框
 */
public class CustomPromptDialog extends Dialog implements View.OnClickListener {
    /** listener for confirm. */
    private ConfirmDialogListener listener;
    /** prompt tips. */
    private TextView promptText;
    /** Button for confirm. */
    private Button confirmButton;
    /** Button for cancel. */
    private Button cancelButton;
    /** when true, the dialog stays open after a button click. */
    private boolean autoDismiss = false;

    /**
     * Constructor.
     * 
     * @param context the Context
     * @param listener ConfirmDialogListener
     */
    public CustomPromptDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_prompt);
        promptText = (TextView) this.findViewById(R.id.tvPrompt);
        confirmButton = (Button) this.findViewById(R.id.btnConfirm);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // Back cancels the dialog without going through onClick, so the listener is not told about
        // a back press; outside taps are ignored.
        setCancelable(true);
    }

    /**
     * 将“确定”按钮的文本设置为 call_phone 字符串
     * 
     */
    public final void setConfirmText() {
        confirmButton.setText(R.string.call_phone);
    }

    /**
     * 设置提示内容
     * 
     * @param ResourceId resource id
     */
    public final void setPromptText(int ResourceId) {
        promptText.setText(ResourceId);
    }

    /**
     * 设置提示内容
     * 
     * @param string string
     */
    public final void setPromptText(String string) {
        // A null string is ignored and the current prompt is kept.
        if (string != null) {
            promptText.setText(string);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnConfirm:
            if (listener != null) {
                listener.onConfirm();
                // The listener runs before dismiss, so it can still read the dialog's state; when
                // autoDismiss is true the dialog stays open for the caller to close.
                if (!autoDismiss) {
                    dismiss();
                }
            }
            break;
        case R.id.btnCancel:
            if (listener != null) {
                listener.onCancel();
                if (!autoDismiss) {
                    dismiss();
                }
            }
            break;
        default:
            break;
        }
    }
}
