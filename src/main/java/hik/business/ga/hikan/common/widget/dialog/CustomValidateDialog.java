/*
 * A dialog that asks for a validation code and checks its format before it reports confirm. Its
 * views are inflated in onCreate, not in the constructor, so input and both buttons stay null
 * until the dialog is first shown. Callers must not touch the public input field before show. A
 * well-formed code calls onConfirm, clears the field and closes the dialog; cancel calls onCancel,
 * clears the field and closes it.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import hik.business.ga.hikan.common.AppResource;
import hik.business.ga.hikan.common.widget.InputEdit;

public class CustomValidateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogListener listener;
    public InputEdit input;
    private Button confirmButton, cancelButton;

    public CustomValidateDialog(Context context, DialogListener listener) {
        super(context, AppResource.Style.custom_dialog);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == AppResource.Id.btnOK) {

            if (listener != null) {
                // The listener must read the code inside onConfirm, because clearText empties the
                // field as soon as onConfirm returns.
                String inputCode = input.getInputText();

                boolean valid = false;
                // Only exactly six capital letters A to Z pass. "ABCDEF" is valid, while "ABCDE"
                // (too short), "abcdef" and "ABC1EF" are rejected.
                if (inputCode.length() == 6) {
                    //只有同时符合6位大写字母，才是正确的
                    valid = inputCode.matches("^[A-Z]+$");
                }
                if (valid) {
                    listener.onConfirm();
                    input.clearText();
                    dismiss();
                } else {
                    // A badly formed code keeps the dialog open with the entered text still there,
                    // so it can be corrected.
                    Toast.makeText(context, "验证码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (id == AppResource.Id.btnCancel) {
            if (listener != null) {
                listener.onCancel();
                input.clearText();
                dismiss();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.dialog_validate_code);
        input = (InputEdit) findViewById(AppResource.Id.etValidateCode);
        input.setHintContent(AppResource.StringIds.validation_code);
        confirmButton = (Button) findViewById(AppResource.Id.btnOK);
        cancelButton = (Button) findViewById(AppResource.Id.btnCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
