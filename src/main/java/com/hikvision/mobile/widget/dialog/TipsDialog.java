/*
 * Shows a title and a single OK button. A click notifies onConfirm when a listener is set and
 * closes the dialog.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 提示对话框.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {
    TextView titleText;
    Button okButton;
    private ConfirmDialogListener listener;

    /**
     * 创建对话框.
     *
     * @param context          上下文.
     * @param confirmDiallistener 回调.
     */
    public TipsDialog(Context context, ConfirmDialogListener confirmDiallistener) {
        super(context, R.style.custom_dialog);
        this.listener = confirmDiallistener;
        // Views are inflated in the constructor, so setTitleText can be called before show.
        setContentView(R.layout.dialog_tips);
        titleText = (TextView) findViewById(R.id.tvTipsTitle);
        okButton = (Button) findViewById(R.id.btnOK);
        okButton.setOnClickListener(this);
    }

    public final void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void onClick(final View view) {
        if (null != listener) {
            listener.onConfirm();
        }
        // The dialog is dismissed whether or not a listener was notified.
        dismiss();
    }
}
