/*
 * Exercises the user centre screens under Robolectric with the rule's server, checking each change
 * both on screen and in the server's store for qiye01. Before each test the account signs in and
 * its record is taken from the store, so assertions can read fields such as nickName and phoneNo
 * after the server updates them. Screens are followed by taking the intent each one started and
 * building the named activity from it, and waits poll with idleUntil because every save is
 * answered asynchronously. The profile test runs nickname, portrait, phone and password in order
 * on one info screen, so each step relies on the ones before.
 */
package com.hikvision.mobile.view.impl;

import static com.hikvision.mobile.view.impl.UserCenterTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.widget.dialog.UpgradeDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import hik.business.ga.hikan.common.account.AccountHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.Account;
import standin.ServerRule;

/**
 * The user centre against the stand-in server, signed in as qiye01: the profile (nickname,
 * portrait, phone, password), the new-version check of the about screen, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The server's record for the signed-in account, read by assertions after each save.
     */
    private Account account;

    @Before
    public void signIn() throws Exception {
        UserCenterTestSupport.signIn("qiye01", "Qiye@2024");
        account = server.store().account("qiye01");
    }

    /** Opens the screen that from started last, with its intent, as the host would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent off the queue and does not wait for it, so callers wait first wherever
        // a server reply comes before the start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileChangesReachTheServer() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("企业用户", info.tvNickname.getText().toString());

        // nickname
        info.rlNickname.performClick();
        final ModifyUserNameActivity name = next(info, ModifyUserNameActivity.class);
        name.etModifyName.setText("张三");
        name.tvCustomToolBarRight.performClick();
        // The info screen is started only after the server has answered the save.
        idleUntil(() -> shadowOf(name).peekNextStartedActivity() != null);
        assertEquals("张三", account.nickName);
        assertEquals("张三", next(name, UserInfoActivity.class).tvNickname.getText().toString());

        // portrait: a picture from the album, cropped, is uploaded and shown from the server
        info.onPickAlbum();
        // Only the file's uri is used here; the crop request is expected to carry it unchanged.
        File picture = new File(info.getCacheDir(), "album.jpg");
        // Answers the album picker with the picture's uri, as a gallery would.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The app names where the cropped image goes; a 100 by 100 JPEG is written there before
        // answering, as a cropper would.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "jpg", new File(cropped.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the session's icon becomes an http URL given by the server.
        idleUntil(() -> AccountHolder.UserSession.getInstance().accountInfo.userIcon.startsWith("http"));
        assertEquals(account.userIcon, AccountHolder.UserSession.getInstance().accountInfo.userIcon);
        // The server holds a file at the icon URL's path, so the image really was stored.
        assertTrue(server.server().files.containsKey(Uri.parse(account.userIcon).getPath()));

        // phone, with the code the server sent to the old number
        info.rlPhoneNumber.performClick();
        final ModifyPhoneValidateActivity validate = next(info, ModifyPhoneValidateActivity.class);
        // The old number is shown masked, with only its first three and last four digits.
        assertEquals("138****0001", validate.tvMobileNum.getText().toString());
        // The first tap asks for a code; codeSent reaching 1 means one code was sent.
        validate.btnNext.performClick();
        idleUntil(() -> validate.codeSent == 1);
        // The server stores the code under modPhone:1, read here directly.
        validate.inputValidate.setInputEditText(server.store().smsCode("modPhone:1"));
        // Entering the code makes the next button clickable, which the second tap needs.
        assertTrue(validate.btnNext.isClickable());
        validate.btnNext.performClick();
        idleUntil(() -> shadowOf(validate).peekNextStartedActivity() != null);
        final ModifyPhoneNewActivity phone = next(validate, ModifyPhoneNewActivity.class);
        // The new number goes into inputOldPassword, the field this screen has for it.
        phone.inputOldPassword.setInputEditText("13900000009");
        phone.tvCustomToolBarRight.performClick();
        idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        // Building the info screen takes the intent off the queue; the first info screen is still
        // used below.
        next(phone, UserInfoActivity.class);
        assertEquals("13900000009", account.phoneNo);

        // password: a wrong old one is refused, the right one leads on to the new one
        info.rlModifyPassword.performClick();
        final ModifyPasswordOldActivity old = next(info, ModifyPasswordOldActivity.class);
        old.inputOldPassword.setInputEditText("Wrong@2024");
        old.tvCustomToolBarRight.performClick();
        // A wrong old password brings the server's error toast and starts no screen.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).peekNextStartedActivity());
        old.inputOldPassword.setInputEditText("Qiye@2024");
        old.tvCustomToolBarRight.performClick();
        idleUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
        final ModifyPasswordNewActivity password = next(old, ModifyPasswordNewActivity.class);
        password.inputNewPassword.setInputEditText("Newpass@2025");
        // Typing the password sets the strength tip, here the strong text.
        assertEquals(password.getString(R.string.strong), password.tvPwdTip.getText().toString());
        password.inputNewPasswordAgain.setInputEditText("Newpass@2025");
        password.tvCustomToolBarRight.performClick();
        idleUntil(() -> shadowOf(password).peekNextStartedActivity() != null);
        next(password, UserInfoActivity.class);

        // Logging in directly shows the server changed the password: the new one gives a
        // DX_LoginRspModel, the old one a result whose text starts with error.
        assertTrue(UserCenterTestSupport.login("qiye01", "Newpass@2025") instanceof DX_LoginRspModel);
        assertTrue(UserCenterTestSupport.login("qiye01", "Qiye@2024").toString().startsWith("error"));
    }

    @Test
    public void aNicknameEditedInTheMiddleKeepsItsCaretAndLosesOnlyInvalidCharacters() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.rlNickname.performClick();
        ModifyUserNameActivity name = next(info, ModifyUserNameActivity.class);
        // Inserting at index 2 puts the letter between the second and third characters, and the
        // caret must follow it at 3.
        name.etModifyName.getText().insert(2, "A");
        assertEquals("企业A用户", name.etModifyName.getText().toString());
        assertEquals(3, name.etModifyName.getSelectionStart());
        // The question mark is dropped by the field's filter, leaving the text unchanged.
        name.etModifyName.getText().insert(3, "?");
        assertEquals("企业A用户", name.etModifyName.getText().toString());
    }

    @Test
    public void aNewerVersionOffersTheUpgradeAndAForcedOneStays() throws InterruptedException {
        // The test expects version code 2 to be newer than the app's, so the check offers an
        // upgrade.
        server.store().appInfo.put("versionCode", "2");
        server.store().appInfo.put("versionName", "2.0");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.rlNewVersion).performClick();
        // The check is answered asynchronously, so the dialog appears later.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        final UpgradeDialog offer = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tvPrompt)).getText().toString().contains("2.0"));
        offer.findViewById(R.id.btnCancel).performClick();
        assertFalse(offer.isShowing());

        // mustUpdate 1 makes the next offer forced.
        server.store().appInfo.put("mustUpdate", 1);
        about.findViewById(R.id.rlNewVersion).performClick();
        // Waits for a second dialog, not the offer already dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog() != offer);
        UpgradeDialog forced = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btnCancel).getVisibility());
        // Back is ignored on a forced dialog; running the looper gives any dismissal the chance to
        // happen.
        forced.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.btnConfirm).performClick();
        // Confirm starts an activity for the download URL, and the forced dialog stays up.
        assertEquals(server.store().appInfo.get("downloadUrl"), shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(forced.isShowing());
    }

    @Test
    public void logoutReturnsToLoginAndEndsTheSession() throws InterruptedException {
        // The session id is kept before logout to check the server forgets it.
        String sessionId = DX_Cache.getInstance().sessionId;
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare host activity is used, so finishing it is what logout does on success.
        UserCenterFragment center = new UserCenterFragment(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        assertEquals("企业用户", center.tvUserName.getText().toString());

        center.btnLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        idleUntil(host::isFinishing);
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra tells the login screen it was opened by a logout.
        assertTrue(login.getBooleanExtra(IntentKeys.userCenterLogout, false));
        // The server no longer maps the old session to any account.
        assertNull(server.store().accountOfSession(sessionId));
    }
}
