/*
 * Decides for each frame and page pair whether a trade request page is enabled, using a map from
 * "frameId_pageId" keys to booleans. The first isPageEnabled call with no map loads it from JSON
 * text read through HotUpdateCtrl. loadPageKeys can later replace the loaded entries with a
 * comma-separated key list, each key set to false. joinPageKeys turns the current keys back into
 * such a list. A pair that is missing from the map, or mapped to null, counts as enabled.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.Map;

public class TradeRequestConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until loadConfig parses a non-empty text; while it is null every page counts as
     * enabled.
     */
    private Map<String, Boolean> pageEnabledMap;

    private void loadConfig() {
        // When the patch redirect reports the call as supported, the body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String readTxt = HotUpdateCtrl.readText(HXCommonContext.getAppContext(), "weituo/weituo_connection_request.json");
        // Empty or missing text leaves the map null, so a later isPageEnabled call tries the load
        // again.
        if (!TextUtils.isEmpty(readTxt)) {
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            try {
                this.pageEnabledMap = (Map) HexinUtils.getGson().fromJson(readTxt, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String joinPageKeys() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86877, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        Map<String, Boolean> map = this.pageEnabledMap;
        if (map != null) {
            // Every key, the last included, is followed by a comma: keys "1_2" and "3_4" give
            // "1_2,3_4," in the map's iteration order.
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                sb.append(entry.getKey());
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public boolean isPageEnabled(int frameId, int pageId) {
        Object[] params = {new Integer(frameId), new Integer(pageId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intClass = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(params, this, redirect, false, 86875, new Class[]{intClass, intClass}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // For example, frameId 12 and pageId 34 give the key "12_34".
        String key = frameId + "_" + pageId;
        // The null check is repeated inside the lock so that only one caller runs loadConfig.
        if (this.pageEnabledMap == null) {
            synchronized (TradeRequestConfig.class) {
                if (this.pageEnabledMap == null) {
                    loadConfig();
                }
            }
        }
        Map<String, Boolean> map = this.pageEnabledMap;
        if (map != null && map.containsKey(key)) {
            Boolean enabled = this.pageEnabledMap.get(key);
            return enabled != null ? enabled.booleanValue() : true;
        }
        return true;
    }

    public void loadPageKeys(String keys) {
        if (PatchProxy.proxy(new Object[]{keys}, this, changeQuickRedirect, false, 86876, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the map was never loaded, the keys are dropped and nothing is stored.
        Map<String, Boolean> map = this.pageEnabledMap;
        if (map != null) {
            map.clear();
            if (TextUtils.isEmpty(keys)) {
                return;
            }
            // String.split drops trailing empty strings, so joinPageKeys output such as "1_2,3_4,"
            // yields just "1_2" and "3_4". Duplicate keys collapse into one entry.
            for (String key : keys.split(",")) {
                this.pageEnabledMap.put(key, Boolean.FALSE);
            }
        }
    }
}
