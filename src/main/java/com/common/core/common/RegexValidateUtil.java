package com.common.core.common;

import java.util.regex.Pattern;

/**
 * Input checks of the forms. Every validate method returns false for null.
 */
public class RegexValidateUtil {

    /** 2 to 10 Chinese characters or Latin letters, mixed freely. */
    private static final Pattern NICK_NAME = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z]{2,10}");

    /** A whole number of square metres from 1 to 9999, without leading zeros. */
    private static final Pattern AREA = Pattern.compile("[1-9]\\d{0,3}");

    /** An 11-digit mainland mobile number, which always starts with 1. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("1\\d{10}");

    /** Characters with a meaning in a regular expression. */
    private static final String REGEX_SPECIAL_CHARS = "\\^$.|?*+()[]{}";

    public static boolean validateNickName(String nickName) {
        return nickName != null && NICK_NAME.matcher(nickName).matches();
    }

    public static boolean validateArea(String area) {
        return area != null && AREA.matcher(area).matches();
    }

    public static boolean validatePhoneNumber(String phone) {
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    /**
     * Trims the search input and puts a backslash before each regex character, so that the
     * caller's String.matches compares it literally. Backslashes are used rather than \Q...\E
     * because the caller lower-cases the result, which would turn \Q and \E into other escapes.
     * For example " a.b " gives "a\.b".
     */
    public static String getCorrectSearchQuery(String input) {
        String trimmed = input.trim();
        StringBuilder sb = new StringBuilder(trimmed.length());
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (REGEX_SPECIAL_CHARS.indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
