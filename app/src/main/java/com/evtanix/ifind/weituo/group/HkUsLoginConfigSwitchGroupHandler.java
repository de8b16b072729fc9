/*
 * Forwards the gmgTradeConfigNotice entry of its group value to HkUsLoginTradeConfigDataManager.
 * The value is parsed as a JSON object, and the string under that same gmgTradeConfigNotice key is
 * passed to onServerTimestampReceived.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class HkUsLoginConfigSwitchGroupHandler implements GroupHandler {
    public static final String TAG = "HkUsLoginConfigSwitchGroupHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: {"gmgTradeConfigNotice":"123"} forwards "123". A missing inner key forwards an
     * empty string, and malformed JSON is logged with nothing forwarded.
     */
    private void applyLoginConfigSwitch(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92408, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                String optString = new JSONObject(str).optString(GroupManager.GMG_TRADE_CONFIG_NOTICE);
                HkUsLoginTradeConfigDataManager.getInstance().onServerTimestampReceived(optString);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public void onReceiveGroup2(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 92407, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(str)) {
                applyLoginConfigSwitch(str);
            }
        }
    }
}
