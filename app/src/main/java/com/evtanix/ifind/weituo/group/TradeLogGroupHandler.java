/*
 * Applies trade-log settings from the "data" object of a push to the TradeLogManager singleton. It
 * sets two integer settings and three on/off switches; a switch is on only when its value is the
 * string "1".
 */
package com.evtanix.ifind.weituo.group;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 交易日志开关
 */
public class TradeLogGroupHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String dataKey = "data";
    private static final String cacheNumKey = "cacheNum";
    private static final String timeSpanKey = "timeSpan";
    private static final String isTransferInfo2Key = "isTransferInfo2";
    private static final String isTransferWtwgKey = "isTransferWtwg";
    private static final String isTransferWarningKey = "isTransferWarning";
    private static final String trueValue = "1";

    TradeLogGroupHandler() {
    }

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(groupString);
            JSONObject dataObject = jsonObject.optJSONObject(dataKey);
            TradeLogManager tradeLogManager = TradeLogManager.getInstance();
            // Integer.parseInt throws on a missing or non-numeric value, and the broad catch then
            // stops processing. Setters on later lines keep their old values, while those already
            // called stay applied. A push without "data" leaves dataObject null and fails here
            // before any setter runs.
            tradeLogManager.setCacheNum(Integer.parseInt(dataObject.optString(cacheNumKey)));
            tradeLogManager.setTimeSpan(Integer.parseInt(dataObject.optString(timeSpanKey)));
            // Any value other than "1", such as "true" or a missing key, turns the switch off.
            tradeLogManager.setTransferInfo(trueValue.equals(dataObject.optString(isTransferInfo2Key)));
            tradeLogManager.setTransferWtwg(trueValue.equals(dataObject.optString(isTransferWtwgKey)));
            tradeLogManager.setTransferWarning(trueValue.equals(dataObject.optString(isTransferWarningKey)));
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }
}
