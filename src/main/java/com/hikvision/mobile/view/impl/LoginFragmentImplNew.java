/*
 * Login screen fragment with an enterprise tab and a personal tab, plus user id, password and SMS
 * code fields, acting as the view for a LoginPresenterImpl that is built with this fragment.
 * onCreateView binds the views, restores the tab from the "isEnterprise" preference, creates the
 * presenter and a 90-second resend timer, and fills in the saved user name. It relies on onAttach
 * having stored the host first, because navigation, the timer and onPause all go through that
 * host. A login tap checks the id and password format, then either calls presenter.login directly
 * or, when AppFlags.openLoginValidate is set, asks the server whether the user exists and looks
 * the account up in the local greenDAO table, requiring an SMS code on the first login from this
 * device. The overridden view methods, such as getLoginInputs, showLoading, hideLoading and
 * toMainPage, are what the presenter has access to through this fragment.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.UserLoginInfo;
import com.hikvision.mobile.constant.AppFlags;
import com.hikvision.mobile.greendao.CameraPointDbManager;
import com.hikvision.mobile.greendao.DaoMaster;
import com.hikvision.mobile.greendao.UserLoginInfoDao;
import com.hikvision.mobile.callback.SoundListener;
import com.hikvision.mobile.presenter.LoginPresenterImpl;
import com.hikvision.mobile.service.AntiHijackService;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.SelectableListView;
import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Implements the InputEdit callbacks so that the three InputEdit widgets report right-icon clicks
 * and IME actions back here, told apart by the input id each was given in onCreateView.
 */
public class LoginFragmentImplNew extends Fragment implements SelectableListView, InputEdit.ClickCallback, InputEdit.ImeOptionsCallback {
    @BindView(R.id.tvGetValidateCode) TextView tvGetValidateCode;
    @BindView(R.id.btnLogin) Button btnLogin;
    /**
     * Counts down the resend delay after an SMS code is sent; it is built in onCreateView and set
     * to null in onDestroy, and a late SMS reply uses that null to detect that the fragment is
     * gone.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.rlToolBarBackClickArea) RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.inputUserId) InputEdit inputUserId;
    @BindView(R.id.inputPassword) InputEdit inputPassword;
    @BindView(R.id.inputValidateCode) InputEdit inputValidateCode;
    @BindView(R.id.ivCustomToolBarBack) ImageView ivCustomToolBarBack;
    @BindView(R.id.rlGetValidateCode) RelativeLayout rlGetValidateCode;
    @BindView(R.id.tvForgetLogin) TextView tvForgetLogin;
    @BindView(R.id.tvRegisterLogin) TextView tvRegisterLogin;
    @BindView(R.id.llCustomToolBar) RelativeLayout llCustomToolBar;
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.enter_account) TextView enterAccount;
    @BindView(R.id.per_account) TextView perAccount;
    @BindView(R.id.triangle_left) ImageView triangleLeft;
    @BindView(R.id.triangle_right) ImageView triangleRight;
    @BindView(R.id.image) View image;
    @BindView(R.id.left_login) LinearLayout left_login;
    @BindView(R.id.right_login) LinearLayout right_login;
    /**
     * True while the password field is in input type -2 with the show_icon icon; onRightIconClick
     * changes this flag, the type and the icon together.
     */
    private boolean passwordVisible = false;
    /**
     * On a re-login, getLoginInputs uses this instead of the typed password when it is non-empty;
     * no line in this class assigns it.
     */
    private String cachedPassword = null;
    private LoginListener listener;
    /**
     * Created on first use and then reused, both by showLoading and by the validate-code branch of
     * onClick.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Host stored in onAttach and cleared in onDestroy; toMainPage, the timer callbacks and
     * onPause all call through it.
     */
    LoginActivity activity;
    /**
     * Declared as SoundListener but assigned a LoginPresenterImpl in onCreateView; it is null
     * before that, which the forget-password case checks.
     */
    SoundListener presenter;
    /**
     * The tab used by login. Restored from the "isEnterprise" preference in onCreateView and then
     * changed by the tab methods.
     */
    boolean enterpriseMode = true;
    /**
     * Both tab methods set this alongside enterpriseMode; the forget-password case copies it back
     * into enterpriseMode before saving the preference.
     */
    private boolean nextEnterpriseMode = true;

    /**
     * Marks the enterprise tab as selected: white left label with its triangle, a dimmed right
     * label, and image and the register link hidden, so registration is offered only on the
     * personal tab.
     */
    private void showEnterpriseTab() {
        enterpriseMode = true;
        nextEnterpriseMode = true;
        enterAccount.setTextColor(getResources().getColor(R.color.white));
        perAccount.setTextColor(getResources().getColor(R.color.half_white));
        triangleLeft.setVisibility(View.VISIBLE);
        triangleRight.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        tvRegisterLogin.setVisibility(View.GONE);
    }

