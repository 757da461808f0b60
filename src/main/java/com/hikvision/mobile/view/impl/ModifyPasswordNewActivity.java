/*
 * Collects a new password twice, shows a live strength rating, and submits it through
 * PasswordModifyPresenter once every local check passes. onCreate reads the old password and the
 * mode from the intent extras. It also wires a text-change listener that recomputes pwdLevel on
 * each edit of the first field. The toolbar's right text button runs the checks in OnCLick, which
 * reads that same pwdLevel, so the rating shown and the rule enforced use one value.
 * onModifySuccess routes by mode, and the loading dialog is driven through showLoading and
 * hideLoading.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.callback.StringListener;
import com.hikvision.mobile.presenter.PasswordModifyPresenter;
import com.hikvision.mobile.service.AntiHijackService;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.ModifyPasswordNewView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import hik.business.ga.hikan.common.account.AccountHolder;

public class ModifyPasswordNewActivity extends AppCompatActivity implements ModifyPasswordNewView, InputEdit.ClickCallback {
    private int mode = 0;//0表示从ModifyPasswordOldActivity过来

    @BindView(R.id.iv_custom_toolbar_back)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.iv_custom_toolbar_setting)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tv_custom_toolbar_title)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tv_custom_toolbar_back_txt)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.iv_password_level)
    ImageView ivPwdLevel;
    @BindView(R.id.input_new_password)
    InputEdit inputNewPassword;
    @BindView(R.id.input_new_password_again)
    InputEdit inputNewPasswordAgain;
    @BindView(R.id.ll_password_level)
    LinearLayout llPwdLevel;
    @BindView(R.id.iv_password_level_icon)
    ImageView ivPwdLevelIco;
    @BindView(R.id.tv_password_tip)
    TextView tvPwdTip;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;

    /**
     * Built during field initialisation with this activity passed as both arguments; it is held
     * only through the StringListener interface, and modifyPassword is the only call made on it
     * here.
     */
    private StringListener presenter = new PasswordModifyPresenter(this,this);
    /**
     * Filled from the intent extras in onCreate, defaulting to an empty string; it is read only by
     * the reuse check in OnCLick.
     */
    private String oldPassword = null;
    /**
     * Created lazily by the first showLoading call and reused after that.
     */
    private CustomLoadingDialog loadingDialog = null;


    @Override
    protected void onPause() {
        // Each time the screen pauses, AntiHijackService is started with a message built from the
        // app name followed by the password-change tip, and this happens before the superclass
        // pause runs.
        Intent serviceIntent = new Intent(this, AntiHijackService.class);
        serviceIntent.putExtra("intent_key_anti_hijack_text", getResources().getString(R.string.app_name) + getResources().getString(R.string.tip_anti_hijack_modify_password));
        startService(serviceIntent);
        super.onPause();
    }

    @OnClick({R.id.tvCustomToolBarRight})
    public void OnCLick(View view) {
        String newPwd = inputNewPassword.getInputText();
        String newPwdAgain = inputNewPasswordAgain.getInputText();
        // The checks run in this order, and the first one that fails shows its toast and stops;
        // the request is sent only when all six pass.
        if (newPwd.isEmpty()) {
            showToast(getResources().getText(R.string.tip_new_password_empty).toString());
        } else if (newPwdAgain.isEmpty()) {
            Toast.makeText(ModifyPasswordNewActivity.this, getResources().getText(R.string.tip_new_password_again_empty), Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(newPwdAgain)) {
            Toast.makeText(ModifyPasswordNewActivity.this, getResources().getText(R.string.tip_twice_input_password_not_equal), Toast.LENGTH_SHORT).show();
        } else if (newPwd.equals(oldPassword) && mode == 0) {
            showToast(getResources().getText(R.string.tip_new_password_same_as_old).toString());
        } else if (!PhoneUtil.isValidPassword(newPwd)){
            showToast(getResources().getText(R.string.right_password_format).toString());
        } else if (pwdLevel != 3){
            showToast(getResources().getText(R.string.password_not_secure).toString());
        }else{
            presenter.modifyPassword(newPwd);
        }
    }

    @Override
    public void onModifySuccess() {
        showToast(getResources().getText(R.string.tip_modify_password_success).toString());
        // Mode 0 returns to UserInfoActivity. Mode 1 marks the session account's pwdStatus as 1
        // before opening MainActivity. Any other mode only shows the toast.
        if (mode == 0) {
            startActivity(new Intent(ModifyPasswordNewActivity.this, UserInfoActivity.class));
        } else if (mode == 1) {
            //将当前账户信息的pwdStatus更新为1
            AccountHolder.UserSession.getInstance().accountInfo.pwdStatus=1;
            startActivity(new Intent(ModifyPasswordNewActivity.this, MainActivity.class));
        }
    }

    @Override
    public void onRightIconClick(int inputID) {
        // IDs 1 and 2 are the ones assigned with setCurInputId in onCreate, and each clears only
        // its own field.
        switch (inputID) {
            case 1:
                inputNewPassword.clearText();
                break;
            case 2:
                inputNewPasswordAgain.clearText();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused on later calls; the loading text is set after each
        // show.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loading dialog still showing before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_new);
        // Binding must happen before any toolbar view or input field below is touched, since every
        // @BindView field is null until then.
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_password);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        // The whole back click area, not just the icon, triggers normal back navigation.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //获取上一个界面的数据
        Bundle bundle = this.getIntent().getExtras();
        // Missing extras fall back to an empty old password and mode 0.
        oldPassword = bundle.getString(IntentKeys.modifyPasswordOldPassword, "");
        mode = bundle.getInt(IntentKeys.modifyPasswordFrom, 0);
        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        // With no session account, accountName is empty, which turns off the account-name check in
        // the text listener.
        if(accountInfo!=null){
            accountName = accountInfo.userName;
        } else {
            accountName="";
        }
        //初始化操作
        inputNewPassword.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        inputNewPassword.setHintContent(R.string.hint_input_new_password);
        inputNewPassword.setInputType(-1);
        inputNewPasswordAgain.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        inputNewPasswordAgain.setHintContent(R.string.hint_input_new_password_again);
        inputNewPasswordAgain.setInputType(-1);
        // These IDs are what onRightIconClick receives to tell the two clear icons apart.
        inputNewPassword.setCurInputId(1);
        inputNewPasswordAgain.setCurInputId(2);
        inputNewPassword.setClickCallbacks(this);
        inputNewPasswordAgain.setClickCallbacks(this);
        // Runs only on changes to the first field; edits to the confirmation field never touch
        // pwdLevel.
        inputNewPassword.setListenerCallbacks(new InputEdit.TextChangeCallback() {
            @Override
            public boolean onInputChanged() {
                String password = inputNewPassword.getInputText();
                pwdLevel = PhoneUtil.getPasswordLevel(password);
                if (TextUtils.isEmpty(password)) {
                    llPwdLevel.setVisibility(View.GONE);
                } else  {
                    llPwdLevel.setVisibility(View.VISIBLE);
                    //与账户名或其倒序相同时视为风险
                    String s = new StringBuffer(accountName).reverse().toString();
                    if (!TextUtils.isEmpty(accountName) && (password.equals(accountName) || password.equals(s))) {
                        pwdLevel = 0;
                    }
                    // Levels 0 to 3 pick the bar image, tip icon, label and colour; a value
                    // outside that range leaves the previous display as it was.
                    switch (pwdLevel) {
                        case 0:
                            ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                            tvPwdTip.setText(R.string.risk);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_risk));
                            break;
                        case 1:
                            ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                            tvPwdTip.setText(R.string.weak);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_weak));
                            break;
                        case 2:
                            ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                            tvPwdTip.setText(R.string.middle);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 3:
                            ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                            tvPwdTip.setText(R.string.strong);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                            break;
                    }
                }
                return true;
            }
        });
        // The strength panel stays hidden until the first field holds text.
        llPwdLevel.setVisibility(View.GONE);
    }

    /**
     * Shared state: the text listener writes it and OnCLick reads it.
     */
    int pwdLevel = 0;
    /**
     * Set once in onCreate from the session account, or to an empty string when there is none.
     */
    String accountName = null;
}
