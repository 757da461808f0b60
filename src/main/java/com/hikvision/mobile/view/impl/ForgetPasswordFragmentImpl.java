/*
 * A forgot-password screen where the user enters a phone number and asks for a reset code.
 * onCreateView inflates and binds the layout, then creates a ResetPasswordPresenterImpl around
 * this fragment and lets it set up the toolbar and the input. The send button starts disabled, and
 * a text-change callback turns it on only while PhoneUtil.isPhoneNumber accepts the text. Taps on
 * the button go to presenter.sendResetCode, while the SettingsView methods here show errors,
 * progress and results. Moving on to the code step, or back to login, is handed to the host
 * activity through ForgetPasswordListener, which onAttach takes from the host.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.callback.ControlListener;
import com.hikvision.mobile.presenter.ResetPasswordPresenterImpl;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.SettingsView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.regex.Pattern;

/**
 * 忘记密码fragment
 */

public class ForgetPasswordFragmentImpl extends Fragment implements SettingsView,
        InputEdit.ClickCallback {

    /**
     * 自定义标题栏
     */
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.inputUserId)
    InputEdit inputUserId;
    @BindView(R.id.btnSendValidateCode)
    Button btnSendValidateCode;

    /**
     * Created in onCreateView and null before that, which is why the click handlers check it
     * first.
     */
    private ControlListener presenter;
    /**
     * The host activity, set in onAttach; the forwarding methods skip the call while it is null.
     */
    private ForgetPasswordListener listener;
    /**
     * Built on the first showProgress and reused afterwards; before that, hideProgress does
     * nothing.
     */
    private CustomLoadingDialog loadingDialog;

    private String TAG = "ForgetPasswordFragmentImpl";

    /**
     * Sets up the toolbar for this screen: the title and menu are hidden. Back calls
     * presenter.backToLogin() instead of closing anything here.
     */
    @Override
    public void initToolbar() {
        llCustomToolBar.setBackgroundResource(R.color.bg_null);
        tvCustomToolBarTitle.setTextColor(Color.BLACK);
        tvCustomToolBarTitle.setVisibility(View.GONE);
        ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.backToLogin();
                }
            }
        });
    }

    /**
     * Clears the input whatever icon resource is reported; initInputView sets the clear icon as
     * the only right icon.
     */
    @Override
    public void onRightIconClick(int iconRes) {
        inputUserId.clearText();
    }

    /**
     * Passes only when the trimmed input has exactly 11 characters, all of them digits, since
     * matches() needs the whole string to fit [0-9]*. For example " 12345678901 " passes after
     * trimming, while "1234567890a" or a 10-digit string fails and shows the right_phone_num
     * toast.
     */
    @Override
    public boolean isValid(String input) {
        boolean pass = false;
        Pattern pattern = Pattern.compile("[0-9]*");
        String phoneNum = input.trim();
        if (phoneNum.length() == 11 && pattern.matcher(phoneNum).matches()) {
            pass = true;
        } else {
            showError(getString(R.string.right_phone_num));
        }
        return pass;
    }

    /**
     * Sets the button label and configures the input as a single line with a clear icon. It also
     * registers this fragment for icon clicks, which go to onRightIconClick.
     */
    @Override
    public void initInputView() {
        btnSendValidateCode.setText(R.string.get_validation);
        inputUserId.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        inputUserId.inputEditText.setSingleLine();
        inputUserId.setHintContent(R.string.phone_number);
        inputUserId.setClickCallbacks(this);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void backToLogin() {
        if (listener != null) {
            listener.onBackToLogin();
        }
    }

    @Override
    public String getInput() {
        return inputUserId.getInputText();
    }

    /**
     * Hands the number currently in the input to the host so it can show the validation step.
     */
    @Override
    public void onCodeSent() {
        if (listener != null) {
            listener.showValidationFragment(inputUserId.getInputText());
        }
    }

    @Override
    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(getContext());
            loadingDialog.setLoadingText(R.string.getting_validate_code);
        }
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public interface ForgetPasswordListener {
        // 传递手机号
        void showValidationFragment(String userId);

        void onBackToLogin();
    }
    
    //给宿主activity提供回调方法
    @Override
    public void onAttach(Activity context) {

        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ForgetPasswordListener, so any activity hosting this fragment must implement it.
        listener = (ForgetPasswordListener) context;
    }

    @OnClick(R.id.btnSendValidateCode)
    public void onClick() {
        if (presenter != null) {
            presenter.sendResetCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);

        ButterKnife.bind(this, view);

        // Created after ButterKnife.bind, so any callback from the presenter into this view finds
        // the views bound. initToolbar and initInputView are called back to back, in this order.
        presenter = new ResetPasswordPresenterImpl(getActivity(), this);
        presenter.initToolbar();
        presenter.initInputView();

        // The button starts unclickable with the disabled background; only the text-change
        // callback below enables it.
        btnSendValidateCode.setClickable(false);
        btnSendValidateCode.setBackgroundResource(R.drawable.btn_cant_press);

        inputUserId.setListenerCallbacks(new InputEdit.TextChangeCallback() {
            @Override
            public boolean onInputChanged() {
                // Re-evaluated on every text change, so the button follows the current text in
                // both directions; the callback always returns true.
                if (PhoneUtil.isPhoneNumber(inputUserId.getInputText())) {
                    btnSendValidateCode.setClickable(true);
                    btnSendValidateCode.setBackgroundResource(R.drawable.selector_btn_rect);
                } else {
                    btnSendValidateCode.setClickable(false);
                    btnSendValidateCode.setBackgroundResource(R.drawable.btn_cant_press);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
