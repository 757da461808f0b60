package com.hikvision.mobile.callback;

/**
 * Verification-code presenter: initToolbar and initInputView set up the toolbar and the input,
 * goBack goes back, requestResetCode sends the code again, verifyValidateCode checks it.
 */
public interface PlaybackControlListener {
    void initToolbar();

    void verifyValidateCode(String mobileNumber, String validateCode);

    void initInputView();

    void requestResetCode();

    void goBack();
}
