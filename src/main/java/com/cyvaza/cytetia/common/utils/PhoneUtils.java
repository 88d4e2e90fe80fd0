package com.cyvaza.cytetia.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 1.
 */
public class PhoneUtils {

    /**
     * The long-established number ranges: 13x, 145/147/149, 15x (not 154), 170/171/173/175-178 and
     * 18x.
     */
    private static final Pattern PHONE = Pattern.compile("^1(3[0-9]|4[579]|5[0-35-9]|7[01356789]|8[0-9])\\d{8}$");

    /**
     * Any range from 13x to 19x, including the latest ones.
     */
    private static final Pattern PHONE_WITH_LAST = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    public static boolean isPhoneLegal(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isPhoneLegalWithLast(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_WITH_LAST.matcher(phone).matches();
    }
}
