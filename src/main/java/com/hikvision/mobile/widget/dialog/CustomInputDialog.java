/*
 * Presents one input field with hint text plus confirm and cancel buttons, and forwards each
 * button tap to a ConfirmDialogListener. Neither button dismisses the dialog, so the listener or
 * caller decides when to close it, usually after reading getInputString. setNumericInput can be
 * called after construction to switch the field to a phone-number keyboard. inputEdit is public,
 * so callers can also work with the field directly.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 输入框
 */
public class CustomInputDialog extends Dialog implements View.OnClickListener {
    /** Context. */
    private Context context;
    /** listener for confirm. */
    private ConfirmDialogListener listener;

    /** EditText for input. */
    public InputEdit inputEdit;
    /** TextView for tips. */
    private TextView tipsText;
    /** Button for confirm. */
    private Button confirmButton;
    /** Button for cancel. */
    private Button cancelButton;

    /**
     * Constructor.
     * 
     * @param context the Context
     * @param listener ConfirmDialogListener
     */
    public CustomInputDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;

        setContentView(R.layout.dialog_input);
        inputEdit = (InputEdit) this.findViewById(R.id.etInput);
        tipsText = (TextView) this.findViewById(R.id.tvTips);
        confirmButton = (Button) this.findViewById(R.id.btnConfirm);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);
        // The hint is applied once here; changing it later needs a direct call on inputEdit.
        inputEdit.setHintContent(R.string.dialog_input_hint);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置输入类型为电话号码
     * 
     */
    public final void setNumericInput() {
        // TYPE_CLASS_PHONE replaces the whole input type, so any earlier input-type setting on the
        // field is lost.
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * 获取用户输入的文本
     * 
     * @return 输入的文本
     */
    public final String getInputString() {
        // The text is trimmed, so " 138 " comes back as "138", and a field that is blank or holds
        // only spaces returns "".
        String inputStr = inputEdit.getInputText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            inputStr = "";
        }
        return inputStr;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnConfirm:
            // No dismiss follows either callback, so the dialog stays on screen after onConfirm or
            // onCancel returns unless the listener closes it.
            if (listener != null) {
                listener.onConfirm();
            }
            break;
        case R.id.btnCancel:
            if (listener != null) {
                listener.onCancel();
            }
            break;
        default:
            break;
        }
    }
}
