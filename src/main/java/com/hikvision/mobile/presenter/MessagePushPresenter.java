/*
 * Changes the user's push notification settings on the server and copies them into the logged-in
 * session's account info only after the server accepts them. Each setter shows progress on the
 * ProgressView and sends modUserInfo with a value only in the fields it changes, passing null for
 * the rest. On success it asks the view to redraw its switches from the session; on error it hides
 * the progress and shows the error text.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.ProgressListener;
import com.hikvision.mobile.view.ProgressView;
import hik.business.ga.hikan.common.account.AccountHolder;

public final class MessagePushPresenter implements ProgressListener {
    ProgressView view;
    private Context context;

    public MessagePushPresenter(Context context, ProgressView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void setPushRing(final int value) {
        view.showProgress();
        DXOpenSDK.getInstance().modUserInfo(null, null, new Integer(value), new ApiCallback(this.context) {
            @Override
            public final void onFinished() {
                MessagePushPresenter.this.view.hideProgress();
            }

            @Override
            public final void handleSuccess(int code, Object result) {
                // value is a final parameter captured by the callback, so the callback stores
                // exactly what was requested, even though it runs later.
                AccountHolder.UserSession.getInstance().accountInfo.pushRing = value;
                MessagePushPresenter.this.view.updateSwitches();
            }

            @Override
            public final void handleError(int code, String error) {
                MessagePushPresenter.this.view.hideProgress();
                MessagePushPresenter.this.view.showTip(error);
            }
        });
    }

    @Override
    public final void setPushSwitch(final int value) {
        this.view.showProgress();
        // The same value goes into the second and third arguments, and on success it is stored as
        // both pushMsg and pushRing, so this setter always sets the ring to match.
        DXOpenSDK.getInstance().modUserInfo(null, new Integer(value), new Integer(value), new ApiCallback(this.context) {
            @Override
            public final void onFinished() {
                MessagePushPresenter.this.view.hideProgress();
            }

            @Override
            public final void handleSuccess(int code, Object result) {
                MessagePushPresenter.this.view.hideProgress();
                AccountHolder.UserSession.getInstance().accountInfo.pushMsg = value;
                AccountHolder.UserSession.getInstance().accountInfo.pushRing = value;
                MessagePushPresenter.this.view.updateSwitches();
            }

            @Override
            public final void handleError(int code, String error) {
                MessagePushPresenter.this.view.hideProgress();
                MessagePushPresenter.this.view.showTip(error);
            }
        });
    }
}
