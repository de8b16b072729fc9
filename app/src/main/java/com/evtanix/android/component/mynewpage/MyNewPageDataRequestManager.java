/*
 * Builds the list of entries for a page from a cached JSON file: loadItems reads the file through
 * FileUpdateCtrl, walks its "data" array, drops entries that isItemHidden rejects and wraps the
 * rest in MyPageContentBean. A single shared instance keeps the last loaded list in items, and
 * each load replaces it. Each method other than the constructor first asks PatchProxy for a
 * redirected result and runs its own body only when none is supported.
 */
package com.evtanix.android.component.mynewpage;

import android.content.Context;

import com.evtanix.android.component.mynewpage.bean.MyPageContentBean;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.log.config.UserConfigCodeSwitch;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNewPageDataRequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; the constructor is public, so other instances can still be
     * made directly.
     */
    public static MyNewPageDataRequestManager instance;
    private final static String ITEM_WEIXIN = "weixin";
    private final static String ITEM_TRADE = "trade";
    private final static String ITEM_LUYIN = "luyin";
    /**
     * Rebuilt on each loadItems call and returned as is, so callers share this list with the
     * manager.
     */
    private LinkedList<MyPageContentBean> items;

    public MyNewPageDataRequestManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static MyNewPageDataRequestManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27008, new Class[0], MyNewPageDataRequestManager.class);
        if (proxyResult.isSupported) {
            return (MyNewPageDataRequestManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (MyNewPageDataRequestManager.class) {
                if (instance == null) {
                    instance = new MyNewPageDataRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hides an entry in three cases: "weixin" when UserConfigCodeSwitch does not allow the current
     * user id, "trade" when WeituoOfflineManager says no offline tip should show, and "luyin" in
     * the Pro app. Any other key, including an empty one, is kept.
     */
    private boolean isItemHidden(String item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 27011, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!UserConfigCodeSwitch.Companion.getOrCreateInstance().isAllowedUser(MiddlewareProxy.getUserId()) && ITEM_WEIXIN.equals(item)) {
            return true;
        }
        if (ITEM_TRADE.equals(item) && !WeituoOfflineManager.Companion.getInstance().getShouldShowOfflineTip()) {
            return true;
        }
        if (ITEM_LUYIN.equals(item) && AppProvider.Companion.isProApp()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the fixed cache path "my_page/my_new_page_items.json" into a string without parsing
     * it.
     */
    public String readCachedItemsJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27010, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : HexinUtils.readStreamToString(FileUpdateCtrl.getInstance().getFileCache("my_page/my_new_page_items.json"));
    }

    /**
     * Example: with a "data" array of three objects where the second has item "luyin", the result
     * has two beans in the Pro app and three elsewhere, if no other hiding rule applies.
     */
    public LinkedList<MyPageContentBean> loadItems(Context context, String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, filePath}, this, changeQuickRedirect, false, 27009, new Class[]{Context.class, String.class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        }
        // Reset before parsing, so a JSON error leaves an empty list or the entries added before
        // the bad element, never the previous load's items.
        this.items = new LinkedList<>();
        try {
            String cacheDataString = HexinUtils.readStreamToString(FileUpdateCtrl.getInstance().getFileCache(filePath));
            JSONObject jsonObject = new JSONObject(cacheDataString);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty "data" array yields an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (!isItemHidden(obj.optString("item"))) {
                        // Missing string fields become empty strings through optString, and a
                        // missing "clickable" becomes false; the bean's unread flag keeps its
                        // default of false.
                        this.items.add(new MyPageContentBean(obj.optString("item"), obj.optString("item_name"), obj.optString("item_description"), obj.optString("item_img"), obj.optBoolean("clickable"), obj.optString("jump_id"), obj.optString("buried_point_name"), obj.optString("buried_point_type"), obj.optString("cbasId")));
                    }
                }
            }
        } catch (JSONException e) {
            // Parse failures are only logged; the method still returns whatever was collected.
            e.printStackTrace();
        }
        return this.items;
    }
}
