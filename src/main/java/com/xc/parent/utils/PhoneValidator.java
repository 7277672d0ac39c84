/*
 * Checks that a string is an 11-digit number starting with 1 whose second digit is 0 or 3 to 9.
 */
package com.xc.parent.utils;

import android.text.TextUtils;

public class PhoneValidator {

    private static Object emptyPlaceholder = "";
    /**
     * matches() must cover the whole string, so "13812345678" passes, while "12812345678" and a
     * 12-digit string fail.
     */
    public static String phonePattern = "[1][03456789]\\d{9}";

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.matches(phonePattern);
    }
}
