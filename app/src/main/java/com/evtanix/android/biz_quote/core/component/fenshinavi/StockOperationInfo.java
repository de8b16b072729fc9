/*
 * Turns a JSON configuration string into a lookup of per-stock icon and jump links. parse reads an
 * optional default link under "url" and an array under "stocklist". It keeps each entry that has
 * both a code and a market id in a map keyed by makeKey. getIconUrl and getJumpUrl rebuild the
 * same key from their arguments to find an entry, so only an instance returned by parse can
 * answer. An instance built from an empty object or an empty list returns null for every lookup.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockOperationInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String urlKey = "url";
    private static final String stockListKey = "stocklist";
    private static final String codeKey = "code";
    private static final String marketIdKey = "marketid";
    private static final String iconUrlKey = "iconurl";
    private static final String jumpUrlKey = "jumpurl";
    /**
     * Fallback icon link taken from the top-level "url". It is used only for stocks that have an
     * entry but no icon link of their own, and stays null when the JSON object is empty.
     */
    private String defaultUrl;
    /**
     * Entries keyed by code and market id joined with an underscore; null until parse finds a
     * non-empty list.
     */
    private Map<String, InfoBean> infoBeans;

    @NonNull
    private static String makeKey(String code, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, market}, null, changeQuickRedirect, true, 11301, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For code "300033" and market "33" the key is "300033_33". parse and both getters build
        // keys through this method, so a lookup matches the key stored at parse time.
        return code + "_" + market;
    }

    @Nullable
    public static StockOperationInfo parse(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 11300, new Class[]{String.class}, StockOperationInfo.class);
        if (proxy.isSupported) {
            return (StockOperationInfo) proxy.result;
        }
        // Null or empty content yields null, the same result as malformed JSON.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            Log.info("StockNameIcon", "strToData- key size: " + jsonObject.length());
            StockOperationInfo stockOperationInfo = new StockOperationInfo();
            // An empty object still yields an instance, but its lookups all return null.
            if (jsonObject.length() <= 0) {
                return stockOperationInfo;
            }

            // optString returns an empty string when "url" is absent, so defaultUrl is then ""
            // rather than null.
            stockOperationInfo.defaultUrl = jsonObject.optString(urlKey);

            JSONArray array = jsonObject.optJSONArray(stockListKey);
            Log.info("StockNameIcon", "strToData- array isNull: " + (array == null));

            if (array == null || array.length() <= 0) {
                return stockOperationInfo;
            }
            Log.info("StockNameIcon", "strToData- array size: " + array.length());
            stockOperationInfo.infoBeans = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String code = obj.optString(codeKey);
                String marketId = obj.optString(marketIdKey);

                // Entries lacking either part of the key are skipped. A later entry with the same
                // code and market replaces an earlier one in the map.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId)) {
                    continue;
                }

                InfoBean infoBean = new InfoBean();
                infoBean.iconUrl = obj.optString(iconUrlKey);
                infoBean.jumpUrl = obj.optString(jumpUrlKey);

                stockOperationInfo.infoBeans.put(makeKey(code, marketId), infoBean);
            }

            return stockOperationInfo;
        } catch (Exception e) {
            Log.debug("StockNameIcon", "strToData- parse exception");
            Log.printStackTrace(e);
        }

        return null;
    }

    @Nullable
    public String getIconUrl(String code, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 11298, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market)) {
            return null;
        }

        if (infoBeans == null || infoBeans.isEmpty()) {
            return null;
        }

        InfoBean infoBean = infoBeans.get(makeKey(code, market));
        if (infoBean == null) {
            return null;
        }

        // An entry without its own icon link falls back to defaultUrl. A stock with no entry at
        // all gets null, not the default.
        if (!TextUtils.isEmpty(infoBean.iconUrl)) {
            return infoBean.iconUrl;
        }

        return defaultUrl;
    }

    @Nullable
    public String getJumpUrl(String code, String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, market}, this, changeQuickRedirect, false, 11299, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market)) {
            return null;
        }

        if (infoBeans == null || infoBeans.isEmpty()) {
            return null;
        }

        InfoBean infoBean = infoBeans.get(makeKey(code, market));
        if (infoBean == null) {
            return null;
        }

        // Unlike getIconUrl there is no default here: an entry with an empty jumpUrl gives null.
        if (!TextUtils.isEmpty(infoBean.jumpUrl)) {
            return infoBean.jumpUrl;
        }

        return null;
    }

    /**
     * Holds the two links of one stock entry as filled in by parse; either may be "" when the JSON
     * omits it.
     */
    public static class InfoBean {
        String iconUrl;
        String jumpUrl;
    }
}
