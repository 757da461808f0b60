/*
 * Drives the phone-change verification screen by asking the presenter to send a code to the bound
 * number, then forwarding the typed code to it for checking. The presenter reports back through
 * onCodeSent, onCodeVerified, showMessage, showLoading and hideLoading. The codeSent flag is the
 * shared state that decides whether the Next button requests or verifies. After a code is sent, a
 * 90-second countdown keeps the resend link disabled until it runs out. The timer is cancelled in
 * onDestroy.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.callback.TextListener;
import com.hikvision.mobile.presenter.PhoneCodePresenter;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.ErrorView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.account.AccountHolder.UserSession;

/**
 * 修改手机号：验证码
 */
public class ModifyPhoneValidateActivity extends AppCompatActivity implements ErrorView {

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.tvMobileNum)
    TextView tvMobileNum;
    @BindView(R.id.inputValidate)
    InputEdit inputValidate;
    @BindView(R.id.tvGetValidateCode)
    TextView tvGetValidateCode;
    @BindView(R.id.tvTickSeconds)
    TextView tvTickSeconds;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.llGetValidateCode)
    LinearLayout llGetValidateCode;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    /**
     * Built in onCodeCreate-time setup in onCreate, started by onCodeSent and cancelled in
     * onDestroy, so onCreate must run before either of the others.
     */
    CountDownTimer countDownTimer;
    /**
     * 0 until onCodeSent has run, then 1 for the rest of the screen's life; it decides whether Next
     * verifies or requests a code.
     */
    int codeSent = 0;
    /**
     * The countdown length in seconds; onCreate multiplies it by 1000, giving a 90000 ms timer
     * that ticks once per second.
     */
    private int totalSeconds = 90;
    private CustomLoadingDialog loadingDialog = null;

    /**
     * The btnNext case has no break when codeSent is 0, so it falls through into the request case.
     * A first tap on Next therefore calls requestPhoneCode. Once onCodeSent has set the flag, the
     * same tap calls verifyPhoneCode with the typed text.
     */
    @OnClick({R.id.btnNext, R.id.tvGetValidateCode })
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                //0表示还没有获取验证码，此时点击下一步按钮会去获取验证码
                if (codeSent!=0) {
                    presenter.verifyPhoneCode(inputValidate.getInputText());
                    // Without this break, a verify tap would also request a fresh code.
                    break;
                }
            case R.id.tvGetValidateCode://获取验证码
                presenter.requestPhoneCode();
                break;
        }
    }

    /**
     * A field initializer, so the presenter exists before onCreate or any click handler runs; it
     * is given this activity for both constructor arguments.
     */
    private TextListener presenter = new PhoneCodePresenter(ModifyPhoneValidateActivity.this, this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_validate);
        ButterKnife.bind(this);
        tvCustomToolBarTitle.setText(R.string.modify_phone_number);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);//隐藏右边按钮
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        // onTick shows whole seconds left by integer division. For example, 89500 ms remaining
        // displays "(89)". onFinish restores the theme colour, makes the resend link clickable
        // again and hides the counter.
        countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                tvTickSeconds.setText("(" + (millisUntilFinished / 1000) + ")");
            }

            @Override public void onFinish() {
                tvTickSeconds.setText("(0)");
                tvGetValidateCode.setTextColor(
                        ContextCompat.getColor(ModifyPhoneValidateActivity.this,
                                R.color.theme_color));
                tvGetValidateCode.setClickable(true);
                tvTickSeconds.setVisibility(View.GONE);
            }
        };
        
        inputValidate.setHintContent(R.string.input_validate_code);
        // The resend row and its link stay hidden and inert until onCodeSent reveals them.
        llGetValidateCode.setVisibility(View.GONE);//默认隐藏获取验证码按钮
        tvGetValidateCode.setClickable(false);//默认不能点击，只有倒计时完才能再次点击

        // With no account info in the session, the phone text keeps whatever the layout gives it.
        DX_AccountInfo accountInfoFromDx =
                UserSession.getInstance().accountInfo;
        /*隐藏手机号码中间4位*/
        if(accountInfoFromDx!=null) {
            String originPhone = accountInfoFromDx.phoneNo;
            StringBuilder sbPhone = new StringBuilder(originPhone);
            // Characters at indexes 3 to 6 are masked, so "12345678901" becomes "123****8901".
            // phoneNo must be non-null and at least 3 characters long, or this line throws.
            sbPhone.replace(3, 7, "****");
            tvMobileNum.setText(sbPhone.toString()); //绑定号码
        }
        
        // Next is enabled only while PhoneUtil.isValid accepts the input. Before a code has been
        // sent, empty input also enables it, so the user can tap Next to request the first code.
        inputValidate.setListenerCallbacks(new InputEdit.TextChangeCallback() {
            @Override public boolean onInputChanged() {
                String s = inputValidate.getInputText();
                if (PhoneUtil.isValid(s)) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
                } else {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_cant_press);
                }
                if (codeSent == 0) {//未获取验证码
                    if (TextUtils.isEmpty(s)) {
                        btnNext.setClickable(true);
                        btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs on the presenter's success report. It disables Next until the input listener sees valid
     * text, greys out and disables the resend link, and starts the countdown. Setting codeSent
     * last switches Next to verification.
     */
    @Override public final void onCodeSent() {//切换到验证码界面并开始倒计时
        llGetValidateCode.setVisibility(View.VISIBLE);
        btnNext.setText(R.string.next_step);
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.drawable.btn_cant_press);
        tvGetValidateCode.setTextColor(
                ContextCompat.getColor(ModifyPhoneValidateActivity.this, R.color.assist_gray));
        tvGetValidateCode.setClickable(false);

        tvTickSeconds.setVisibility(View.VISIBLE);
        countDownTimer.start();
        codeSent = 1;
    }

    @Override public final void showMessage(String message) {
        Toast.makeText(this, message,Toast.LENGTH_SHORT).show();
    }

    /**
     * The new screen is pushed without finishing this one, so Back returns here.
     */
    @Override public final void onCodeVerified() {
        startActivity(new Intent(this, ModifyPhoneNewActivity.class));
    }

    @Override public final void showLoading() {
        // The dialog is created once and reused; hideLoading dismisses it only if it was ever
        // shown.
        if(loadingDialog==null) {
            loadingDialog = new CustomLoadingDialog(this);//loading
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    @Override public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Cancelling first stops ticks from writing to the views after the activity is gone.
     */
    @Override protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
