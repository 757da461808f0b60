/*
 * A cancelable dialog that collects a verification code in a plain EditText. Pressing confirm with
 * an empty or blank code only shows a toast. Otherwise the public listener gets onConfirm and the
 * dialog closes. The listener starts null and must be assigned after construction; until then,
 * neither button does anything beyond the empty-code toast.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.business.ga.hikan.common.AppResource;
import com.hikvision.mobile.util.ToastUtil;

public class CustomVerifyCodeDialog extends Dialog implements View.OnClickListener {

    private EditText codeInput;
    private Button cancelButton, confirmButton;
    private Context context;
    public DialogListener listener;

    public CustomVerifyCodeDialog(Context context) {
        super(context, AppResource.Style.custom_dialog);
        this.context = context;
        listener = null;

        setContentView(AppResource.Layout.dialog_verify_code);
        codeInput = (EditText) findViewById(AppResource.Id.etVerifyCode);
        confirmButton = (Button) findViewById(AppResource.Id.btnConfirm);
        cancelButton = (Button) findViewById(AppResource.Id.btnCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }


    /**
     * Trims surrounding whitespace, so " 12ab " gives "12ab", and an entry of only spaces counts
     * as empty for the confirm check.
     */
    public final String getVerifyCode() {
        String input = codeInput.getText().toString();
        input = input.trim();

        if (TextUtils.isEmpty(input))
            input = "";

        return input;
    }


    /**
     * Neither confirm nor cancel clears the field, so callers who reuse the dialog call this to
     * reset it.
     */
    public final void clearInput() {
        if (codeInput != null)
            codeInput.setText("");
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == AppResource.Id.btnConfirm) {
            if (TextUtils.isEmpty(getVerifyCode())) {
                ToastUtil.show(context, AppResource.StringIds.toast_msg_verify_code_none);
            } else {
                // onConfirm receives no arguments, so the listener reads the code through
                // getVerifyCode before the dialog is dismissed.
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }

        } else if (id == AppResource.Id.btnCancel) {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }

        }

    }

}
