/*
 * Verification-code screen that shows a masked mobile number, takes the code typed into an
 * InputEdit, and runs a 60-second countdown before a new code can be requested. onCreateView reads
 * the number from the arguments and creates a ValidationPresenter with this fragment as its
 * PlayerControlView. It then asks the presenter to set up the toolbar and input, greys out the
 * get-code link and starts the timer. Button clicks go to the presenter, which calls back goBack,
 * submitInput, restartCountDown or the message methods. goBack and submitInput forward to the host
 * activity, which must implement ValidateListener.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.hikvision.mobile.callback.PlaybackControlListener;
import com.hikvision.mobile.presenter.ValidationPresenter;
import com.hikvision.mobile.view.PlayerControlView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

public class ValidationFragmentImpl extends Fragment implements PlayerControlView, InputEdit.ClickCallback {

    String tag = ValidationFragmentImpl.class.getSimpleName();

    /**
     * 验证码输入框
     */
    @BindView(R.id.inputValidateCode)
    InputEdit inputValidateCode;

    /**
     * 倒计时的计时器
     */
    CountDownTimer countDownTimer;
    /**
     * 重新获取验证码的倒计时秒数，一分钟(60秒)后可以再重新获取
     */
    int remainingSeconds = 60;

    @BindView(R.id.btnNext)
    Button btnNextStep;

    @BindView(R.id.rl_tool_bar_back_click_area)
    RelativeLayout rlToolBarBackClickArea;

    @BindView(R.id.tv_custom_tool_bar_title)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.ll_custom_tool_bar)
    RelativeLayout llCustomToolBar;

    @BindView(R.id.rl_tool_bar_menu_click_area)
    RelativeLayout rlToolBarMenuClickArea;

    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNum;

    @BindView(R.id.tvTickSeconds)
    TextView tvTickSeconds;

    @BindView(R.id.tvGetValidateCode)
    TextView tvGetValidateCode;

    /**
     * The host activity, cast in onAttach; submitInput and goBack do nothing while it is null.
     */
    private ValidateListener listener;

    private String mobileNumber;
    /**
     * Holds the code most recently sent for checking by the Next button.
     */
    private String validateCode;

    private PlaybackControlListener presenter;

    /**
     * The given string is stored under the argument key that onCreateView reads back as the mobile
     * number, so it must hold the number to show and verify.
     */
    public static Fragment newInstance(String serialNumber) {
        Fragment validate = new ValidationFragmentImpl();
        Bundle args = new Bundle();
        args.putString("mobile_number", serialNumber);
        validate.setArguments(args);
        return validate;
    }

    /**
     * Sets up a transparent toolbar with no title or menu. Back goes back through the
     * presenter, not through the activity.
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
                if(presenter != null) {
                    presenter.goBack();
                }
            }
        });
    }

    @Override
    public void initInputView() {
        btnNextStep.setText(R.string.next_step);
        inputValidateCode.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        inputValidateCode.setHintContent(R.string.validation_code);
        inputValidateCode.setClickCallbacks(this);
        inputValidateCode.inputEditText.setSingleLine();
        // 手机号码加***显示  前3后4
        StringBuilder mobileNumberForShow = new StringBuilder(mobileNumber);
        mobileNumberForShow.replace(3, 7, "****");
        tvMobileNum.setText(mobileNumberForShow.toString());

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRightIconClick(int type) {
        // Both right-icon states use the clear icon, so every type clears the field.
        inputValidateCode.clearText();
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String getCodeSentMessage() {
        return getString(R.string.send_validate_code);
    }

    @Override
    public void showMessageResId(int id) {
        showMessage(getString(id));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ValidateListener, or this cast throws ClassCastException when
        // the fragment attaches.
        listener = (ValidateListener) activity;
    }

    @Override
    public void goBack() {
        if(listener != null){
            listener.onValidationBack();
        }
    }

    @Override
    public void submitInput() {
        if(listener != null){
            // Passes the number and the typed code as a two-element array, number first, to the
            // host's reset-password step.
            String[] information = {mobileNumber, inputValidateCode.getInputText()};
            listener.showResetPasswordFragment(information);
        }
    }

    /**
     * Uses the timer created in onCreateView, so it must not be called before that; start()
     * restarts the existing timer's 60 seconds from now, in step with the reset counter.
     */
    @Override
    public void restartCountDown() {
        remainingSeconds = 60;
        tvGetValidateCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.assist_gray));
        tvGetValidateCode.setClickable(false);
        tvTickSeconds.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @OnClick({R.id.btnNext,R.id.tvGetValidateCode})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnNext:
                // Clicks that arrive before the presenter exists are ignored.
                if(presenter != null) {
                    validateCode = inputValidateCode.getInputText();
                    presenter.verifyValidateCode(mobileNumber, validateCode);
                }
                break;
            case R.id.tvGetValidateCode:
                if (presenter!=null){
                    presenter.requestResetCode();
                }
                break;
            default:
                break;
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_validation, container, false);

        ButterKnife.bind(this, fragment);

        // Read before the presenter is created, because initInputView builds the masked number
        // from it.
        mobileNumber = getArguments().getString("mobile_number");

        presenter = new ValidationPresenter(getActivity(),this);

        presenter.initToolbar();
        presenter.initInputView();
        // The first code counts as just sent: the get-code link starts grey and unclickable, with
        // the counter shown.
        tvGetValidateCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.assist_gray));
        tvGetValidateCode.setClickable(false);
        tvTickSeconds.setVisibility(View.VISIBLE);
        new StringBuilder("tick set   ").append(remainingSeconds);
        tvTickSeconds.setText("("+remainingSeconds+")");
        // Runs for 60 seconds with a tick each second; each tick lowers remainingSeconds by one
        // and shows it in parentheses, for example (59).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTickSeconds.setText("("+(--remainingSeconds)+")");
                new StringBuilder("tick   ").append(remainingSeconds);
            }

            @Override
            public void onFinish() {
                // If the ticks left the counter above 0, it is lowered one more step. The link
                // then returns to the theme colour, becomes clickable, and the counter is hidden.
                if (remainingSeconds != 0) {
                    tvTickSeconds.setText("("+(--remainingSeconds)+")");
                    new StringBuilder("onFinish   ").append(remainingSeconds);
                }
                tvGetValidateCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
                tvGetValidateCode.setClickable(true);
                tvTickSeconds.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not touch the views after the fragment is
        // destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface ValidateListener{
        void showResetPasswordFragment(String[] information);
        void onValidationBack();
    }
}
