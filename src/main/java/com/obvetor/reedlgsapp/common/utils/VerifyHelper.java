/*
 * Null-tolerant text checks for form input.
 */
package com.obvetor.reedlgsapp.common.utils;

import java.util.regex.Pattern;

public class VerifyHelper {

    /**
     * Anchored pattern; for example "13812345678" matches, while "12812345678" or a 12-digit
     * string does not.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True when the text is null or only blanks.
     */
    public static boolean VerifyisEmpty(String s) {
        // trim strips characters up to and including space, so tabs and newlines also count as
        // blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
