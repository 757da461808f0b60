/*
 * A one-button notice dialog. Pressing OK calls the listener's onConfirm if one is set, then
 * always dismisses the dialog, whether or not there is a listener.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;

public class TipsDialog extends Dialog implements View.OnClickListener {

    Button okButton;
    private DialogListener listener;
    public TextView titleText;

    public TipsDialog(Context context, DialogListener listener) {
        super(context, AppResource.Style.custom_dialog);
        this.listener = listener;

        setContentView(AppResource.Layout.dialog_tips);
        titleText = (TextView) findViewById(AppResource.Id.tvTipsTitle);
        okButton = (Button) findViewById(AppResource.Id.btnOK);

        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The OK button is the only view wired to this handler, so the view id is not checked.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

}
