/*
 * Shifts every character of a string up by a random key from 1 to 9 and appends the key as one
 * decimal digit. caserUnencry reads that last digit and shifts the rest back, and both methods
 * return null for null or empty input.
 */
package com.evtanix.performancemonitor.utils;

import android.text.TextUtils;

import java.util.Random;

public class CaserEncryUtil {

    public static String caserEncry(String ori) {
        if (TextUtils.isEmpty(ori)) {
            return null;
        }
        int pwd = CaserEncryUtil.getCaserPassword();
        String encry = "";
        for (int i = 0; i < ori.length(); i++) {
            encry += (char) (ori.charAt(i) + pwd);
        }
        encry += pwd;
        return encry;
    }

    public static String caserUnencry(String encry) {
        if (TextUtils.isEmpty(encry)) {
            return null;
        }
        // For example, "ab" with key 3 becomes "de3". Here '3' - '0' gives 3, and "de" shifts back
        // to "ab".
        int pwd = encry.charAt(encry.length() - 1) - '0';
        String ori = "";
        for (int i = 0; i < encry.length() - 1; i++) {
            ori += (char) (encry.charAt(i) - pwd);
        }
        return ori;
    }

    private static int getCaserPassword() {
        Random rand = new Random(System.currentTimeMillis());
        return rand.nextInt(9) + 1;
    }
}
