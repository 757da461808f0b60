/*
 * Runs the first step of account registration: the user enters a phone number, requests an SMS
 * code through DXOpenSDK, then submits the code for checking. Both requests are sent with the
 * ContextViewHolder built from this activity. The activity implements PromptView: its onCodeSent
 * greys out the code link and starts a 90-second countdown, and its onCodeVerified opens
 * ResetPasswordActivity with the phone number. Next only becomes clickable once the code field
 * passes PhoneUtil.isValidCode, and onDestroy cancels the countdown.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.presenter.ContextViewHolder;
import com.hikvision.mobile.presenter.ContextViewHolderHideCallback;
import com.hikvision.mobile.presenter.ContextViewHolderShowCallback;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.PromptView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * @desc 注册账户界面
 */
public class RegisterAccountActivity extends AppCompatActivity implements PromptView {

  @BindView(R.id.customTitleBar)
  RelativeLayout customTitleBar;

  @BindView(R.id.rl_tool_bar_back_clickarea)
  RelativeLayout rlToolBarBackClickArea;

  @BindView(R.id.rl_tool_bar_menu_clickarea)
  RelativeLayout rlToolBarMenuClickArea;

  @BindView(R.id.iv_custom_tool_bar_back)
  ImageView ivCustomToolBarBack;

  @BindView(R.id.tv_register_title)
  TextView tvRegisterTitle;

  @BindView(R.id.inputPhoneNum)
  InputEdit inputPhoneNum;

  @BindView(R.id.inputValidateCode)
  InputEdit inputValidateCode;

  @BindView(R.id.btnNext)
  Button btnNext;

  @BindView(R.id.tvGetValidateCode)
  TextView tvGetValidateCode;

  @BindView(R.id.tvCustomToolBarLeft)
  TextView tvCustomToolBarLeft;
  @BindView(R.id.tvCustomToolBarRight)
  TextView tvCustomToolBarRight;
  @BindView(R.id.tvCustomToolBarTitle)
  TextView tvCustomToolBarTitle;
  @BindView(R.id.iv_custom_tool_bar_menu)
  ImageView ivCustomToolBarMenu;

  private int countdownSeconds = 90;
  /**
   * Created lazily by the first showLoading call and reused afterwards; it stays null until then,
   * which hideLoading checks before dismissing.
   */
  private CustomLoadingDialog loadingDialog = null;

  /**
   * Built while the fields are initialised, with this activity passed for both arguments; both SDK
   * requests below take their view and context from it.
   */
  private ContextViewHolder presenter = new ContextViewHolder(this, this);

  /**
   * 获取验证码、下一步等按钮点击事件处理
   */
  @OnClick({R.id.btnNext, R.id.tvGetValidateCode})
  public void OnCLick(View v) {
    // One handler serves both clickable views and dispatches on the clicked view's id.
    switch (v.getId()) {
      case R.id.btnNext: {
        // 校验短信验证码
        ContextViewHolder holder = presenter;
        String phoneNum = inputPhoneNum.getInputText();
        String validateCode = inputValidateCode.getInputText();
        // The loading dialog is shown before the check is handed to the SDK with a callback; both
        // fields are read as plain text at the moment of the click.
        holder.view.showLoading();
        DXOpenSDK.getInstance().checkRegisterSms(phoneNum, validateCode,
            new ContextViewHolderShowCallback(holder, holder.context));
        break;
      }
      case R.id.tvGetValidateCode:
        // A code is requested only for a number that PhoneUtil.isValidPhoneNumber accepts;
        // otherwise a toast asks for a correct number and no loading dialog appears.
        if (PhoneUtil.isValidPhoneNumber(inputPhoneNum.getInputText())) {
          // 获取短信验证码
          ContextViewHolder holder = presenter;
          String phoneNum = inputPhoneNum.getInputText();
          holder.view.showLoading();
          DXOpenSDK.getInstance().getRegisterSms(phoneNum, new ContextViewHolderHideCallback(holder, holder.context));
        } else {
          ToastUtil.show(this, R.string.right_phone_num);
        }
        break;
    }
  }

  @Override
  public final void onCodeVerified() {
    // Passes the phone number under IntentKeys.registerPhoneNo, which ResetPasswordActivity reads
    // back as the account to register; finish is not called, so this screen stays on the back
    // stack.
    Intent intentResetPwd = new Intent(RegisterAccountActivity.this, ResetPasswordActivity.class);
    intentResetPwd.putExtra(IntentKeys.registerPhoneNo, inputPhoneNum.getInputText());
    startActivity(intentResetPwd);
  }

