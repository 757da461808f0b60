/*
 * A full-screen translucent waiting dialog with a progress bar and an optional message. show,
 * cancel and dismiss are wrapped so that exceptions from the window are swallowed. show and cancel
 * also skip the call when the owning activity is finishing.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import hik.business.ga.hikan.common.AppResource;

public class WaitDialog extends Dialog {

    private Context context;
    ProgressBar progressBar;
    private String message = null;
    TextView messageText;

    public WaitDialog(Context context) {

        // The context must be an Activity, because show and cancel cast it to one.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    public void cancel() {
        if (context != null && !((Activity) context).isFinishing()) {

            try {
                // Any exception from the base call is caught and dropped.
                super.cancel();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void dismiss() {
        // Unlike show and cancel, dismiss does not check isFinishing, so it still runs while the
        // activity is finishing.
        if (context != null) {
            try {
                super.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(AppResource.Layout.dialog_waiting);
        progressBar = (ProgressBar) findViewById(AppResource.Id.pbWait);
        messageText = (TextView) findViewById(AppResource.Id.tvWait);
        // While message is null, as it is at the start, the text view is hidden.
        if (message != null && !message.isEmpty()) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        } else {
            messageText.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if (context != null && !((Activity) context).isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {

            }
        }

    }
}
