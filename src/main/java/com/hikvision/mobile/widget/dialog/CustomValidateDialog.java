/*
 * Asks for a code in an InputEdit and passes confirm or cancel to a ConfirmDialogListener. The
 * views are built in onCreate rather than in the constructor, so inputEdit stays null until the
 * dialog is first shown and must not be used before then. On confirm the code must be exactly six
 * uppercase letters; otherwise a toast is shown and the dialog stays open. After either button the
 * field is cleared and the dialog closes, but only when a listener exists.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 自定义校验码对话框
 */
public class CustomValidateDialog extends Dialog implements View.OnClickListener {
    /** InputEdit for input validate code. */
    public InputEdit inputEdit;
    /** Button for ok. */
    private Button okButton;
    /** Button for cancel. */
    private Button cancelButton;
    /** listener for confirm. */
    private ConfirmDialogListener listener;
    /** Context. */
    private Context context;

    /**
     * constructor .
     * 
     * @param context the context
     * @param listener the listener
     */
    public CustomValidateDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Cancel calls the listener first, then empties the field so the next show starts blank.
        case R.id.btnCancel:
            if (listener != null) {
                listener.onCancel();
                this.inputEdit.clearText();
                dismiss();
            }
            break;
        case R.id.btnOK:
            if (listener != null) {
                String inputCode = this.inputEdit.getInputText();
                // Both conditions must hold: "ABCDEF" passes; "ABCDE" fails on length, and
                // "ABcDEF" or "ABC12F" fails the pattern, which accepts only A to Z.
                boolean verifyCodeFormatRight = (inputCode.length() == 6) && (inputCode.matches("^[A-Z]+$"));
                if (!verifyCodeFormatRight) {
                    Toast.makeText(this.context, "验证码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener runs before the field is cleared, so onConfirm can still read the
                // code from inputEdit.
                listener.onConfirm();
                this.inputEdit.clearText();
                dismiss();
            }
            break;
        default:
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the content here ties view creation to the first show; a second show reuses the
        // same views and the same cleared field.
        this.setContentView(R.layout.dialog_validate_code);
        this.inputEdit = (InputEdit) this.findViewById(R.id.etValidateCode);
        this.inputEdit.setHintContent(R.string.validation_code);
        okButton = (Button) this.findViewById(R.id.btnOK);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
    }

}
