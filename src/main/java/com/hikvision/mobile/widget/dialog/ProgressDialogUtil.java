/*
 * Keeps at most one shared progress dialog in a static field. showProgress creates the dialog if
 * none is held and then shows it, and dismissProgress closes it and clears the field so the next
 * show builds a new one.
 */
package com.hikvision.mobile.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 进度条对话框.
 */
public final class ProgressDialogUtil {

    /**
     * A null value means no dialog is held. The field is cleared on dismiss so that a stale dialog
     * is never reshown.
     */
    private static Dialog progressDialog = null;

    /**
     * 隐藏进度条对话框.
     */
    public static void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 展示进度条对话框.
     * @param context 上下文,
     * @param text 显示的文字内容.
     */
    public static void showProgress(Context context, String text) {
        // An existing dialog is reused as it is, so text and context take effect only on the first
        // call after a dismiss.
        if (null == progressDialog) {
            View progressView = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
            TextView progressText = (TextView) progressView.findViewById(R.id.tvProgress);
            progressText.setText(text);
            progressDialog = new Dialog(context, R.style.loading_progress);
            progressDialog.setContentView(progressView);
            // The dialog cannot be closed by the back key or by touching outside it, so only
            // dismissProgress closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        // Sets the window to 0.8 alpha, which is 80% opaque. It is applied on every call,
        // including when the dialog is reused.
        params.alpha = 0.8f;
        progressDialog.getWindow().setAttributes(params);
        progressDialog.show();
    }
}
