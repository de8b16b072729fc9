/*
 * Reads the integer "isLimit" from a pushed JSON object and passes it to
 * WTModuleManager.setReducePlanLimit. Invalid JSON skips the call.
 */
package com.evtanix.ifind.weituo.group;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 降低委托价格方案用户白名单
 */
public class ZLReducePlanUserHandler implements GroupHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "ZLReducePlanUserHandler";
    private static final String isLimitKey = "isLimit";
    public static final String trueValue = "1";

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject;
        try {
            Log.info(logTag, "received :" + groupString);
            jsonObject = new JSONObject(groupString);
            // A missing or non-numeric isLimit gives 0, which is still passed on; the string "1"
            // gives 1.
            int result = jsonObject.optInt(isLimitKey);
            WTModuleManager.getInstance().setReducePlanLimit(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
