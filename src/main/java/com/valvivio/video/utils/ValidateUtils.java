package com.valvivio.video.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers and passwords typed by the user.
 */
public class ValidateUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 0 when the password may be used; 1 if it holds a space, 2 a Chinese character, 3 an asterisk.
     */
    public static int checkPasswordStrength(String password) {
        if (password == null) {
            return 0;
        }
        if (password.contains(" ")) {
            return 1;
        }
        if (CHINESE.matcher(password).find()) {
            return 2;
        }
        if (password.contains("*")) {
            return 3;
        }
        return 0;
    }
}
