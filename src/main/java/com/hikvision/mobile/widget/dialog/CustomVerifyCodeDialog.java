/*
 * Collects a verification code and hands confirm or cancel to a ConfirmDialogListener held in a
 * public field, which callers can replace after construction. getCode returns the trimmed text,
 * and clearCode empties the field. Confirm with a blank code shows a toast and keeps the dialog
 * open. Both buttons dismiss the dialog first and then call the listener, and do nothing when the
 * listener is null.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 用户输入校验码对话框
 */
public class CustomVerifyCodeDialog extends Dialog implements View.OnClickListener {
    /** Context. */
    private Context context;
    /** Dialog listener. */
    public ConfirmDialogListener listener;

    /** EditText for input code. */
    private EditText codeInput;
    /** Button for confirm. */
    private Button confirmButton;
    /** Button for cancel. */
    private Button cancelButton;

    /**
     * Constructor.
     * @param context the Context
     * @param listener ConfirmDialogListener
     */
    public CustomVerifyCodeDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_verify_code);
        codeInput = (EditText) this.findViewById(R.id.etVerifyCode);
        confirmButton = (Button) this.findViewById(R.id.btnConfirm);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 获取校验码
     * 
     * @return "" or code
     */
    public final String getCode() {
        // The text is trimmed, so " 4821 " gives "4821", and a field holding only spaces gives "",
        // which onClick treats as missing.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        return code;
    }

    /**
     * 清除已输入的校验码
     * 
     */
    public final void clearCode() {
        // The null check lets the field be cleared without failing when codeInput was not found in
        // the layout.
        if (codeInput != null) {
            codeInput.setText("");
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
            if (TextUtils.isEmpty(getCode())) {
                ToastUtil.show(context, R.string.toast_msg_verify_code_none);
            } else if (listener != null) {
                // The dialog is closed before onConfirm runs, so a listener that shows this or
                // another dialog is not hidden by a later dismiss; getCode still works because the
                // views stay attached to this dialog.
                dismiss();
                listener.onConfirm();
            }
            break;
        case R.id.btnCancel:
            if (listener != null) {
                dismiss();
                listener.onCancel();
            }
            break;
        default:
            break;
        }
    }
}