  @Override
  public final void showMessage(String msg) {
    ToastUtil.show(RegisterAccountActivity.this, msg);
  }

  // 1. 按钮置灰
  // 2. 启动 countDownTimer
  @Override
  public final void onCodeSent() {
    btnNext.setBackgroundResource(R.drawable.btn_cant_press);
    tvGetValidateCode.setTextColor(ContextCompat.getColor(this, R.color.assist_gray));
    // Turning off clicks on the link blocks repeated code requests until
    // ValidateCodeCountDownTimer.onFinish makes it clickable again.
    tvGetValidateCode.setClickable(false);
    countDownTimer.start();
  }

  // 显示网络请求加载画面
  @Override
  public final void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new CustomLoadingDialog(RegisterAccountActivity.this);
    }
    loadingDialog.show();
    // The text is set on every call, after show, so a reused dialog also shows the wait message.
    loadingDialog.setLoadingText(R.string.wait);
  }

  // 清除网络请求加载画面
  @Override
  public final void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_account);
    // Binding must follow setContentView because the bound views are looked up in that layout;
    // every @BindView field is null before this call.
    ButterKnife.bind(this);

    customTitleBar.setBackgroundResource(R.color.bg_null);
    tvCustomToolBarTitle.setTextColor(Color.BLACK);
    tvCustomToolBarTitle.setVisibility(View.GONE);
    ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
    rlToolBarMenuClickArea.setVisibility(View.GONE);
    rlToolBarBackClickArea.setOnClickListener(new BackClickListener(this));

    // 初始化控件
    inputPhoneNum.setHintContent(R.string.phone_number);
    inputValidateCode.setHintContent(R.string.validation_code);
    // Next starts disabled and greyed; only ValidateCodeCallback turns it on, once the code text
    // is valid.
    btnNext.setClickable(false);
    btnNext.setBackgroundResource(R.drawable.btn_cant_press);
    inputValidateCode.setListenerCallbacks(new ValidateCodeCallback(this));

    // 获取验证码按钮的倒计时
    countDownTimer = new ValidateCodeCountDownTimer(this);
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops further onTick and onFinish calls, which would otherwise keep updating this
    // activity's views after it is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * 获取验证码按钮的倒计时
   */
  CountDownTimer countDownTimer;

  /**
   * Static nested listener that holds the activity explicitly; a click on the back area acts like
   * the system back key.
   */
  private static final class BackClickListener
    implements View.OnClickListener
  {
    final RegisterAccountActivity activity;

    BackClickListener(RegisterAccountActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
      activity.onBackPressed();
    }
  }

  /**
   * Runs on every change to the code field, so deleting one character from a valid code switches
   * Next back off.
   */
  private static final class ValidateCodeCallback
    implements InputEdit.TextChangeCallback
  {
    final RegisterAccountActivity activity;

    ValidateCodeCallback(RegisterAccountActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final boolean onInputChanged()
    {
      if(PhoneUtil.isValidCode(activity.inputValidateCode.getInputText()))
      {
        activity.btnNext.setClickable(true);
        activity.btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
      } else
      {
        activity.btnNext.setClickable(false);
        activity.btnNext.setBackgroundResource(R.drawable.btn_cant_press);
      }
      return true;
    }
  }

  /**
   * Counts 90000 ms in 1000 ms ticks, which locks the code link for 90 seconds.
   */
  private static final class ValidateCodeCountDownTimer extends CountDownTimer {
    final RegisterAccountActivity activity;

    ValidateCodeCountDownTimer(RegisterAccountActivity activity) {
      super(90000L, 1000L);
      this.activity = activity;
    }

    @Override
    public final void onFinish() {
      // Restores the send-code text, the theme colour and the clickability that onCodeSent took
      // away.
      activity.tvGetValidateCode.setText(R.string.send_sms_validate_code);
      activity.tvGetValidateCode.setTextColor(
          ContextCompat.getColor(activity, R.color.theme_color));
      activity.tvGetValidateCode.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
      // Shows whole seconds left by integer division, e.g. 89500 ms left displays "(89)" after the
      // regain-code string.
      activity.tvGetValidateCode.setText(
          activity.getString(R.string.regain_validate_code) + "(" + millisUntilFinished / 1000L + ")");
    }
  }

}
