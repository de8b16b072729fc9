/*
 * Stores the bond application switch sent by a web page, keyed by the current user id under the
 * preference name "sp_name_bond_apply_switch_status". Each onEventAction overload calls the base
 * class, then hands one string to updateNewBondSwitchState, which parses the "bondSwitch" field
 * and commits it. The five-argument overload passes message rather than parammsg. Nothing is sent
 * back to the page.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class updateNewBondSwitchStateJSInterface extends PrinterJavaScriptInterface {

    private static final String JSON_KEY_BOND_SWITCH = "bondSwitch";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void updateNewBondSwitchState(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 38176, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty parameter leaves the stored value untouched. Non-empty text that is not
        // valid JSON still writes false, because parseBondSwitch falls back to false.
        if (!TextUtils.isEmpty(param)) {
            SPUtils.commitBooleanDefault("sp_name_bond_apply_switch_status", MiddlewareProxy.getUserId(), parseBondSwitch(param));
        }
    }

    private boolean parseBondSwitch(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 38177, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stays false when parsing fails, so any error stores the switch as off.
        boolean bondSwitchState = false;
        try {
            // optBoolean gives false when the key is missing, so {} also stores false.
            bondSwitchState = new JSONObject(param).optBoolean(JSON_KEY_BOND_SWITCH);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bondSwitchState;
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String channel, String param) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, channel, param}, this, changeQuickRedirect, false, 38173, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, channel, param);
        updateNewBondSwitchState(param);
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String param) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, param}, this, changeQuickRedirect, false, 38174, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, param);
        updateNewBondSwitchState(param);
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String parammsg, String tag, String message) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, parammsg, tag, message}, this, changeQuickRedirect, false, 38175, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, parammsg, tag, message);
        // The value is taken from message, not parammsg, for this overload.
        updateNewBondSwitchState(message);
    }
}
