/*
 * Sets WTModuleSwitchUtils.setPureEntrustment from the isPureEntrustmen field of its JSON group
 * value.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PureEntrustmenGroupHandler implements GroupHandler {
    private static final String TAG = "PureEntrustmenGroupHandler";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ENABLED_VALUE = "1";
    private static final String IS_PURE_ENTRUSTMEN_KEY = "isPureEntrustmen";

    /**
     * Package-private, so only code in this package can create it, as GroupManager's static block
     * does.
     */
    PureEntrustmenGroupHandler() {
    }

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92410, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(groupString)) {
            Log.verbose(TAG, "groupString=" + groupString);
            try {
                JSONObject userInfo = new JSONObject(groupString);
                // Only the value "1", or the number 1, enables the switch. "0", "true", a missing
                // field or any other value disables it on every delivery, while malformed JSON is
                // logged and leaves the switch unchanged.
                String allowOpen = userInfo.optString(IS_PURE_ENTRUSTMEN_KEY);
                WTModuleSwitchUtils.setPureEntrustment(TextUtils.equals(allowOpen, ENABLED_VALUE));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }
}
