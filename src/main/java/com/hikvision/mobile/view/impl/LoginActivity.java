/*
 * Hosts login and the forgot-password flow as fragments swapped in one container, and acts as the
 * listener each fragment calls to move on. currentStep records the shown screen (1 login, 2 forgot
 * password, 3 validation, 4 reset), and each navigation method sets it before replacing the
 * fragment. onBackPressed reads it to step one screen back, or to finish from login. After
 * recreation, onCreate recovers the step from the type of the restored fragment.
 */
package com.hikvision.mobile.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.security.mobile.lanzhouts.R;

public class LoginActivity extends BaseActivity implements LoginFragmentImplNew.LoginListener, ForgetPasswordFragmentImpl.ForgetPasswordListener,
                                                           ValidationFragmentImpl.ValidateListener, ResetPasswordFragmentImpl.NavigationCallback {
    /**
     * Holds only the latest transaction; every switch begins and commits a new one.
     */
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * Step list:
     * 1: Login;
     * 2: Forget password;
     * 3: Forget password - validation;
     * 4: Reset password;
     */
    private int currentStep = -1;
    @BindView(R.id.flLoginContainer)
    FrameLayout flLoginContainer;

    /**
     * Leaves currentStep alone; each caller sets it to 2 first.
     */
    private void showForgetPasswordFragment() {
        Fragment newFragment = new ForgetPasswordFragmentImpl();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flLoginContainer, newFragment).commit();
    }

    /**
     * Switch to {@link LoginFragmentImplNew}.
     */
    @Override
    public void showLoginFragment() {
        currentStep = 1;
        Fragment newFragment = new LoginFragmentImplNew();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flLoginContainer, newFragment).commit();
    }

    /**
     * Switch to {@link ValidationFragmentImpl}.
     */
    @Override
    public void showValidationFragment(String phoneNumber) {
        currentStep = 3;
        // The phone number reaches the fragment only through newInstance.
        Fragment newFragment = ValidationFragmentImpl.newInstance(phoneNumber);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flLoginContainer, newFragment).commit();
    }

    @Override
    public void showResetPasswordFragment(String[] data) {
        currentStep = 4;
        // The data array goes to the fragment unchanged through newInstance.
        Fragment newFragment = ResetPasswordFragmentImpl.newInstance(data);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flLoginContainer, newFragment).commit();
    }

    @Override
    public void onForgetPassword() {
        currentStep = 2;
        showForgetPasswordFragment();
    }

    @Override
    public void onBackToLogin() {
        // Same effect as showLoginFragment.
        currentStep = 1;
        Fragment newFragment = new LoginFragmentImplNew();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flLoginContainer, newFragment).commit();
    }

    @Override
    public void onResetBack() {
        // Back from reset goes to the forgot-password screen, skipping validation.
        currentStep = 2;
        showForgetPasswordFragment();
    }

    @Override
    public void onValidationBack() {
        currentStep = 2;
        showForgetPasswordFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Stays 1 unless the restored fragment is one of the three forgot-password screens.
        currentStep = 1;
        if (savedInstanceState == null) {
            Fragment newFragment = new LoginFragmentImplNew();
            fragmentTransaction = fragmentManager.beginTransaction();
            // Added only on first creation; after recreation the FragmentManager restores the
            // fragment itself, and adding again would stack a second one.
            fragmentTransaction.add(R.id.flLoginContainer, newFragment).commit();
        } else {
            Fragment restored = fragmentManager.findFragmentById(R.id.flLoginContainer);
            if (restored instanceof ForgetPasswordFragmentImpl) {
                currentStep = 2;
            } else if (restored instanceof ValidationFragmentImpl) {
                currentStep = 3;
            } else if (restored instanceof ResetPasswordFragmentImpl) {
                currentStep = 4;
            }
        }
        // Panning keeps the focused input visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onBackPressed() {
        // From validation (3) back goes to forgot password (2), as it does from reset (4); the -1
        // default is never seen because onCreate sets 1.
        switch (currentStep) {
            case 1:
                finish();
                break;
            case 2:
                showLoginFragment();
                break;
            case 3:
                this.onValidationBack();
                break;
            case 4:
                this.onResetBack();
                break;
            default:
                break;
        }
    }
}
