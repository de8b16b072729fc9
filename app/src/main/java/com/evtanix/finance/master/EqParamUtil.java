/*
 * Reads typed extras from an EQParam, giving 0 or null when the key has no value.
 */
package com.evtanix.finance.master;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.param.EQParam;

public class EqParamUtil {

    public static int getIntExtra(String key, @NonNull EQParam eqParam) {
        Object extra = eqParam.getExtraValue(key);
        if (extra != null) {
            try {
                // Casting Object to int unboxes an Integer; any other type throws
                // ClassCastException, caught here, so a mismatch also yields 0.
                return (int) extra;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static <T> T getExtra(String key, @NonNull EQParam eqParam) {
        Object extra = eqParam.getExtraValue(key);
        return extra != null ? (T) extra : null;
    }
}
