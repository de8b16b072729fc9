/*
 * Rewrites a URL whose '^'-separated parameters include "express=<name>", replacing that parameter
 * text with the fragment ExpressJumpConstant maps the name to. replaceExpress checks for the
 * prefix, extractExpressValue pulls the value from the first '^' segment containing it, and
 * mapExpressValue looks it up. Each method first defers to a Robust patch when one is installed.
 */
package com.evtanix.util.business;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

public class ExpressJumpHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String EXPRESS_KEY = "express";
    private static final String EXPRESS_PARAM_PREFIX = EXPRESS_KEY + "=";

    public String replaceExpress(String originUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 111244, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = originUrl;
        if (url != null && url.contains(EXPRESS_PARAM_PREFIX)) {
            String expressValue = extractExpressValue(url);
            if (!TextUtils.isEmpty(expressValue)) {
                String replaceValue = mapExpressValue(expressValue);
                if (replaceValue != null) {
                    // String.replace swaps every occurrence of "express=" + value, so it matches
                    // only when the extracted value equals the text after "express=" in the URL. A
                    // null URL, or one with no prefix, an empty value or an unmapped value, is
                    // returned unchanged.
                    url = url.replace(EXPRESS_PARAM_PREFIX + expressValue, replaceValue);
                }
            }
        }
        return url;
    }

    private String extractExpressValue(String url) {
        String parameter = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 111246, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the first segment containing "express=" is used; if no segment does, parameter is
        // still null when passed to substringAfter.
        String[] array = StringUtils.splitIgnoringTrailingEmpty(url, "^");
        for (String s : array) {
            if (s.contains(EXPRESS_PARAM_PREFIX)) {
                parameter = s;
                break;
            }
        }
        return StringUtils.substringAfter(EXPRESS_KEY, parameter);
    }

    @Nullable
    private String mapExpressValue(String expressValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expressValue}, this, changeQuickRedirect, false, 111245, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ExpressJumpConstant.lookupExpress(expressValue);
    }
}
