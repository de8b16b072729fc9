/*
 * Reacts to a pushed "cacheTime" for the new-share subscription list. When the time differs from
 * the one stored under "apply_cache_time" in "sp_status", it passes the new time to
 * ApplyStockListDataManager. It asks that manager to fetch the list again only if
 * WeituoDateTimeManager.isWithinDay accepts the time stored under "apply_stocklist_time".
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.apply.notification.ApplyStockListDataManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新股申购：对手机缓存时间和接口返回时间比较，然后决定是否更新缓存
 */
public class TimePurchaseHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String cacheTimeKey = "cacheTime";

    TimePurchaseHandler() {
    }

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        Log.debug("TimePurchaseHandler", "onReceiveGroup groupString=" + groupString);

        try {
            JSONObject object = new JSONObject(groupString);
            String timeValue = object.optString(cacheTimeKey);
            // A push without cacheTime changes nothing.
            if (TextUtils.isEmpty(timeValue)) {
                return;
            }
            String cacheTime = SPUtils.getString(HXCommonContext.getAppContext(), "sp_status", "apply_cache_time", "");
            // The stored value defaults to "", so any non-empty pushed time counts as a change
            // when nothing is cached yet.
            if (!TextUtils.equals(timeValue, cacheTime)) {
                Log.debug("TimePurchaseHandler", "有变更");
                ApplyStockListDataManager.getInstance().setCacheTime(timeValue);
                // When isWithinDay rejects this stored time, only the cache time is updated and no
                // request is made.
                long time = SPUtils.getLong("sp_status", "apply_stocklist_time");
                if (WeituoDateTimeManager.getInstance().isWithinDay(time, true)) {
                    ApplyStockListDataManager.getInstance().requestList();
                }
            }
        } catch (JSONException e) {
            // Invalid JSON is logged and nothing is changed.
            Log.printStackTrace(e);
        }

    }
}
