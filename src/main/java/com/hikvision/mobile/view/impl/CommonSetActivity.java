/*
 * Settings screen with three switches: push messages, push sound and GPRS. onCreate sets up the
 * toolbar and calls updateSwitches, which sets the message and sound switches from the session
 * account's pushMsg and pushRing. Taps on the message and sound switches go to a
 * MessagePushPresenter that holds this activity as its ProgressView. Through that interface the
 * presenter can call showProgress, hideProgress, showTip and updateSwitches. The GPRS switch only
 * flips on screen.
 */
package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.callback.ProgressListener;
import com.hikvision.mobile.presenter.MessagePushPresenter;
import com.hikvision.mobile.util.PushNotifier;
import com.hikvision.mobile.view.ProgressView;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import hik.business.ga.hikan.common.account.AccountHolder;

/**
 * @title 通用设置
 */
public class CommonSetActivity extends AppCompatActivity implements ProgressView {
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.swbtnMessage)
    SwitchButton swbtnMessage;
    @BindView(R.id.swbtnGPRS)
    SwitchButton swbtnGPRS;
    @BindView(R.id.swbtnSound)
    SwitchButton swbtnSound;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;

    /**
     * Built when the field is initialised, with the activity passed twice, so the presenter can
     * report back through the ProgressView methods below.
     */
    private ProgressListener presenter = new MessagePushPresenter(this, this);
    private CustomLoadingDialog loadingDialog = null;

    @OnClick({R.id.swbtnMessage, R.id.swbtnSound, R.id.swbtnGPRS})
    public void OnCLick(View view) {
        switch (view.getId()) {
            //消息推送
            case R.id.swbtnMessage:
                // The requested value is the opposite of the switch's current state: an on switch
                // sends 0 and an off switch sends 1. The switch itself is not flipped here.
                if (swbtnMessage.getButtonState()) {
                    presenter.setPushSwitch(0);
                } else {
                    presenter.setPushSwitch(1);
                }
                break;
            //GPRS
            case R.id.swbtnGPRS:
                // GPRS is toggled directly on the widget, with no presenter call and nothing
                // saved.
                if (swbtnGPRS.getButtonState()) {
                    swbtnGPRS.turnOff();
                } else {
                    swbtnGPRS.turnOn();
                }
                break;
            //声音开关
            case R.id.swbtnSound:
                DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
                // Sound can change only when there is an account whose pushMsg is non-zero;
                // otherwise the tap is ignored. Like the message switch, it sends the inverse of
                // the current state and posts a notification, passing 110 when turning off and 111
                // when turning on.
                if(accountInfo != null && accountInfo.pushMsg != 0){
                    if (swbtnSound.getButtonState()) {
                        presenter.setPushRing(0);
                        PushNotifier.showNotification(getApplicationContext(), 110);
                    } else {
                        presenter.setPushRing(1);
                        PushNotifier.showNotification(getApplicationContext(), 111);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_set);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.common_set);
        tvCustomToolBarRight.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateSwitches();
    }

    /**
     * Only a value of 1 turns a switch on, and any other value turns it off. With no account in
     * the session, both switches stay as they are.
     */
    @Override
    public void updateSwitches() {
        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        if (accountInfo != null) {
            if (accountInfo.pushMsg == 1) {
                swbtnMessage.turnOn();
            } else {
                swbtnMessage.turnOff();
            }
            if (accountInfo.pushRing == 1) {
                swbtnSound.turnOn();
            } else {
                swbtnSound.turnOff();
            }
        }
    }

    /**
     * The dialog is created once and reused, and the wait text is set again each time it is shown.
     */
    @Override
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);

    }

    @Override
    public void showTip(String showTip) {
        Toast.makeText(this, showTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing if showProgress has never run.
     */
    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
