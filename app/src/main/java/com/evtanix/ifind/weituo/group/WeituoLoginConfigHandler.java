/*
 * Reads the "flag" string from a pushed JSON object and passes it to
 * WeituoLoginPermissionManager.updateConfigFlag. An empty push or invalid JSON is logged and
 * nothing is updated.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginPermissionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class WeituoLoginConfigHandler implements GroupHandler {
    private static final String flagKey = "flag";
    private static final String logTag = "WeituoLoginConfigHandler";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            Log.error(logTag, "onReceiveGroup--> TextUtils.isEmpty(groupString)");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(groupString);
            String flag = jsonObject.optString(flagKey);

            // An empty or missing flag is only logged. It is still passed on below, so the manager
            // receives "" in that case.
            if (TextUtils.isEmpty(flag)) {
                Log.error(logTag, "onReceiveGroup() --> TextUtils.isEmpty(flag)");
            }

            WeituoLoginPermissionManager.getInstance().updateConfigFlag(flag);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }
}
