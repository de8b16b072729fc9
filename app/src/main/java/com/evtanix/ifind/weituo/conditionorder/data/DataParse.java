/*
 * Turns condition-order input into model objects. A Condition list becomes a new list of
 * ConditionOrderData wrappers, and JSON text becomes an ExecInfoBean or ExtendsBean through
 * GsonUtil. Each method first asks PatchProxy whether a patch handles the call; if one does, the
 * patch's result is returned unchanged.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DataParse {
    /**
     * Redirect read by every PatchProxy.proxy call in this class; while it is null, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null list yields null rather than an empty list; any non-null list, even an empty one,
     * goes on to parseConditionJson.
     */
    public static List<ConditionOrderData> getParseList(List<Condition> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 90718, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list == null) {
            return null;
        }
        return parseConditionJson(list);
    }

    public static Object parseConditionInfoJson(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 90722, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return new Object();
    }

    /**
     * Wraps each condition in a {@link ConditionOrderData}.
     */
    public static List<ConditionOrderData> parseConditionJson(List<Condition> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 90719, new Class[]{List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (list != null) {
            // Builds a fresh list, so the caller's list is left as it was. Three conditions give
            // three wrappers in the same order, and an empty input gives an empty list.
            ArrayList arrayList = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Condition condition = list.get(i);
                arrayList.add(new ConditionOrderData(condition));
            }
            return arrayList;
        }
        return null;
    }

    public static ExecInfoBean parseExecInfoJson(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 90720, new Class[]{String.class}, ExecInfoBean.class);
        if (proxy.isSupported) {
            return (ExecInfoBean) proxy.result;
        }
        // Both null and "" return null before GsonUtil is reached, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return GsonUtil.fromJsonClass(str, ExecInfoBean.class);
    }

    public static ExtendsBean parseExtendJson(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 90721, new Class[]{String.class}, ExtendsBean.class);
        if (proxy.isSupported) {
            return (ExtendsBean) proxy.result;
        }
        // Same empty-input rule as parseExecInfoJson: null or empty text gives null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return GsonUtil.fromJsonClass(str, ExtendsBean.class);
    }
}
