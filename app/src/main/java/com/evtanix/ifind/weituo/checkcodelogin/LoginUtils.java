/*
 * Static helpers for check-code login: the resend button label, six-digit check-code validation,
 * and a fixed set of error codes treated as retryable. The class also holds a shared wait length,
 * a send counter and a sending flag as public statics, which only other code changes.
 */
package com.evtanix.ifind.weituo.checkcodelogin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 发送验证码的时间
     */
    public static final int CHECK_CODE_WAIT_SECONDS = 120;
    /**
     * 已经发送了多少次验证码
     */
    public static int sendCount = 0;
    /**
     * 当前是否正在获取验证码
     */
    public static boolean isSending = false;

    public static String getResendText(int seconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 88497, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // For example, getResendText(45) returns "(45) 重发".
        final StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(seconds);
        sb.append(")");
        sb.append(" 重发");
        return sb.toString();
    }

    public static boolean isValidCheckCode(String checkCode) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkCode}, null, changeQuickRedirect, true, 88498, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or empty input is rejected before the regex is used.
        if (checkCode == null || checkCode.length() <= 0) {
            return false;
        }
        // matches() needs the whole string to fit, so "123456" passes while "1234567" and "12a456"
        // fail. The pattern is compiled again on every call.
        final Pattern pattern = Pattern.compile("[0-9]{6}");
        final Matcher matcher = pattern.matcher(checkCode);
        return matcher.matches();
    }


    /**
     * Unlike the other methods, this one has no PatchProxy check, so this body always runs.
     * Exactly seven codes return true and every other code returns false.
     */
    public static boolean isRetryErrorCode(int errorCode) {
        switch (errorCode) {
            case -3111:
            case -10:
            case -7:
            case 2:
            case -3004:
            case -3003:
            case -3002:

                return true;

            default:
                return false;

        }
    }

}
