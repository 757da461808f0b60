/*
 * A dialog that routes confirm and cancel button presses to a DialogListener, and dismisses after
 * each callback while dismissOnClick is false.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import hik.business.ga.hikan.common.AppResource;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    private DialogListener listener;
    private boolean dismissOnClick;

    /**
     * Uses the default dialog theme and sets no content view. The constructor is protected, so the
     * dialog is created from this package or from a subclass.
     */
    protected UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResource.Id.btnConfirm) {
            if (listener != null) {
                listener.onConfirm();
                if (!dismissOnClick) {
                    dismiss();
                }
            }

        } else if (id == AppResource.Id.btnCancel) {
            if (listener != null) {
                listener.onCancel();
                if (!dismissOnClick) {
                    dismiss();
                }
            }
        }
    }
}
