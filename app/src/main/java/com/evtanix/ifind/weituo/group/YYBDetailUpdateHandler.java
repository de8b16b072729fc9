/*
 * Stores a pushed positive "time" value as the update interval in "sp_name_yyb_detail".
 * Non-positive or missing values leave the saved interval unchanged.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class YYBDetailUpdateHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "YYBDetailUpdateHandler";
    private static final String timeKey = "time";

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92425, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(groupString);
            // optInt gives 0 for a missing key or non-numeric text, so such pushes fail the check
            // below; a numeric string such as "30" becomes 30.
            int time = jsonObject.optInt(timeKey);
            if (time > 0) {
                Log.debug(logTag, "save time:" + time);
                SPUtils.putInt("sp_name_yyb_detail", "sp_key_yyb_detail_update_time_interval", time);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }
}
