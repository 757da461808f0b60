/*
 * Pins the PhoneUtil checks behind the account screens and the ErrorMessages lookup of error
 * codes. The checks cover phone numbers, SMS codes, passwords and their strength levels, names and
 * serial numbers. Several checks are reached through more than one method name, and each name has
 * to give the expected result.
 */
package com.hikvision.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks of the account screens and the error-code texts of the player screens. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void phoneNumbersAreElevenDigits() {
        assertTrue(PhoneUtil.isPhoneNumber("13800000001"));
        // isValidPhoneNumber accepts surrounding spaces; ten digits fail.
        assertTrue(PhoneUtil.isValidPhoneNumber(" 13800000001 "));
        assertFalse(PhoneUtil.isPhoneNumber("1380000000"));
        // Eleven characters with a letter among them fail.
        assertFalse(PhoneUtil.isValidPhone("1380000000a"));
        assertFalse(PhoneUtil.isPhoneNumber(null));
    }

    @Test
    public void smsCodesAreSixDigits() {
        assertTrue(PhoneUtil.isValidateCode("042917"));
        // Five digits fail, and so do five digits plus a letter.
        assertFalse(PhoneUtil.isValidCode("04291"));
        assertFalse(PhoneUtil.isValid("04291a"));
    }

    @Test
    public void passwordsAndTheirStrength() {
        assertTrue(PhoneUtil.isValidPassword("Qiye@2024"));
        // Seven characters fail, an embedded space fails, and the 18-character doubled password
        // fails the upper length bound.
        assertFalse(PhoneUtil.isPassword("Qiye@24"));
        assertFalse(PhoneUtil.isValidPassword("Qiye 2024"));
        assertFalse(PhoneUtil.isValidPassword("Qiye@2024Qiye@2024"));
        // The level rises with character classes: four characters give 0, eight lowercase letters
        // give 1, letters and digits give 2, and adding an uppercase letter gives 3. A symbol does
        // not lift it past 3.
        assertEquals(0, PhoneUtil.getPasswordLevel("abc1"));
        assertEquals(1, PhoneUtil.getPasswordLevel("abcdefgh"));
        assertEquals(2, PhoneUtil.getPasswordLevel("abcd1234"));
        assertEquals(3, PhoneUtil.getPasswordLevel("Abcd1234"));
        assertEquals(3, PhoneUtil.getPasswordLevel("Qiye@2024"));
    }

    @Test
    public void namesAndSerials() {
        // A slash makes a name illegal and "<" counts as special, while Chinese characters, a
        // space and a digit pass.
        assertTrue(PhoneUtil.isIllegalName("客厅/门口"));
        assertTrue(PhoneUtil.containsSpecialChars("a<b"));
        assertFalse(PhoneUtil.containsInvalidChars("客厅摄像头 1"));
        // A serial is accepted at nine characters and refused at eight; a string of spaces counts
        // as blank.
        assertTrue(PhoneUtil.isSerialNo("C12345678"));
        assertFalse(PhoneUtil.isSerialNo("C1234567"));
        assertTrue(PhoneUtil.isBlank("  "));
    }

    @Test
    public void errorCodesMapToTexts() {
        // Known codes map to fixed texts.
        assertEquals("设备已加密，请输入验证码", ErrorMessages.getErrorMessage(400035));
        assertEquals("验证码错误，请重新输入", ErrorMessages.getMessage(400036));
        // Unknown codes start with this prefix; callers then show the server's own text.
        assertTrue(ErrorMessages.getErrorMessage(1310720).startsWith("未知错误"));
    }
}
