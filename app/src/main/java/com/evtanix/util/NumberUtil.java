/*
 * Number helpers: two-decimal formatting with a fallback string, a numeric check handed to
 * HexinUtils, and a DecimalFormat whose decimal separator is always '.'.
 */
package com.evtanix.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormatSymbols;

public class NumberUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Examples: "3.14159" gives "3.14", "2" gives "2.00" and "0.125" gives "0.12" under half-even
     * rounding. Null or unparsable input returns defaultNum, or "--" when defaultNum is null.
     */
    public static String formatNumber(String num, String defaultNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num, defaultNum}, null, changeQuickRedirect, true, 111044, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return new DecimalFormat("#0.00").format(Double.parseDouble(num));
        } catch (Exception e) {
            Log.printStackTrace(e);
            return defaultNum == null ? "--" : defaultNum;
        }
    }

    public static boolean isNumeric(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 111045, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return HexinUtils.isNumeric2(value);
    }

    /**
     * Keeps the default locale's symbols except the decimal separator, so output reads "1.50" even
     * where the locale would print "1,50".
     */
    public static class DecimalFormat extends java.text.DecimalFormat {
        private static final long serialVersionUID = 20220928;

        public DecimalFormat(String pattern) {
            super(pattern);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            setDecimalFormatSymbols(decimalFormatSymbols);
        }
    }
}
