/*
 * Checks whether a phone number is a valid mobile number for a given country calling code using
 * libphonenumber, and normalizes or recognizes China's code 86, which both helpers assume when the
 * code is empty.
 */
package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneUtil {

    /**
     * The number is parsed with the code prefixed and must round-trip to the same national number.
     * Only numbers typed as MOBILE or FIXED_LINE_OR_MOBILE can pass. Parse failures give false.
     */
    public static boolean isValidPhoneNumber(String phoneNumber, String cc) {

        if (!TextUtils.isEmpty(cc)) {
            // Rebuilds cc as "+" followed by StringUtils.replaceAllOf(cc, "+", ""), so "86" and
            // "+86" both become "+86".
            cc = "+" + StringUtils.replaceAllOf(cc, "+", "");
        }

        String numberfirchar0 = "";
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Removes the first '0' wherever it occurs, so "013800138000" becomes "13800138000".
            // This lets a number typed with a leading trunk zero still match the national number.
            numberfirchar0 = phoneNumber.replaceFirst("0", "");
        }

        String number = phoneNumber;
        if (!TextUtils.isEmpty(phoneNumber)) {
            number = cc + phoneNumber;
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        PhoneNumberUtil.PhoneNumberType t;

        try {
            Phonenumber.PhoneNumber phone = phoneUtil.parse(number, cc);
            // getNationalNumber is a long, so leading zeros are lost. For cc "86" and phone
            // "13800138000" this yields "13800138000", which equals the input.
            String nationalNumber = phone.getNationalNumber() + "";

            if (!TextUtils.isEmpty(phoneNumber) && !phoneNumber.contentEquals(nationalNumber)
                    && !numberfirchar0.contentEquals(nationalNumber)) {
                return false;
            }

            t = phoneUtil.getNumberType(phone);

            if (t == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
                    || t == PhoneNumberUtil.PhoneNumberType.MOBILE) {
                return phoneUtil.isValidNumber(phone);
            }
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String normalizeCountryCode(String cc) {
        // An empty or null code defaults to "86".
        return TextUtils.isEmpty(cc) ? "86" : StringUtils.replaceAllOf(cc, "+", "");
    }

    /**
     * Empty or null counts as China, matching the default in normalizeCountryCode.
     */
    public static boolean isChinaCountryCode(String cc) {
        return TextUtils.isEmpty(cc) || cc.equalsIgnoreCase("86") || cc.equalsIgnoreCase("+86");
    }
}
