/*
 * Parses a pushed JSON array of broker IDs, drops empty entries and passes the rest to
 * WTModuleManager.setQsIdWhitelist. Input that is not a JSON array leaves the manager uncalled.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 降低委托价格方案券商白名单
 */
public class ZLReducePlanQsHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "ZLReducePlanQsHandler";

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92427, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray jsonArray;
        try {
            Log.info(logTag, "received :" + groupString);
            jsonArray = new JSONArray(groupString);
            List<String> stringArray = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns numbers into text, so [123, "456", ""] yields the list "123",
                // "456".
                String value = jsonArray.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    stringArray.add(value);
                }
            }
            // An empty array still results in a call with an empty list.
            WTModuleManager.getInstance().setQsIdWhitelist(stringArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
