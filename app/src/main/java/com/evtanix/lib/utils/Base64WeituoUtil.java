/*
 * Converts strings to and from Base64 text in which '=', '/' and '+' are written as the percent
 * escapes %3D, %2F and %2B, and pulls an HTML document out of text that is either raw or
 * Base64-wrapped. Each method first calls PatchProxy with its own id and, when the returned result
 * is marked supported, returns that result instead of running its body. replaceIfContains carries
 * out every escape and unescape step, and the steps run one after another on the output of the
 * previous one.
 */
package com.evtanix.lib.utils;

import android.text.TextUtils;

import com.evtanix.lib.communication.security.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Base64WeituoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaces every occurrence of oldStr; the contains check only skips building a new string
     * when there is no match, and a null v throws.
     */
    private static String replaceIfContains(String v, String oldStr, String newStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, oldStr, newStr}, null, changeQuickRedirect, true, 102850, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (v.contains(oldStr)) {
            return v.replace(oldStr, newStr);
        }
        return v;
    }

    public static String decodeBase64Unescaped(String value, String encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, encoding}, null, changeQuickRedirect, true, 102848, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // The input is escaped first and the escaped text is then Base64-encoded, so for "a+b="
        // the bytes of "a%2Bb%3D" are what get encoded.
        String escaped = replaceIfContains(value, "=", "%3D");
        byte[] bytes = Base64.encode(replaceIfContains(replaceIfContains(escaped, "/", "%2F"), "+", "%2B").getBytes(), 0);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown encoding name yields "" rather than null.
            return "";
        }
    }

    public static String encodeBase64Escaped(String str, String encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, encoding}, null, changeQuickRedirect, true, 102849, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // The bytes of str come from the platform default charset; encoding only names the charset
        // used to read the Base64 output bytes back as text.
        byte[] bytes = Base64.encode(str.getBytes(), 0);
        String result = "";
        try {
            result = new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64 output has no '%', so the escapes cannot collide; for example "ab+/cd==" becomes
        // "ab%2B%2Fcd%3D%3D". If the encoding was unsupported, result is still "" and "" is
        // returned.
        return replaceIfContains(replaceIfContains(replaceIfContains(result, "=", "%3D"), "/", "%2F"), "+", "%2B");
    }

    public static String extractHtml(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 102851, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The endIndex > 0 check means a match at position 0 is treated like no match. For
        // "<html>x</html>tail", endIndex is 7 and the cut at 7 + 7 = 14 keeps "<html>x</html>".
        int endIndex = value.indexOf("</html>");
        if (endIndex > 0) {
            return StringUtils.safeSubstring(value, 0, "</html>".length() + endIndex);
        }
        // Text with "htm" after its first character but no usable closing tag is returned whole.
        if (value.indexOf("htm") > 0) {
            return value;
        }
        String plain = "";
        byte[] bytes = new byte[0];
        try {
            // If decoding throws, bytes stays empty, plain becomes "" and the checks below fall
            // through to returning the input.
            bytes = Base64.decode(value, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            plain = new String(bytes, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same tag checks are repeated on the decoded text.
        int endIndex1 = plain.indexOf("</html>");
        if (endIndex1 > 0) {
            return StringUtils.safeSubstring(plain, 0, "</html>".length() + endIndex1);
        }
        if (plain.indexOf("htm") > 0) {
            return plain;
        }
        // Neither the raw nor the decoded form looked like HTML, so the input is returned
        // unchanged.
        return value;
    }

    public static String decodeBase64(String value, String encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, encoding}, null, changeQuickRedirect, true, 102847, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Both upper- and lower-case escapes are undone, reversing encodeBase64Escaped; "YQ%3D%3D"
        // becomes "YQ==" before decoding.
        String equalsRestored = replaceIfContains(value, "%3D", "=");
        String partlyRestored = replaceIfContains(replaceIfContains(equalsRestored, "%3d", "="), "%2F", "/");
        byte[] bytes = Base64.decode(replaceIfContains(replaceIfContains(replaceIfContains(partlyRestored, "%2f", "/"), "%2B", "+"), "%2b", "+"), 0);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
