package com.hikvision.mobile.callback;

/**
 * Verification-code presenter: showInputError and hideLoading set up the toolbar and the input,
 * resetInputView goes back, requestResetCode sends the code again, verifyValidateCode checks it.
 */
public interface PlaybackControlListener {
    void showInputError();

    void verifyValidateCode(String mobileNumber, String validateCode);

    void hideLoading();

    void requestResetCode();

    void resetInputView();
}
