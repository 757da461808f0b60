/*
 * Asks for the current password and has PasswordCheckPresenter verify it before moving on. When
 * opened with validatePasswordFrom set to 1, it serves the phone-change flow: it retitles the
 * screen and sends a verified user to ModifyPhoneNewActivity. Otherwise it opens
 * ModifyPasswordNewActivity with the entered password and mode 0 in the extras. It starts
 * AntiHijackService on every pause and dismisses its loading dialog on destroy.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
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

import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.callback.VerifyPasswordListener;
import com.hikvision.mobile.presenter.PasswordCheckPresenter;
import com.hikvision.mobile.service.AntiHijackService;
import com.hikvision.mobile.view.ModifyPasswordOldView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class ModifyPasswordOldActivity extends AppCompatActivity implements ModifyPasswordOldView, InputEdit.ClickCallback {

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
    @BindView(R.id.input_old_password)
    InputEdit inputOldPassword;
    @BindView(R.id.tv_tip_bold)
    TextView tvBoldTitle;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;

    /**
     * Assigned at the end of onCreate, after the views are bound.
     */
    private VerifyPasswordListener presenter = null;
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Copied from the validatePasswordFrom extra, with a default of 0; a value of 1 selects the
     * phone-number flow.
     */
    private int mode = 0;


    @OnClick({R.id.tvCustomToolBarRight})
    public void OnCLick(View view) {
        // An empty entry is rejected locally, without calling the presenter.
        if (inputOldPassword.getInputText().isEmpty()) {
            showToast(getResources().getText(R.string.tip_password_empty).toString());
        } else {
            presenter.verifyPassword(inputOldPassword.getInputText());
        }
    }

    @Override
    public void onVerifySuccess() {
        // The verified password is passed on so the next screen can refuse it as the new one; mode
        // 0 there is what enables that check.
        if (mode == 0) {
            String oldPwd = inputOldPassword.getInputText();
            Intent intent = new Intent(ModifyPasswordOldActivity.this, ModifyPasswordNewActivity.class);
            intent.putExtra(IntentKeys.modifyPasswordOldPassword, oldPwd);
            intent.putExtra(IntentKeys.modifyPasswordFrom, 0);
            startActivity(intent);

        } else {
            // Any mode other than 0 goes straight to entering a new phone number, with no extras.
            startActivity(new Intent(ModifyPasswordOldActivity.this, ModifyPhoneNewActivity.class));
        }
    }

    @Override
    public void onRightIconClick(int inputID) {
        // There is only one input here, so the ID is ignored and that single field is cleared.
        inputOldPassword.clearText();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Created on first use and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_old);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_password);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.next_step);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mode = getIntent().getIntExtra(IntentKeys.validatePasswordFrom, 0);
        // Mode 1 replaces the title and the bold prompt; the hint and input setup below are the
        // same for both modes.
        if (mode == 1) {
            tvCustomToolBarTitle.setText(R.string.modify_phone_number);
            tvBoldTitle.setText(R.string.please_input_login_password);
        }
        inputOldPassword.setRightIcon(R.drawable.clear_icon,R.drawable.clear_icon);
        inputOldPassword.setInputType(-1);
        inputOldPassword.setHintContent(R.string.input_old_password);
        inputOldPassword.setClickCallbacks(this);

        presenter = new PasswordCheckPresenter(this, this);
    }

    @Override
    protected void onPause() {
        // Starts AntiHijackService with the app name plus the password tip each time the screen
        // pauses, before the superclass pause runs.
        Intent serviceIntent = new Intent(this, AntiHijackService.class);
        serviceIntent.putExtra("intent_key_anti_hijack_text", getResources().getString(R.string.app_name) + getResources().getString(R.string.tip_anti_hijack_modify_password));
        startService(serviceIntent);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed.
        hideLoading();
        super.onDestroy();
    }
}
