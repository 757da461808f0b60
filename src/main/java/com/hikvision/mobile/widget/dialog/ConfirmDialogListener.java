/*
 * Two callbacks, one for each button of a confirm dialog.
 */
package com.hikvision.mobile.widget.dialog;

/**
 * 对话框确定、取消按钮的回调。
 */
public interface ConfirmDialogListener {

    void onConfirm();

    void onCancel();
}
