/*
 * Checks user input with regular expressions: phone numbers, SMS codes, device serials, passwords
 * with a strength level, and names with forbidden characters. The alias methods only forward to
 * the main checks.
 */
package com.hikvision.mobile.util;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、验证码、序列号、名称
 */
public final class PhoneUtil {

    /**
     * 名称中不允许出现的字符：% < " : ? / * | & ' > \
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile("[%<\":?/*|&'>\\\\]");

    private PhoneUtil() {
    }

    public static boolean matches(String regex, String input) {
        // String.matches tests the whole input, as if the pattern were anchored at both ends. A
        // null input returns false.
        return input != null && input.matches(regex);
    }

    public static boolean isBlank(String input) {
        return input == null || input.trim().isEmpty();
    }

    /**
     * 手机号：11 位数字
     */
    public static boolean isPhoneNumber(String input) {
        // Only this check trims first, so surrounding spaces pass here but fail the code, serial
        // and password checks.
        return input != null && matches("^[0-9]{11}$", input.trim());
    }

    public static boolean isValidPhone(String input) {
        return isPhoneNumber(input);
    }

    public static boolean isValidPhoneNumber(String input) {
        return isPhoneNumber(input);
    }

    /**
     * 短信验证码：6 位数字
     */
    public static boolean isValidateCode(String input) {
        return matches("^[0-9]{6}$", input);
    }

    public static boolean isValidCode(String input) {
        return isValidateCode(input);
    }

    public static boolean isValid(String input) {
        return isValidateCode(input);
    }

    /**
     * 设备序列号：9 位字母或数字
     */
    public static boolean isSerialNo(String input) {
        return matches("^[a-zA-Z0-9]{9}$", input);
    }

    /**
     * 密码：8 到 16 位，由字母、数字及英文符号组成
     */
    public static boolean isValidPassword(String input) {
        // The range \x21-\x7e is printable ASCII without the space, so spaces and non-ASCII
        // characters fail, as do lengths outside 8 to 16.
        return matches("^[\\x21-\\x7e]{8,16}$", input);
    }

    public static boolean isPassword(String input) {
        return isValidPassword(input);
    }

    /**
     * 密码强度：0 风险（不符合密码格式），1 弱（只有一类字符），2 中（两类），3 强（数字、小写字母、大写字母、符号中至少三类）
     */
    public static int getPasswordLevel(String input) {
        if (!isValidPassword(input)) {
            return 0;
        }
        int kinds = 0;
        // Four character classes are tested, but the result is capped at 3. For example, abc12345
        // scores 2, while Abc1234! scores 4 and is returned as 3.
        String[] classes = {".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*"};
        for (String c : classes) {
            if (input.matches(c)) {
                kinds++;
            }
        }
        return Math.min(kinds, 3);
    }

    public static boolean isIllegalName(String input) {
        // find looks for any one forbidden character anywhere, so a single % makes the name
        // illegal. A null name counts as legal.
        return input != null && SPECIAL_CHARS.matcher(input).find();
    }

    public static boolean containsSpecialChars(String input) {
        return isIllegalName(input);
    }

    public static boolean containsInvalidChars(String input) {
        return isIllegalName(input);
    }
}
