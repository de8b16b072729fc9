/*
 * Derives lowercase report keys from action URLs and appends JSON bodies to action strings.
 * getUrlKey takes the path after the first "/" that follows "://", trims one trailing "/", and
 * turns the remaining slashes into underscores. When the text contains BBS_HOST, getUrlKey also
 * adds a suffix that getParamsSuffix builds from the allowed query keys. appendBody is independent
 * of the other two methods and adds "body=" with the map serialized by GsonUtil.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ReportUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ReportUtils() {
    }

    private static final String BBS_HOST = "report.board.example";
    private static final HashSet<String> ALLOWED_KEYS = new HashSet<>();
    static {
        ALLOWED_KEYS.add("field");
        ALLOWED_KEYS.add("app");
    }

    @NonNull
    public static String getUrlKey(String actionUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionUrl}, null, changeQuickRedirect, true, 47312,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(actionUrl)) {
            return "";
        }
        int indexOfHost = actionUrl.indexOf("://");
        String key = "";
        // Without "://" the key is "". It is also "" when no "/" follows the host.
        if(indexOfHost >= 0){
            String body = actionUrl.substring(indexOfHost + 3);
            int firstSeparatorIndex = body.indexOf("/"); //http://xxx/a

            int endQuestionMarkIndex = body.indexOf("?");
            // A "?" only ends the path when it comes after the first "/". Otherwise the path runs
            // to the end of the text.
            int endBodyIndex = endQuestionMarkIndex > firstSeparatorIndex  ? endQuestionMarkIndex: body.length();
            if(firstSeparatorIndex >= 0){
                String path =  body.substring(firstSeparatorIndex + 1, endBodyIndex);
                if(path.endsWith("/")){
                    path = path.substring(0, path.length() - 1);
                }
                path = path.replace("/","_");
                if(endBodyIndex < body.length() - 1 && body.contains(BBS_HOST)) {
                    String bodyParams = body.substring(endBodyIndex + 1);
                    path = path + getParamsSuffix(bodyParams);
                }
                key = path.toLowerCase();
            }
        }
        return key;
    }

    public static String getParamsSuffix(@NonNull String bodyParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bodyParams}, null, changeQuickRedirect, true, 47313,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only pairs that split into exactly two parts on "=" are kept, so "app=" and "app=1=2"
        // are skipped. Keys outside ALLOWED_KEYS are dropped, and a repeated allowed key yields
        // one part per occurrence.
        String[] params = bodyParams.split("&");
        List<String> suffixParts = new ArrayList<>();
        for (String pair : params) {
            if (pair != null && pair.contains("=")) {
                String[] parts = pair.split("=");
                if (parts.length == 2) {
                    String entryKey = parts[0];
                    if (ALLOWED_KEYS.contains(entryKey)) {
                        suffixParts.add("_" + entryKey + "_" + parts[1]);
                    }
                }
            }
        }
        if (suffixParts.isEmpty()) {
            return "";
        }
        // Sorting makes the suffix independent of parameter order. Both "field=1&app=2" and
        // "field=1&app=2" reordered as "app=2&field=1" give "_app_2_field_1".
        Collections.sort(suffixParts);
        StringBuilder suffix = new StringBuilder();
        for (String part : suffixParts) {
            suffix.append(part);
        }
        return suffix.toString();
    }

    public static String appendBody(String action, @Nullable Map<String, String> body){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, body}, null, changeQuickRedirect, true, 47311,
                new Class[]{String.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(TextUtils.isEmpty(action)){
            return "";
        }

        // With a null or empty map the action is returned unchanged, without a "?" being added.
        if(body == null || body.isEmpty()){
            return action;
        }

        StringBuilder actionBuilder = new StringBuilder(action);
        // Examples: "a" becomes "a?body=...", and "a?" or "a?x=1&" gets "body=" directly after it.
        if(!action.contains("?")){
            actionBuilder.append("?");
        }

        // '&' is added when the action already has a query that does not end in '?' or '&', so
        // "a?x=1" is followed by "&body=".
        if(action.contains("?") && !action.endsWith("?") && !action.endsWith("&")){
            actionBuilder.append("&");
        }

        String bodyStr = GsonUtil.toJson(body);
        actionBuilder.append("body=").append(bodyStr);
        return actionBuilder.toString();
    }

}