    /**
     * Mirror of showEnterpriseTab for the personal tab; it also shows image and the register link.
     */
    private void showPersonalTab() {
        enterpriseMode = false;
        nextEnterpriseMode = false;
        enterAccount.setTextColor(getResources().getColor(R.color.half_white));
        perAccount.setTextColor(getResources().getColor(R.color.white));
        triangleLeft.setVisibility(View.GONE);
        triangleRight.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        tvRegisterLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to the host only while one is stored; listener is null after onDestroy.
     */
    @Override public void showForgetPassword() {
        if (listener != null) {
            listener.onForgetPassword();
        }
    }

    /**
     * Ids come from setCurInputId in onCreateView: 1 clears the user id, 2 toggles password
     * visibility, and any other id does nothing. Only inputUserId and inputPassword register this
     * callback.
     */
    @Override public void onRightIconClick(int curInputId) {
        if (curInputId == 1) {
            inputUserId.clearText();
        } else if (curInputId == 2) {
            if (!passwordVisible) {
                inputPassword.setInputType(-2);
                inputPassword.setRightIcon(R.drawable.show_icon, R.drawable.show_icon);
                passwordVisible = true;
            } else {
                inputPassword.setInputType(-1);
                inputPassword.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);
                passwordVisible = false;
            }
        }
    }

