/*
 * The callback pair the dialogs call when their confirm or cancel button is pressed.
 */
package hik.business.ga.hikan.common.widget.dialog;

public interface DialogListener extends com.hikvision.mobile.widget.dialog.ConfirmDialogListener {

    void onConfirm();

    void onCancel();
}
