/*
 * Validates phone numbers and e-mail addresses by matching the whole string against fixed
 * patterns.
 */
package com.obvetor.base.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    /** Mainland mobile number: 11 digits starting 13-19. */
    private static final String MOBILE = "1[3-9]\\d{9}";
    /** Landline with optional area code and extension, e.g. 021-12345678-123. */
    private static final String LANDLINE = "(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?";
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    /** True when the whole input matches regex; null input never matches. */
    public static boolean matchs(String regex, String input) {
        // Pattern.matches compiles regex on every call and needs a full match, so a 12-digit
        // 138001380001 fails checkMobile.
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean checkMobile(String mobile) {
        return matchs(MOBILE, mobile);
    }

    /** A mobile or a landline number. */
    public static boolean checkPhone(String phone) {
        // A null phone is false on both sides.
        return checkMobile(phone) || matchs(LANDLINE, phone);
    }

    public static boolean checkEmail(String email) {
        return matchs(EMAIL, email);
    }
}