    @Override public void showMessage(String name) {
        Toast.makeText(getActivity(), name, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns {user id, password, code}, all trimmed except a cached password, which is used
     * exactly as stored. For example, a re-login with cachedPassword "abc" returns "abc" whatever
     * the field holds; with cachedPassword null or "", the field text is used.
     */
    @Override public String[] getLoginInputs(boolean isReLogin) {
        String[] curInputs = new String[3];
        curInputs[0] = inputUserId.getInputText().toString().trim();
        if (isReLogin) {  // prefer the cached password when one is set
            if (cachedPassword == null || cachedPassword.length() == 0) {
                curInputs[1] = inputPassword.getInputText().toString().trim();
            } else {
                curInputs[1] = cachedPassword;
            }
        } else {
            curInputs[1] = inputPassword.getInputText().toString().trim();
        }
        curInputs[2] = inputValidateCode.getInputText().toString().trim();
        return curInputs;
    }

    /**
     * Resolves the string through getActivity, so the fragment must be attached.
     */
    @Override public void showMessageResId(int id) {
        showMessage(getActivity().getString(id));
    }

    /**
     * Finishes the host so that going back from MainActivity does not return to the login screen.
     */
    @Override public void toMainPage() {
        startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Moves focus from id to password to code; the code field's IME action is DONE, so it arrives
     * in onImeDone instead.
     */
    @Override public void onImeNext(int inputId) {
        if (inputId == 1) {
            inputPassword.requestInputFocus();
        } else if (inputId == 2) {
            inputValidateCode.requestInputFocus();
        }
    }

    /**
     * Resets the text to R.string.wait on every call, because the SMS request sets its own text on
     * the same dialog.
     */
    @Override public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(getActivity());
        }
        loadingDialog.setLoadingText(R.string.wait);
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created; the callbacks below may call it more than once
     * for a single request.
     */
    @Override public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Calls login only when the typed code passes PhoneUtil.isValidateCode; otherwise it shows
     * the code-format hint.
     */
    @Override public void onImeDone() {
        if (PhoneUtil.isValidateCode(inputValidateCode.getInputText().toString())) {
            presenter.login(enterpriseMode);
        } else {
            showMessageResId(R.string.right_validate_code);
        }
    }

    /**
     * The casts throw ClassCastException unless the host is a LoginActivity that implements
     * LoginListener.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (LoginListener) activity;
        this.activity = (LoginActivity) activity;
    }

    /**
     * Implemented by the hosting activity.
     */
    public interface LoginListener {
        void onForgetPassword();
    }

    /**
     * One handler covers the login button, the SMS code link, the register and forget links, and
     * both tab areas.
     */
    @OnClick({R.id.tvGetValidateCode, R.id.btnLogin, R.id.tvRegisterLogin, R.id.tvForgetLogin, R.id.left_login,
            R.id.right_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                String userId = inputUserId.getInputText().toString();
                String password = inputPassword.getInputText().toString();
                // The id must be 1 to 16 ASCII letters or digits: "user01" passes, while "user_01"
                // and any 17-character id fail.
                if (TextUtils.isEmpty(userId) || !PhoneUtil.matches("^[a-zA-Z0-9]{1,16}$", userId)) {
                    showMessageResId(R.string.right_id_format);
                    return;
                }

                if (!PhoneUtil.isPassword(password)) {
                    showMessageResId(R.string.right_password_format);
                    return;
                }

                // With openLoginValidate, a device check runs first. If the code row is visible, a
                // valid code is required. Otherwise the server is asked whether the user exists,
                // and then this device's history is checked.
                if (AppFlags.openLoginValidate) {
                    // The code row is hidden in onCreateView and shown only after a first-time
                    // login is detected below, so reaching this branch means a valid code is
                    // required.
                    if (rlGetValidateCode.getVisibility() == View.VISIBLE) {
                        String curInput = inputValidateCode.getInputText().toString();
                        if (!PhoneUtil.isValidateCode(curInput)) {
                            showMessageResId(R.string.right_validate_code);
                            return;
                        }

                        showLoading();
                        presenter.login(enterpriseMode);
                    } else {
                        showLoading();
                        // Only the success or failure of this call matters: the response object is
                        // not read, and the decision comes from the local table in handleSuccess.
                        DXOpenSDK.getInstance().getIsUserExist(userId, new ApiCallback(getContext()) {
                            @Override
                            public void onFinished() {
                                hideLoading();
                            }

                            @Override
                            public void handleSuccess(int code, Object response) {
                                // Opens a new greenDAO session on the readable database of the
                                // shared CameraPointDbManager helper for each lookup.
                                CameraPointDbManager mPointDbManager = CameraPointDbManager.getInstance(getContext());
                                // look the account up among the users that have logged in on this device
                                QueryBuilder<UserLoginInfo> builder = new DaoMaster(
                                        mPointDbManager.dbHelper.getReadableDatabase()).newSession().getUserLoginInfoDao()
                                        .queryBuilder();
                                // A stored row matches when either its user name or its phone
                                // number equals the typed id.
                                builder.whereOr(UserLoginInfoDao.Properties.UserName.eq(userId),
                                        UserLoginInfoDao.Properties.PhoneNo.eq(userId));
                                final List<UserLoginInfo> innerList = builder.list();
                                // No match means this is the first login on this device: the code
                                // row is shown, so the next login tap takes the code branch above.
                                if (innerList == null || innerList.size() == 0) {
                                    hideLoading();
                                    showMessageResId(R.string.login_first_time);
                                    rlGetValidateCode.setVisibility(View.VISIBLE);
                                } else {
                                    presenter.login(enterpriseMode);
                                }
                            }

                            @Override
                            public void handleError(int code, String msg) {
                                hideLoading();
                                // Uses a fixed message when the server returns no text.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "用户名不存在";
                                }
                                ToastUtil.show(getContext(), msg);
                            }
                        });
                    }
                } else {
                    // Without the flag there is no code check and no device check: the presenter
                    // is called straight away.
                    showLoading();
                    presenter.login(enterpriseMode);
                }
                break;
            case R.id.tvForgetLogin:
                // Saves the tab so that onCreateView restores it the next time the screen opens.
                if (presenter != null) {
                    presenter.forgetPassword();
                    enterpriseMode = nextEnterpriseMode ;
                    SharedPrefs.put("isEnterprise", enterpriseMode);
                }
                break;
            case R.id.tvRegisterLogin:
                startActivity(new Intent(getActivity(), RegisterAccountActivity.class));
                break;
            case R.id.tvGetValidateCode:
                // Checks only that the id is non-empty, not its format, before requesting the SMS.
                String loginUserId = inputUserId.getInputText();
                if (TextUtils.isEmpty(loginUserId)) {
                    ToastUtil.show(getActivity(), R.string.right_id_format);
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new CustomLoadingDialog(getActivity());
                    }
                    loadingDialog.setLoadingText(R.string.getting_validate_code);
                    loadingDialog.show();
                    DXOpenSDK.getInstance().getLoginSms(loginUserId, new ApiCallback(getActivity()) {
                        @Override public void onFinished() {
                            hideLoading();
                        }

                        @Override public void handleSuccess(int resultCode, Object obj) {
                            hideLoading();
                            // countDownTimer is null after onDestroy and getActivity is null once
                            // the fragment is detached, so a late reply leaves the views alone.
                            if (countDownTimer == null || getActivity() == null) {
                                return;
                            }
                            tvGetValidateCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.assist_gray));
                            // The link stays disabled until the timer's onFinish enables it again
                            // 90 seconds later.
                            tvGetValidateCode.setClickable(false);
                            countDownTimer.start();
                        }

                        @Override public void handleError(int errNum, String msg) {
                            hideLoading();
                            if (TextUtils.isEmpty(msg)) {
                                msg = getResources().getString(R.string.get_validate_code_error);
                            }
                            ToastUtil.show(getActivity(), msg);
                        }
                    });
                }

