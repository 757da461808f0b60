/*
 * Runs the final step of a password reset. The user enters a new password twice and sees a live
 * strength rating for the first entry, then submits it with the mobile number and validation code
 * passed in through the fragment arguments. newInstance packs those two values into the arguments.
 * onCreateView binds the views, creates a ResetPasswordPresenter as the StateListener and reads
 * the two values back. As the ChannelView, the fragment exposes the entries through getInputs,
 * shows messages as toasts, and forwards goBack and backToLogin to the host activity captured in
 * onAttach. passwordLevel, set by the first input's watcher, decides whether the reset button may
 * submit.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.mobile.callback.StateListener;
import com.hikvision.mobile.presenter.ResetPasswordPresenter;
import com.hikvision.mobile.service.AntiHijackService;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.ChannelView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 活动标题：重置密码
 */
public class ResetPasswordFragmentImpl extends Fragment implements ChannelView,
        InputEdit.ClickCallback, InputEdit.TextChangeCallback {

    @BindView(R.id.btnReset)
    Button btnReset;

    @BindView(R.id.inputPasswordFirst)
    InputEdit inputPasswordFirst;

    @BindView(R.id.inputPasswordConfirm)
    InputEdit inputPasswordConfirm;

    @BindView(R.id.ll_validate_password)
    LinearLayout llValidatePassword;

    @BindView(R.id.iv_pwd_level)
    ImageView ivPwdLevel;

    @BindView(R.id.iv_pwd_level_ico)
    ImageView ivPwdLevelIco;

    @BindView(R.id.tv_pwd_tip)
    TextView tvPwdTip;

    //标题栏
    @BindView(R.id.ll_toolbar)
    RelativeLayout llCustomToolBar;
    //返回按钮
    @BindView(R.id.iv_back)
    ImageView ivCustomToolBarBack;
    //页面名字
    @BindView(R.id.tv_label)
    TextView tvCustomToolBarTitle;
    //返回按钮点击区域
    @BindView(R.id.rl_back_clickarea)
    RelativeLayout rlToolBarBackClickArea;
    //菜单按钮点击区域
    @BindView(R.id.rl_menu_clickarea)
    RelativeLayout rlToolBarMenuClickArea;

    //存储密码明文显示状态
    private boolean passwordFirstVisible = false;
    /**
     * Both flags start false, matching the hidden input type and the show_icon_over icons that
     * initInputView sets at startup.
     */
    private boolean passwordConfirmVisible = false;
    //存储密码等级
    private int passwordLevel = 0;

    /**
     * Host activity cast in onAttach; it stays null until then, so goBack and backToLogin do
     * nothing before the fragment attaches.
     */
    private NavigationCallback listener;
    /**
     * Assigned in onCreateView; the reset button and toolbar back handlers skip their work while
     * it is null.
     */
    private StateListener presenter;
    /**
     * Both values are read from the arguments in onCreateView and returned as the third and fourth
     * entries of getInputs. They are empty strings when newInstance got an array whose length was
     * not 2.
     */
    private String mobileNumber;
    private String validateCode;


    /**
     * 功能描述：监听页面跳转回调函数
     *
     */
    interface NavigationCallback {
        /**
         * Invoked by goBack to leave the reset screen.
         */
        void onResetBack();

        /**
         * Invoked by backToLogin to switch the host to the login screen.
         */
        void showLoginFragment();
    }


    /**
     * @param strArray 保存上一个页面的输入项信息，
     *                 mobileNumber
     *                 validateCode
     * @return 创建好的fragment
     */
    public static ResetPasswordFragmentImpl newInstance(String[] strArray) {
        // Only an array of exactly two entries is used, read as mobile number then validation
        // code. Any other length stores empty strings under both keys, so a fragment built here
        // always carries both keys.
        Bundle args = new Bundle();

        if (strArray.length == 2) {
            String mobileNumber = strArray[0];
            String validateCode = strArray[1];

            args.putString("mobile_number", mobileNumber);
            args.putString("validate_code", validateCode);
        } else {
            args.putString("mobile_number", "");
            args.putString("validate_code", "");
        }
        ResetPasswordFragmentImpl fragment = new ResetPasswordFragmentImpl();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * @param which defines first edit text: 1 or second edit text: 2
     * @Description: hide or show password
     */
    @Override
    public final void onRightIconClick(int which) {

        // first part view
        if (which == 1) {
            // which is the id that initInputView gives each input through setCurInputId: 1 for the
            // first field and 2 for the confirm field. Any other value changes nothing. Each click
            // flips the flag and swaps the input type and icon together, so show_icon means
            // visible text and show_icon_over means hidden text.
            if (!passwordFirstVisible) {
                // -2: plain text, -1: hidden password
                inputPasswordFirst.setInputType(-2);
                inputPasswordFirst.setRightIcon(R.drawable.show_icon, R.drawable.show_icon);
                passwordFirstVisible = true;
            } else {
                inputPasswordFirst.setInputType(-1);
                inputPasswordFirst.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);
                passwordFirstVisible = false;
            }
        }
        // second part view
        else if (which == 2) {
            // Same toggle for the confirm field, with its own flag so each field is shown or
            // hidden on its own.
            if (!passwordConfirmVisible) {
                inputPasswordConfirm.setInputType(-2);
                inputPasswordConfirm.setRightIcon(R.drawable.show_icon, R.drawable.show_icon);
                passwordConfirmVisible = true;
            } else {
                inputPasswordConfirm.setInputType(-1);
                inputPasswordConfirm.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);
                passwordConfirmVisible = false;
            }
        }
    }


    /**
     * @param message the prompt message to be displayed to users
     * @Description: show reset password message
     * @see com.hikvision.mobile.view.ChannelView#showMessage(java.lang.String)
     */
    @Override
    public final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * @return boolean
     * @Description: text change callback of the confirm input, always returns true.
     */
    @Override
    public final boolean onInputChanged() {
        // The confirm field's watcher does no work; only the first field's watcher updates
        // passwordLevel and the strength panel.
        return true;
    }


    /**
     * @Description: init the reset button and the password inputs
     * @see com.hikvision.mobile.view.ChannelView#initInputView()
     */
    @Override
    public final void initInputView() {
        btnReset.setText(R.string.completed);

        inputPasswordFirst.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);
        inputPasswordConfirm.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);

        // These ids are the values onRightIconClick receives to tell the two fields apart.
        inputPasswordFirst.setCurInputId(1);
        inputPasswordConfirm.setCurInputId(2);

        //Input box can only single line
        inputPasswordFirst.inputEditText.setSingleLine();
        inputPasswordConfirm.inputEditText.setSingleLine();

        // -1 starts both fields hidden, which agrees with the false visibility flags and the
        // show_icon_over icons set above.
        inputPasswordFirst.setInputType(-1);
        inputPasswordConfirm.setInputType(-1);

        inputPasswordFirst.setHintContent(R.string.input_pwd);
        inputPasswordConfirm.setHintContent(R.string.confirm_pwd);

        inputPasswordFirst.setClickCallbacks(this);
        inputPasswordConfirm.setClickCallbacks(this);

        // The first field's watcher recomputes passwordLevel on every change and redraws the
        // strength panel. passwordLevel keeps its last value when the panel is hidden for empty
        // text; onClick checks for an empty entry before it looks at the level.
        inputPasswordFirst.setListenerCallbacks(new InputEdit.TextChangeCallback() {
            @Override
            public final boolean onInputChanged() {
                String inputPwd = inputPasswordFirst.getInputText();
                passwordLevel = PhoneUtil.getPasswordLevel(inputPwd);
                if (TextUtils.isEmpty(inputPwd)) {
                    llValidatePassword.setVisibility(View.GONE);
                } else {
                    llValidatePassword.setVisibility(View.VISIBLE);
                    // Levels 0 to 3 map to risk, weak, middle and strong, and middle reuses the
                    // weak tip icon. A value outside 0 to 3 makes the panel visible but leaves the
                    // images and tip from the previous state.
                    switch (passwordLevel) {
                        case 0: {
                            ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                            tvPwdTip.setText(R.string.risk);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_risk));
                        }
                        break;
                        case 1: {
                            ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                            tvPwdTip.setText(R.string.weak);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_weak));
                        }
                        break;
                        case 2: {
                            ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                            tvPwdTip.setText(R.string.middle);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                        }
                        break;
                        case 3: {
                            ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                            ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                            tvPwdTip.setText(R.string.strong);
                            tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                        }
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        // The confirm field uses this fragment's own onInputChanged, which only returns true.
        inputPasswordConfirm.setListenerCallbacks(this);
    }


    /**
     * @param id
     * @Description: show a message by calling showMessage()
     * @see com.hikvision.mobile.view.ChannelView#showMessageResId(int)
     */
    @Override
    public final void showMessageResId(int id) {
        // Resolves the resource and reuses showMessage, so it needs an attached fragment for
        // getString.
        showMessage(getString(id));
    }


    /**
     * @Description: notify the activity to go back
     * @see com.hikvision.mobile.view.ChannelView#goBack()
     */
    @Override
    public final void goBack() {
        if (listener != null) {
            listener.onResetBack();
        }
    }


    /**
     * @Description: notify the activity to move to the login page
     * @see com.hikvision.mobile.view.ChannelView#backToLogin()
     */
    @Override
    public final void backToLogin() {
        if (listener != null) {
            listener.showLoginFragment();
        }
    }


    /**
     * @return String[]
     * @Description: get input content
     * @see com.hikvision.mobile.view.ChannelView#getInputs()
     */
    @Override
    public final String[] getInputs() {
        // The order is fixed: first password, confirm password, mobile number, validation code.
        // Both passwords are read fresh from the inputs on each call.
        return new String[]{inputPasswordFirst.getInputText(), inputPasswordConfirm.getInputText(),
                mobileNumber, validateCode};
    }


    /**
     * @return String
     * @Description: get the resetting prompt text
     * @see com.hikvision.mobile.view.ChannelView#getResettingMessage()
     */
    @Override
    public final String getResettingMessage() {
        return this.getString(R.string.resetting_pwd);
    }

    /**
     * 功能描述：设置标题栏
     * <p>
     * 输入参数：无
     * <p>
     * 返回值：void
     *
     */
    @Override
    public final void initToolbar() {

        llCustomToolBar.setBackgroundResource(R.color.bg_null);
        tvCustomToolBarTitle.setTextColor(0xff000000);
        // The title and the menu area are hidden, leaving only the back arrow visible.
        tvCustomToolBarTitle.setVisibility(View.GONE);
        ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Back is routed through the presenter. The null check covers a click that arrives
                // before onCreateView assigns it.
                if (presenter != null) {
                    presenter.goBack();
                }
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement NavigationCallback; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (NavigationCallback) activity;
    }

    @OnClick(R.id.btnReset)
    public void onClick() {
        //验证输入是否合法
        String strPassword1 = inputPasswordFirst.getInputText();
        String strPassword2 = inputPasswordConfirm.getInputText();
        // Checks run in this order: empty first entry, empty confirm entry, then strength and
        // length if a presenter exists. With a null presenter, a click does nothing once both
        // entries are filled.
        if (TextUtils.isEmpty(strPassword1)) {
            showMessageResId(R.string.password_first_empty);
        } else if (TextUtils.isEmpty(strPassword2)) {
            showMessageResId(R.string.password_confirm_empty);
        }
        //密码等级为3且长度大于3时提交重置密码
        else if (presenter != null) {
            // Only level 3 may be submitted. For example, an entry rated 2 shows
            // password_not_secure and stops here.
            if (passwordLevel != 3) {
                showMessage(getString(R.string.password_not_secure).toString());
                return;
            }

            // Length is tested after the level, so a 3-character entry rated 3 gets
            // right_password_format, while a 4-character entry rated 3 is submitted. This method
            // does not compare the two entries.
            if (inputPasswordFirst.getInputText().length() > 3) {
                presenter.submitResetPassword();
            } else {
                showMessage(getString(R.string.right_password_format));
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields stay null until ButterKnife.bind runs, so binding comes before the
        // presenter is created and before its init calls.
        View rootView = inflater.inflate(R.layout.fragment_confirm_password, container, false);
        //绑定view
        ButterKnife.bind(this, rootView);
        //创建重置密码的presenter
        presenter = new ResetPasswordPresenter(getActivity(), this);
        presenter.initToolbar();
        presenter.initInputView();
        //获取手机号和验证码
        Bundle bundle = getArguments();
        // A fragment made by newInstance always has both keys here, each either a passed value or
        // an empty string.
        mobileNumber = bundle.getString("mobile_number");
        validateCode = bundle.getString("validate_code");

        // The strength panel starts hidden and appears once the first field gets text.
        llValidatePassword.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onPause() {
        // Each pause starts AntiHijackService with a notice made of the app name followed by the
        // password-change anti-hijack tip. This happens before the fragment finishes pausing.
        Intent hijackIntent = new Intent(getActivity(), AntiHijackService.class);
        hijackIntent.putExtra("intent_key_anti_hijack_text", getResources().getString(R.string.app_name)
                + getResources().getString(R.string.tip_anti_hijack_modify_password));
        getActivity().startService(hijackIntent);
        super.onPause();
    }
}
