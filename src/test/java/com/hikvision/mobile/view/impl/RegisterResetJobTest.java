/*
 * Drives the registration and forgotten-password screens under Robolectric against the server held
 * by the rule, reading each SMS code straight from the server's store. Each test taps through the
 * screens in order, building every next activity from the intent the previous one started, and
 * ends by logging in with the new password and expecting MainActivity to start. The SDK is torn
 * down and started again before each test, so every test begins from a library that has just
 * reported success. The helpers poll with idleUntil, because each tap is answered by the server
 * asynchronously.
 */
package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerRule;

/**
 * Registering (J3) and resetting a forgotten password (J4): the code the server sent by SMS lets
 * the phone set a password, and the account then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterResetJobTest {

    /**
     * The rule runs the server for each test; its store is read below for the SMS codes it sent.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void startSdk() throws InterruptedException {
        // Destroying first drops whatever an earlier test left in the library, so initLib starts
        // from scratch each time.
        DXOpenSDK.destroyLib();
        // A one-element array lets the anonymous callback set a flag that the lambda below reads;
        // a plain local boolean could not be assigned from inside the callback.
        boolean[] started = new boolean[1];
        DXOpenSDK.initLib(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.server_address),
                new DXCallBack() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        started[0] = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        // Waits until onSuccess has set the flag, so no screen is built before initLib has
        // reported success.
        idleUntil(() -> started[0]);
    }

    /** The screen the activity opened last, built from its intent as the host would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // The screen starts its next activity only after a server reply, so this waits until an
        // intent is queued.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Unlike the peek above, this takes the intent off the queue, so each started screen is
        // opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the intent passes on its extras; setup runs create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The SMS code the server sent for the purpose, once it has sent one. */
    private String sms(String purpose) throws InterruptedException {
        // The server records the code only once the request reaches it, which happens some time
        // after the tap.
        idleUntil(() -> {
            // The store's lock is held while polling and again while fetching the code below.
            synchronized (server.store()) {
                return server.store().smsCode(purpose) != null;
            }
        });
        synchronized (server.store()) {
            return server.store().smsCode(purpose);
        }
    }

    /** Logs in on the tab of the account's type; a tap is taken once per frame. */
    private static void logsIn(LoginActivity activity, boolean personal, String user, String password) throws InterruptedException {
        LoginFragmentImplNew login = shown(activity, LoginFragmentImplNew.class);
        (personal ? login.right_login : login.left_login).performClick();
        // Running the looper lets the tab change take effect before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        login.inputUserId.setInputEditText(user);
        login.inputPassword.setInputEditText(password);
        login.btnLogin.performClick();
        // Login is answered asynchronously; success is the start of MainActivity, which the assert
        // checks.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The step the login screen shows once the looper has run. */
    private static <T extends Fragment> T shown(LoginActivity activity, Class<T> step) throws InterruptedException {
        // Fragment transactions commit on the looper, so the container may still hold the previous
        // step until one of the wanted class appears.
        idleUntil(() -> step.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.flLoginContainer)));
        return step.cast(activity.getSupportFragmentManager().findFragmentById(R.id.flLoginContainer));
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndLogsIn() throws InterruptedException {
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        register.inputPhoneNum.setInputEditText("13800000009");
        // Asks the server for a registration code, which it stores under the key register:
        // followed by the number.
        register.tvGetValidateCode.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // a tap is taken once per frame, the next one with it
        register.inputValidateCode.setInputEditText(sms("register:13800000009"));
        register.btnNext.performClick();

        // Once the code is accepted the register screen opens ResetPasswordActivity, where the
        // first password is set.
        ResetPasswordActivity password = next(register, ResetPasswordActivity.class);
        password.inputPasswordFirst.setInputEditText("Xin@2024abc");
        password.inputPasswordConfirm.setInputEditText("Xin@2024abc");
        password.btnReset.performClick();

        // true picks the right-hand tab, and the new account logs in with its phone number as the
        // user.
        logsIn(next(password, LoginActivity.class), true, "13800000009", "Xin@2024abc");
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link swaps the login step for the forget step in the same container.
        shown(activity, LoginFragmentImplNew.class).tvForgetLogin.performClick();

        ForgetPasswordFragmentImpl forget = shown(activity, ForgetPasswordFragmentImpl.class);
        forget.inputUserId.setInputEditText("13800000001");
        forget.btnSendValidateCode.performClick();
        // Reading the code also waits until the request has reached the server, before the
        // validation step is looked for.
        String code = sms("reset:13800000001");

        ValidationFragmentImpl validation = shown(activity, ValidationFragmentImpl.class);
        validation.inputValidateCode.setInputEditText(code);
        validation.btnNextStep.performClick();

        ResetPasswordFragmentImpl reset = shown(activity, ResetPasswordFragmentImpl.class);
        reset.inputPasswordFirst.setInputEditText("Qiye@2025new");
        reset.inputPasswordConfirm.setInputEditText("Qiye@2025new");
        reset.btnReset.performClick();

        // The reset was requested by phone number, yet this logs in by account name on the left
        // tab with false; the test expects both to name the same account.
        logsIn(activity, false, "qiye01", "Qiye@2025new");
    }
}
