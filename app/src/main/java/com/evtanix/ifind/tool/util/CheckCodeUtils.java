/*
 * Static helpers that build a countdown label, check that a code is exactly six digits, and sort
 * integer error codes against a fixed set.
 */
package com.evtanix.ifind.tool.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckCodeUtils {
    public static final int RESEND_SECONDS = 120;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatResendLabel(int second_left) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(second_left)}, null, changeQuickRedirect, true,
                85377, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For 45 the label is "(45) 重发"; zero or negative values are formatted as given.
        String label = "(" + second_left + ") 重发";
        return label;
    }

    public static boolean isValidCheckCode(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 85378,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Null and empty input return false without compiling the pattern.
        if (code != null && code.length() > 0) {
            Pattern pattern = Pattern.compile("[0-9]{6}");
            Matcher matcher = pattern.matcher(code);
            // matches() requires the whole string to match, so "123456" passes while "12345",
            // "1234567" and "12 3456" fail; only ASCII digits count.
            return matcher.matches();
        }
        return false;
    }

    /**
     * Returns true only for the seven listed codes and false for any other value, with no patch
     * proxy check.
     */
    public static boolean isRecoverableError(int error){
        switch (error){
            case -3111:
            case -3002:
            case -3003:
            case -3004:
            case -10:
            case -7:
            case 2:
                return true;


            default:
                break;
        }
        return false;
    }
}
