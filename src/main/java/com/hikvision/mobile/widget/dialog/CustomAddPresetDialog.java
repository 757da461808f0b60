/*
 * Shows a modal form with a preview image and a name field for adding a preset, and reports
 * confirm or cancel to a ConfirmDialogListener. Callers read the name through getPresetName, and
 * can reach the public nameInput and previewImage views directly. Confirm reaches the listener
 * only when the trimmed name is non-empty; otherwise a toast asks for a name and the dialog stays
 * open. Each button closes the dialog only after the listener has been called, and only when a
 * listener was given.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 添加预置点的对话框
 */
public class CustomAddPresetDialog extends Dialog implements View.OnClickListener {
    /** Context. */
    private Context context;
    /** listener for confirm. */
    private ConfirmDialogListener listener;

    /** EditText for preset name. */
    public EditText nameInput;
    /** ImageView for preset pic. */
    public ImageView previewImage;
    /** Button for confirm. */
    private Button confirmButton;
    /** Button for cancel. */
    private Button cancelButton;

    /**
     * Constructor.
     * 
     * @param context the Context
     * @param listener ConfirmDialogListener
     */
    public CustomAddPresetDialog(Context context, ConfirmDialogListener listener) {
        // The views are looked up right after setContentView, so they are usable as soon as the
        // constructor returns. Back closes the dialog, but a tap outside it does not.
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;

        setContentView(R.layout.dialog_add_preset);
        previewImage = (ImageView) this.findViewById(R.id.ivDialogPresetPic);
        nameInput = (EditText) this.findViewById(R.id.etDialogPresetName);
        confirmButton = (Button) this.findViewById(R.id.btnDialogConfirm);
        cancelButton = (Button) this.findViewById(R.id.btnDialogCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 获取预置点名称
     * 
     * @return 预置点名称
     */
    public final String getPresetName() {
        // Whitespace is trimmed, so "  gate 1 " becomes "gate 1", and input made only of spaces
        // yields "", which the confirm check treats as no name.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btnDialogConfirm:
            if (TextUtils.isEmpty(getPresetName())) {
                ToastUtil.show(context, R.string.toast_error_preset_name_none);
            } else {
                // With a null listener a valid confirm tap does nothing and the dialog stays open;
                // when a listener is present it runs before the dialog closes.
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
            }
            break;
        case R.id.btnDialogCancel:
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }
            break;
        default:
            break;
        }
    }
}
