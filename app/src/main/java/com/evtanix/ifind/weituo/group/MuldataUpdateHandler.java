/*
 * Starts a full refresh through RequestLatestManager when the flag in its group value differs from
 * the one stored for the current user, under the key <userId>_muldata_update in the sp_group_ad
 * preferences.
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

public class MuldataUpdateHandler implements GroupHandler {
    private static final String TAG = "MuldataUpdateHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveGroup2(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92409, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    // An empty or missing flag stops here. Any other flag that does not equal the
                    // stored string, including when nothing is stored, is passed to
                    // requestAllLatestData. Malformed JSON is logged.
                    String optString = new JSONObject(str).optString("flag");
                    if (!TextUtils.isEmpty(optString)) {
                        String string = SPUtils.getString("sp_group_ad", TradeProxy.getUserId() + "_muldata_update");
                        if (!optString.equals(string)) {
                            Log.info(TAG, "onReceiveGroup:flagLocal " + string + " should update...");
                            RequestLatestManager.getInstance().requestAllLatestData(optString);
                        }
                    }
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }
}
