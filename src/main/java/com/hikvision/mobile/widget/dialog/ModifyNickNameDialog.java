/*
 * Shows a nickname input with confirm and cancel buttons and reports which one was pressed through
 * ConfirmDialogListener. onConfirm takes no argument, so the caller reads the entered text from
 * the public nickNameInput field.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 用于修改昵称对话框.
 */
public class ModifyNickNameDialog extends Dialog implements View.OnClickListener {
    /**
     * Public so that the caller can read the entered nickname. It stays null until onCreate has
     * run.
     */
    public InputEdit nickNameInput;
    Button cancelButton;
    Button confirmButton;
    ConfirmDialogListener listener;

    /**
     * 创建对话框.
     *
     * @param context          上下文.
     * @param confirmDiallistener 回调.
     */
    public ModifyNickNameDialog(Context context, ConfirmDialogListener confirmDiallistener) {
        super(context, R.style.custom_dialog);
        this.listener = confirmDiallistener;
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses the dialog only after notifying a listener. With a null listener,
        // a click leaves the dialog open.
        switch (v.getId()) {
            case R.id.btnConfirm:
                if (null != listener) {
                    listener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.btnCancel:
                if (null != listener) {
                    listener.onCancel();
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_nick_name);

        // 获取控件.
        nickNameInput = (InputEdit) findViewById(R.id.etNickName);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);

        // 设置监听器.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
