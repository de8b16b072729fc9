/*
 * Compares a pushed "flag" with the one saved for the current user under
 * "<userId>_yybdetail_update" in "sp_group_ad". When they differ, it asks RequestLatestManager for
 * "upYybDetail" data as a single request; passing false means no batch listener is registered.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业部详细信息更新请求
 */
public class YYBDetailHandler implements GroupHandler {
    private static final String logTag = "YYBDetailHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92424, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(groupString);
            String flag = jsonObject.optString("flag");
            // Without a flag there is nothing to compare, so no request is made.
            if (TextUtils.isEmpty(flag)) {
                return;
            }

            String flagLocal = SPUtils.getString("sp_group_ad", TradeProxy.getUserId() + "_yybdetail_update");
            // When nothing has been saved yet, the stored value cannot equal the non-empty pushed
            // flag, so a request is made.
            if (!flag.equals(flagLocal)) { //状态不一致才更新
                Log.info(logTag, "onReceiveGroup:flagLocal " + flagLocal + " should update...");
                RequestLatestManager.getInstance().requestLatestDataByType("upYybDetail", flag, false);
            }

        } catch (JSONException ex) {
            Log.printStackTrace(ex);
        }
    }
}
