/*
 * Collects a new phone number and submits it through PhoneModifyPresenter, opening
 * UserInfoActivity when onModifySuccess is called. It reuses the old-password layout, so the field
 * named inputOldPassword actually holds the phone number. onCreate hides the extra tip, blanks the
 * hint and sets the phone title. A number that fails PhoneUtil.isPhoneNumber is stopped with a
 * toast before the presenter is called.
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

import com.hikvision.mobile.callback.ChangePhoneListener;
import com.hikvision.mobile.presenter.PhoneModifyPresenter;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.ConnectionView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class ModifyPhoneNewActivity extends AppCompatActivity implements ConnectionView{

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
    /**
     * Holds the new phone number, not a password; its id comes from the shared layout.
     */
    @BindView(R.id.input_old_password)
    InputEdit inputOldPassword;
    @BindView(R.id.tv_tip_bold)
    TextView tvBoldTitle;
    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tv_use_phone_number_last_step)
    TextView tvCaseTip;

    private CustomLoadingDialog loadingDialog = null;
    /**
     * Built at field initialisation with this activity passed as both arguments.
     */
    private ChangePhoneListener presenter = new PhoneModifyPresenter(this,this);

    @OnClick({R.id.tvCustomToolBarRight})
    public void OnCLick(View view) {
        // Only the right toolbar text is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.tvCustomToolBarRight:
                if (!PhoneUtil.isPhoneNumber(inputOldPassword.getInputText())){
                    ToastUtil.showToast(this, R.string.right_phone_num);
                }else{
                    presenter.changePhone(inputOldPassword.getInputText());
                }
                break;
        }
    }

    /**
     * Moves on to UserInfoActivity once the change is reported as successful.
     */
    @Override
    public void onModifySuccess() {
        startActivity(new Intent(ModifyPhoneNewActivity.this, UserInfoActivity.class));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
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
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the old-password layout; the lines below adapt it for phone entry.
        setContentView(R.layout.activity_modify_password_old);
        ButterKnife.bind(this);
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_phone_number);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hides the tip view, blanks the hint and swaps the bold prompt to ask for the new number.
        tvCaseTip.setVisibility(View.GONE);
        inputOldPassword.setHintContent(R.string.string_null);
        tvBoldTitle.setText(R.string.please_input_new_phone_number);
    }


}
