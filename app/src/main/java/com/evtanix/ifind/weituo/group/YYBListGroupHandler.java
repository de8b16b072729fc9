/*
 * Refreshes YYB info through WeituoYYBProxyBridgeManager when a pushed "ver" number is greater
 * than that manager's last update time. Empty, non-digit or non-JSON pushes trigger nothing.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业部列表更新请求
 */
public class YYBListGroupHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "YYBListGroupHandler";
    private static final String verKey = "ver";

    YYBListGroupHandler() {
    }

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92426, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(groupString);
            String verValue = jsonObject.optString(verKey);
            // Only non-empty values accepted by StringUtils.isDigits are compared; anything else
            // is ignored.
            if (!TextUtils.isEmpty(verValue) && StringUtils.isDigits(verValue)) {

                long lastUpdateTime = WeituoYYBProxyBridgeManager.getInstance().getLastUpdateTime();
                long newTime = Long.parseLong(verValue);
                // Strictly greater: with a last update of 20, ver "25" triggers a refresh, while
                // "20" or lower does not.
                if (lastUpdateTime < newTime) {
                    WeituoYYBProxyBridgeManager.logInfo(logTag, "onReceiveGroup:");
                    WeituoYYBProxyBridgeManager.getInstance().refreshYYBInfo();
                }

            }
        } catch (JSONException ex) {
            Log.printStackTrace(ex);
        }
    }
}
