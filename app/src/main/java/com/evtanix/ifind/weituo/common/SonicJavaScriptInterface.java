/*
 * Adds to the printer bridge a method that page JavaScript can call, getPerformance, which reports
 * the clickTime of the CommonBrowserEnity given to the constructor as a one-field JSON object.
 * escapeJson turns any string into JSON-escaped text without surrounding quotes.
 */
package com.evtanix.ifind.weituo.common;

import android.webkit.JavascriptInterface;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SonicJavaScriptInterface extends PrinterJavaScriptInterface {
    public static final String CLICK_TIME_KEY = "clickTime";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the bridge's lifetime; getPerformance reads clickTime on every call, so it reports
     * the value at call time, not at construction.
     */
    private final CommonBrowserEnity browserEntity;

    public SonicJavaScriptInterface(CommonBrowserEnity enity) {
        this.browserEntity = enity;
    }

    @JavascriptInterface
    public String getPerformance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88546, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, a clickTime of 1500 yields {"clickTime":1500}; any exception while building
        // the JSON yields an empty string instead.
        long clickTime = this.browserEntity.clickTime;
        try {
            JSONObject perfJson = new JSONObject();
            perfJson.put(CLICK_TIME_KEY, clickTime);
            return perfJson.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String escapeJson(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 88547, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input becomes the four letters null, without quotes.
        if (input == null) {
            return "null";
        }
        // 1024 is only the starting capacity; longer inputs make the builder grow.
        StringBuilder sb = new StringBuilder(1024);
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            switch (c) {
                // Quote, slash and backslash each get a leading backslash, so a"b becomes a\"b.
                case '\"':
                case '/':
                case '\\':
                    sb.append('\\');
                    sb.append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c <= 31) {
                        sb.append(String.format("\\u%04x", Integer.valueOf(c)));
                        break;
                    } else {
                        sb.append(c);
                        break;
                    }
            }
        }
        return sb.toString();
    }
}