                break;
            case R.id.left_login:
                showEnterpriseTab();
                break;
            case R.id.right_login:
                showPersonalTab();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_new, container, false);
        ButterKnife.bind(this, view);

        // Falls back to the enterprise tab when no preference has been saved.
        enterpriseMode = (Boolean) SharedPrefs.get("isEnterprise", true);

        // Built with the host activity and with this fragment as its view.
        presenter = new LoginPresenterImpl(getActivity(), this);

        // Runs 90,000 ms in total, ticking every 1,000 ms; with 45,300 ms left, the link shows the
        // resend text followed by 45s, because integer division drops the fraction.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                tvGetValidateCode.setText(activity.getString(R.string.regain_validate_code) + "（" + millisUntilFinished / 1000 + "s）");
            }

            @Override public void onFinish() {
                tvGetValidateCode.setText(R.string.get_validation);
                tvGetValidateCode.setTextColor(ContextCompat.getColor(activity, R.color.theme_color));
                tvGetValidateCode.setClickable(true);
            }
        };

        llCustomToolBar.setVisibility(View.GONE);

        // Calling a tab method also sets nextEnterpriseMode to the restored value.
        if (enterpriseMode) {
            showEnterpriseTab();
        } else {
            showPersonalTab();
        }

        btnLogin.setText(R.string.login);
        inputUserId.setLeftIcon(R.drawable.user_login, R.drawable.user_login);
        inputUserId.setRightIcon(R.drawable.clear_icon, R.drawable.clear_icon);
        inputPassword.setLeftIcon(R.drawable.password_login, R.drawable.password_login);
        inputPassword.setRightIcon(R.drawable.show_icon_over, R.drawable.show_icon_over);
        inputValidateCode.setLeftIcon(R.drawable.validate_code_login, R.drawable.validate_code_login);
        inputUserId.inputEditText.setSingleLine();
        inputPassword.inputEditText.setSingleLine();
        inputValidateCode.inputEditText.setSingleLine();
        // These ids are the values that onRightIconClick and onImeNext switch on.
        inputUserId.setCurInputId(1);
        inputPassword.setCurInputId(2);
        inputValidateCode.setCurInputId(3);
        // Starts in input type -1, which matches passwordVisible being false and the
        // show_icon_over icon.
        inputPassword.setInputType(-1);
        inputUserId.setIMEOptions(EditorInfo.IME_ACTION_NEXT);
        inputPassword.setIMEOptions(EditorInfo.IME_ACTION_NEXT);
        inputValidateCode.setIMEOptions(EditorInfo.IME_ACTION_DONE);
        inputUserId.setHintContent(R.string.user_id);
        inputPassword.setHintContent(R.string.user_pwd);
        inputValidateCode.setHintContent(R.string.validation_code);

        inputUserId.setClickCallbacks(this);
        inputPassword.setClickCallbacks(this);
        inputUserId.setImeOptionsCallbacks(this);
        inputPassword.setImeOptionsCallbacks(this);
        inputValidateCode.setImeOptionsCallbacks(this);
        // Removes the forget link's left margin; the cast assumes the link sits in a LinearLayout
        // and fails otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvForgetLogin.getLayoutParams();
        layoutParams.leftMargin = 0;
        tvForgetLogin.setLayoutParams(layoutParams);

        // Stays hidden until onClick detects a first-time login on this device.
        rlGetValidateCode.setVisibility(View.GONE);
        // Fills in the id from the saved "UserName" preference when one exists.
        String loginUserName = (String) SharedPrefs.get("UserName", "");
        if (!TextUtils.isEmpty(loginUserName)) {
            inputUserId.setInputEditText(loginUserName);
        }
        return view;
    }

    /**
     * Cancelling stops onTick from touching the views, and setting the timer to null is what the
     * SMS success callback tests for.
     */
    @Override public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (activity != null) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Each pause starts AntiHijackService with text built from the app name plus the login tip,
     * going through the host stored in onAttach.
     */
    @Override public void onPause() {
        Intent intent = new Intent(activity, AntiHijackService.class);
        intent.putExtra("intent_key_anti_hijack_text", activity.getString(R.string.app_name)
                + activity.getString(R.string.tip_anti_hijack_login));
        activity.startService(intent);
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }
}
