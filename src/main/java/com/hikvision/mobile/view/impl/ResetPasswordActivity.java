/*
 * Completes registration: it takes the phone number passed under IntentKeys.registerPhoneNo,
 * collects a new password twice and calls DXOpenSDK.register with the MD5 digest of that password.
 * PasswordStrengthCallback recomputes pwdLevel on every edit of the first field and drives the
 * strength indicator, and the completion click accepts only level 3. RegisterCallback hides the
 * loading dialog, then either shows a success toast and opens LoginActivity or shows the error
 * text. onPause starts AntiHijackService with a warning text each time the screen is paused.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.service.AntiHijackService;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.MD5Util;

public class ResetPasswordActivity extends AppCompatActivity implements InputEdit.ClickCallback {
  @BindView(R.id.llCustomToolBar)
  RelativeLayout llCustomToolBar;

  @BindView(R.id.tvCustomToolBarTitle)
  TextView tvCustomToolBarTitle;

  @BindView(R.id.rl_tool_bar_back_clickarea)
  RelativeLayout rlToolBarBackClickArea;

  @BindView(R.id.rl_tool_bar_menu_clickarea)
  RelativeLayout rlToolBarMenuClickArea;

  @BindView(R.id.iv_custom_tool_bar_back)
  ImageView ivCustomToolBarBack;

  @BindView(R.id.ll_validate_password)
  LinearLayout llValidatePassword;

  @BindView(R.id.tv_forget_title)
  TextView tvForgetTitle;

  @BindView(R.id.btnReset)
  Button btnReset;

  @BindView(R.id.inputPasswordFirst)
  InputEdit inputPasswordFirst;

  @BindView(R.id.inputPasswordSecond)
  InputEdit inputPasswordConfirm;

  @BindView(R.id.iv_pwd_level)
  ImageView ivPwdLevel;
  @BindView(R.id.iv_pwd_level_ico)
  ImageView ivPwdLevelIco;
  @BindView(R.id.tv_pwd_tip)
  TextView tvPwdTip;

  /**
   * Holds the latest PhoneUtil.getPasswordLevel result for the first field and stays 0 until the
   * first edit; only 3 lets registration proceed.
   */
  int pwdLevel = 0;   // 密码等级
  // 手机号码
  private String account = null;
  /**
   * Created on the first completion click that passes every check, then reused.
   */
  private CustomLoadingDialog loadingDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_confirm_password);
    ButterKnife.bind(this);

    llCustomToolBar.setBackgroundResource(R.color.bg_null);
    tvCustomToolBarTitle.setTextColor(Color.BLACK);
    tvCustomToolBarTitle.setVisibility(View.GONE);
    ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
    rlToolBarMenuClickArea.setVisibility(View.GONE);
    rlToolBarBackClickArea.setOnClickListener(new BackClickListener(this));

    // Throws if the intent has no extras, because getExtras then returns null; a missing phone key
    // gives an empty account instead.
    final Bundle bundleForPhoneNum = getIntent().getExtras();
    // 获取上一个页面传来的手机号码
    account = bundleForPhoneNum.getString(IntentKeys.registerPhoneNo, "");

    tvForgetTitle.setText(R.string.input_pwd);
    btnReset.setText(R.string.completed);
    btnReset.setBackgroundResource(R.drawable.selector_btn_rect);
    inputPasswordFirst.setHintContent(R.string.hint_input_new_password);
    inputPasswordFirst.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
    inputPasswordFirst.setInputType(-1);
    inputPasswordConfirm.setHintContent(R.string.hint_input_new_password_again);
    inputPasswordConfirm.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
    inputPasswordConfirm.setInputType(-1);
    // Ids 1 and 2 are the values onRightIconClick switches on to choose which field to clear.
    inputPasswordFirst.setCurInputId(1);
    inputPasswordConfirm.setCurInputId(2);
    inputPasswordFirst.setClickCallbacks(this);
    inputPasswordConfirm.setClickCallbacks(this);
    // 密码强度
    inputPasswordFirst.setListenerCallbacks(new PasswordStrengthCallback(this));
    // The strength panel stays hidden until the first field has text.
    llValidatePassword.setVisibility(View.GONE);
  }

  /**
   * 注册
   */
  @OnClick({R.id.btnReset})
  public void OnCLick(View v) {
    // The checks run in order and each ends the click with a toast: empty first field, empty
    // confirmation, format, mismatch, then strength. E.g. a matching, well-formed password at
    // level 2 reaches the last check and is refused.
    switch (v.getId()) {
      case R.id.btnReset:
        // 输入密码
        String password = inputPasswordFirst.getInputText();
        // 确认密码
        String confirmPassword = inputPasswordConfirm.getInputText();
        // 密码为空判断
        if (TextUtils.isEmpty(password)) {
          ToastUtil.show(this, R.string.confirm_reset_pwd_not_null);
          break;
        }
        // 确认密码为空判断
        if (TextUtils.isEmpty(confirmPassword)) {
          ToastUtil.show(this, R.string.confirm_reset_pwd_not_null);
          break;
        }
        // 判断密码输入格式
        if (!PhoneUtil.isValidPassword(password)) {
          ToastUtil.show(this, R.string.right_password_format);
          break;
        }
        // 两次密码输入不同判断
        if (!password.equals(confirmPassword)) {
          ToastUtil.show(this, R.string.confirm_reset_pwd);
          break;
        }
        // 弱密码判断
        if (pwdLevel != 3) {
          ToastUtil.show(this, getResources().getText(R.string.password_not_secure).toString());
          break;
        }

        // The digest is taken from the first field, which equals the confirmation by this point.
        String newPassword = MD5Util.getMD5String(inputPasswordFirst.getInputText());
        if (loadingDialog == null) {
          loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
        // RegisterCallback gets this activity both as its owner and as the context for
        // ApiCallback.
        DXOpenSDK.getInstance().register(account, newPassword, new RegisterCallback(this, this));
        break;
    }
  }

  /**
   * 关闭loading dialog
   */
  public final void hideLoading() {
    // It dismisses only a dialog that has already been created, so it does nothing before the
    // first request.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 清空修改密码
   */
  @Override
  public final void onRightIconClick(int type) {
    // The type is the id set through setCurInputId; any other value is ignored.
    switch (type) {
      case 1:
        inputPasswordFirst.clearText();
        break;
      case 2:
        inputPasswordConfirm.clearText();
        break;
    }
  }

  @Override
  protected void onPause() {
    // The service starts on every pause, with the app name joined to the modify-password hint
    // under intent_key_anti_hijack_text.
    Intent i = new Intent(this, AntiHijackService.class);
    i.putExtra("intent_key_anti_hijack_text", getResources().getString(R.string.app_name) + getResources().getString(R.string.tip_anti_hijack_modify_password));
    this.startService(i);
    super.onPause();
  }

  private static final class BackClickListener
    implements View.OnClickListener
  {
    final ResetPasswordActivity activity;

    BackClickListener(ResetPasswordActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
      activity.onBackPressed();
    }
  }

  private static final class PasswordStrengthCallback
    implements InputEdit.TextChangeCallback
  {
    final ResetPasswordActivity activity;

    PasswordStrengthCallback(ResetPasswordActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public final boolean onInputChanged()
    {
      String inputPws = activity.inputPasswordFirst.getInputText();
      // The level is stored before the visibility check, so clearing the field also resets it
      // through PhoneUtil.
      activity.pwdLevel = PhoneUtil.getPasswordLevel(inputPws);
      if(TextUtils.isEmpty(inputPws))
      {
        // 8 is View.GONE; the 0 below is View.VISIBLE.
        activity.llValidatePassword.setVisibility(8);
      } else
      {
        activity.llValidatePassword.setVisibility(0);
        switch(activity.pwdLevel)
        {
        // Levels outside 0 to 3 leave the indicator as it was.
        default:
          break;
        // 密码风险，非常弱
        case 0:
          activity.ivPwdLevel.setImageResource(R.drawable.password_level_risk);
          activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
          activity.tvPwdTip.setText(R.string.risk);
          activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.pwd_level_risk));
          break;

        // 密码弱
        case 1:
          activity.ivPwdLevel.setImageResource(R.drawable.password_level_weak);
          activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
          activity.tvPwdTip.setText(R.string.weak);
          activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.pwd_level_weak));
          break;

        // 密码中等
        case 2:
          activity.ivPwdLevel.setImageResource(R.drawable.password_level_middle);
          // Middle strength reuses the weak tip icon but shows black text.
          activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
          activity.tvPwdTip.setText(R.string.middle);
          activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.black));
          break;

        // 密码强
        case 3:
          activity.ivPwdLevel.setImageResource(R.drawable.password_level_strong);
          activity.ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
          activity.tvPwdTip.setText(R.string.strong);
          activity.tvPwdTip.setTextColor(activity.getResources().getColor(R.color.black));
          break;
        }
      }
      return true;
    }
  }

  /**
   * All three overrides dismiss the loading dialog; ApiCallback decides which of them runs.
   */
  private static final class RegisterCallback extends ApiCallback
  {
    final ResetPasswordActivity activity;

    RegisterCallback(ResetPasswordActivity activity, Context context)
    {
      super(context);
      this.activity = activity;
    }

    @Override
    public final void onFinished()
    {
      activity.hideLoading();
    }

    @Override
    public final void handleSuccess(int i, Object obj)
    {
      activity.hideLoading();
      ToastUtil.show(activity, activity.getString(R.string.register_success));
      // LoginActivity is started without finishing this screen.
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public final void handleError(int i, String s)
    {
      activity.hideLoading();
      ToastUtil.show(activity, s);
    }
  }
}
