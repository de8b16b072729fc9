/*
 * Converts the server's JSON list payload into a LuyanListModule of LuyanItemModule rows.
 * parseList and parseSearchList differ only in the search text they hand to parseListModule, which
 * reads the paging fields, returns early for an empty result, and otherwise maps each body element
 * field by field through getNestedString. A JSONException is printed and the module built up to
 * that point is returned.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuyanListModuleParse {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each field arrives as an object holding its value under "v": for key "a", {"a":{"v":"X"}}
     * gives "X", while a missing key or a plain {"a":"X"} gives "" because optJSONObject yields
     * null.
     */
    private static String getNestedString(String key, JSONObject o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, o}, null, changeQuickRedirect, true, 65414, new Class[]{String.class, JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject no;
        no = o.optJSONObject(key);
        if (no != null) {
            return no.optString("v");
        } else {
            return "";
        }
    }

    /**
     * Passes a null search, so rows show without highlighting.
     */
    public static LuyanListModule parseList(String listJsonString, boolean isFirstPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listJsonString, new Byte(isFirstPage ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 65411, new Class[]{String.class, Boolean.TYPE}, LuyanListModule.class);
        if (result.isSupported) {
            return (LuyanListModule) result.result;
        }
        return parseListModule(listJsonString, isFirstPage, null);
    }

    /**
     * The search text is stored on the list and every item, which makes rows highlight matches.
     */
    public static LuyanListModule parseSearchList(String listJsonString, boolean isFirstPage, String search) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listJsonString, new Byte(isFirstPage ? (byte) 1 : (byte) 0), search}, null, changeQuickRedirect, true, 65412, new Class[]{String.class, Boolean.TYPE, String.class}, LuyanListModule.class);
        if (result.isSupported) {
            return (LuyanListModule) result.result;
        }
        return parseListModule(listJsonString, isFirstPage, search);
    }

    private static LuyanListModule parseListModule(String listJsonString, boolean isFirstPage, String search) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{listJsonString, new Byte(isFirstPage ? (byte) 1 : (byte) 0), search}, null, changeQuickRedirect, true, 65413, new Class[]{String.class, Boolean.TYPE, String.class}, LuyanListModule.class);
        if (result.isSupported) {
            return (LuyanListModule) result.result;
        }
        LuyanListModule listModule = new LuyanListModule();
        try {
            JSONObject listJson = new JSONObject(listJsonString);
            // optInt gives 0 for missing or non-numeric keys, so absent paging fields read as 0.
            listModule.setTotal(listJson.optInt("total"));
            listModule.setCurPage(listJson.optInt("curpage"));
            listModule.setTotalPages(listJson.optInt("pages"));
            listModule.setUserCode(listJson.optString("userCode"));
            listModule.setSearchString(search);


            // A nonzero "empty" flag or a total of 0 returns the counters with no items, without
            // reading body.
            if (listJson.optInt("empty") != 0 || listModule.getTotal() == 0) return listModule;


            // A missing or non-array body, or a non-object element, throws JSONException; the
            // catch below keeps the counters and any items added before the failure.
            JSONArray array = listJson.getJSONArray("body");
            for (int i = 0; i < array.length(); i++) {//json和类对应关系
                LuyanItemModule item = new LuyanItemModule();
                JSONObject o = array.getJSONObject(i);
                item.setTitle(getNestedString("a", o));  //标题
                item.setGuestName(getNestedString("b", o));
                item.setGuestPosition(getNestedString("position", o));
                item.setContent(getNestedString("c", o));
                item.setTime(getNestedString("sdate", o));
                item.setStatus(getNestedString("status", o));
                item.setUserStatus(getNestedString("userStatus", o));
                item.setUrl(getNestedString("url", o));
                item.setRoadShowNum(getNestedString("roadShowNum", o));
                item.setPeopleNumber(getNestedString("person", o));
                item.setPeopleNumberTip(getNestedString("personstat", o));
                item.setFileName(getNestedString("filename", o));
                item.setButtonStat(getNestedString("buttonstat", o));
                // userCode, the search text and the first-page flag are copied from the list and
                // the call onto each item.
                item.setUserCode(listModule.getUserCode());
                item.setSearchString(search);
                item.setFirstPage(isFirstPage);
                String fileSize = getNestedString("fileSize", o);
                // A missing or non-numeric fileSize, such as "" or "1.5", throws
                // NumberFormatException, caught here, so the item keeps -1 and is still added.
                try {
                    item.setFileSize(Long.parseLong(fileSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listModule.addItem(item);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listModule;
    }
}
