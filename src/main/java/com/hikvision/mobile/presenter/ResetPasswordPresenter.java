/*
 * Presents a password reset screen. Toolbar setup, input setup and back navigation pass straight
 * to a ChannelView, while submitResetPassword validates the entries and calls
 * DXOpenSDK.resetPassword. A ProgressDialogUtil dialog covers the request and is dismissed in
 * every callback; success returns to login and failure shows the server's message.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.StateListener;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.ChannelView;
import com.hikvision.mobile.view.impl.ResetPasswordFragmentImpl;
import com.hikvision.mobile.widget.dialog.ProgressDialogUtil;
import com.hikvision.security.mobile.lanzhouts.R;

public final class ResetPasswordPresenter implements StateListener {

    private Context context;
    ChannelView view;

    public ResetPasswordPresenter(Context context, ChannelView resetView) {
        this.context = context;
        view = resetView;
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initInputView() {
        view.initInputView();
    }

    @Override
    public void goBack() {
        view.goBack();
    }

    /**
     * Validates the two entered passwords and sends the reset. getInputs is read as new
     * password, confirmation, user name and random string, in that order. Indexes 2 and 3 are read
     * only once validation passes.
     */
    @Override
    public void submitResetPassword() {
        String[] passwords = view.getInputs();
        // Empty or null fields are rejected first, new password before confirmation, each with its
        // own string resource and no request.
        if (passwords[0] == null || passwords[0].isEmpty()) {
            view.showMessageResId(R.string.confirm_reset_pwd_not_null);
            return;
        } else if (passwords[1] == null || passwords[1].isEmpty()) {
            view.showMessageResId(R.string.confirm_reset_pwd_is_null);
            return;
        }

        // The format is checked with PhoneUtil.isValidPassword before the two entries are
        // compared, so a badly formed password gets the format message even when the confirmation
        // differs.
        if (!PhoneUtil.isValidPassword(passwords[0])) {
            view.showMessageResId(R.string.right_password_format);
        } else if (!passwords[0].equals(passwords[1])) {
            view.showMessageResId(R.string.confirm_reset_pwd);
        } else {
            // The view is cast to ResetPasswordFragmentImpl to get its Activity for the dialog;
            // any other ChannelView implementation throws ClassCastException here.
            ProgressDialogUtil.showProgress(((ResetPasswordFragmentImpl) view).getActivity(), view.getResettingMessage());
            String userName = passwords[2];
            String randStr = passwords[3];
            // Only the new password is sent; the confirmation serves just the equality check.
            final String password = passwords[0];

            DXOpenSDK.getInstance().resetPassword(userName, randStr, password, new ApiCallback(context) {
                @Override
                public final void onFinished() {
                    ProgressDialogUtil.dismissProgress();
                }

                @Override
                public final void handleSuccess(int requestCode, Object objModel) {
                    ProgressDialogUtil.dismissProgress();
                    view.backToLogin();
                }

                @Override
                public final void handleError(int errorCode, String errorMsg) {
                    ProgressDialogUtil.dismissProgress();
                    view.showMessage(errorMsg);
                }

            });
        }
    }

}
