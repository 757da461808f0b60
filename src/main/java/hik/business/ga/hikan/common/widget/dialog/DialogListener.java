package hik.business.ga.hikan.common.widget.dialog;

/**
 * Whether a dialog dismisses itself after these callbacks differs per dialog.
 */
public interface DialogListener {

    void onConfirm();

    void onCancel();
}
