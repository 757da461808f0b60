/*
 * A cancelable message dialog with confirm and cancel buttons. Each button calls the matching
 * DialogListener method and then closes the dialog.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;

public class CustomPromptDialog extends Dialog implements View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    private DialogListener listener;
    public TextView promptText;
    /**
     * Checked after each button callback; while it is false, the dialog closes itself.
     */
    private boolean dismissOnClick = false;

    public CustomPromptDialog(Context context, DialogListener listener) {
        super(context, AppResource.Style.custom_dialog);
        this.listener = listener;

        setContentView(AppResource.Layout.dialog_prompt);
        promptText = (TextView) findViewById(AppResource.Id.tvPrompt);
        confirmButton = (Button) findViewById(AppResource.Id.btnConfirm);
        cancelButton = (Button) findViewById(AppResource.Id.btnCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Takes a string resource id; promptText is also public, so text can be set on it directly.
     */
    public final void setPromptText(int text) {
        promptText.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResource.Id.btnConfirm) {
            // The dismissal sits inside the null check, so when there is no listener the confirm
            // button leaves the dialog open.
            if (listener != null) {
                listener.onConfirm();
                if (!dismissOnClick) {
                    dismiss();
                }
            }

        } else if (id == AppResource.Id.btnCancel) {
            // The same rule holds for cancel: with no listener, the dialog is not dismissed.
            if (listener != null) {
                listener.onCancel();
                if (!dismissOnClick) {
                    dismiss();
                }
            }
        }
    }

}
