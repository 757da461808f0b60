/*
 * A cancelable dialog with one text field and confirm and cancel buttons. The constructor inflates
 * the layout and wires both buttons to onClick, which passes the press on to the DialogListener.
 * The dialog never dismisses itself, so the listener or caller reads getInputText and closes it.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;
import hik.business.ga.hikan.common.widget.InputEdit;

public class CustomInputDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button cancelButton;
    private Button confirmButton;
    private DialogListener listener;
    private TextView tips;
    /**
     * Public so callers can set up the field directly; it is assigned in the constructor, so it
     * can be used right after construction.
     */
    public InputEdit input;

    public CustomInputDialog(Context context, DialogListener listener) {
        super(context, AppResource.Style.custom_dialog);
        this.context = context;
        this.listener = listener;

        setContentView(AppResource.Layout.dialog_input);
        input=(InputEdit) findViewById(AppResource.Id.etInput);
        tips = (TextView) findViewById(AppResource.Id.tvTips);
        confirmButton = (Button) findViewById(AppResource.Id.btnConfirm);
        cancelButton = (Button) findViewById(AppResource.Id.btnCancel);
        input.setHintContent(AppResource.StringIds.dialog_input_hint);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Touches outside the dialog are ignored, but the back key still cancels it, and that path
        // does not call the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public final void setNumericInput() {
        // The phone input type brings up a dial-pad keyboard, which also offers symbols such as +
        // and #, not only digits.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
    }


    /**
     * Returns the trimmed text: "  1234 " becomes "1234", and input that is all blanks comes back
     * empty.
     */
    public final String getInputText() {
        String input = this.input.getInputText().toString();
        input = input.trim();
        if (TextUtils.isEmpty(input))
            input = "";
        return input;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResource.Id.btnConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == AppResource.Id.btnCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
