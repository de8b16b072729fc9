/*
 * Answers a web page's query for the bond application switch, a boolean stored per user. Every
 * onEventAction overload passes its arguments to the base class and then calls
 * getNewBondSwitchState, ignoring the parameters itself. That method reads the stored value and
 * returns it to the page as {"bondSwitch": value} through onActionCallBack. It uses the same
 * preference name and user-id key that updateNewBondSwitchStateJSInterface writes.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class fetchNewBondSwitchStateJSInterface extends PrinterJavaScriptInterface {

    private static final String JSON_KEY_BOND_SWITCH = "bondSwitch";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void getNewBondSwitchState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doActionCallBack(isBondSwitchOpen());
    }

    private boolean isBondSwitchOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38167, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true when nothing has been stored for the current user.
        return SPUtils.getBoolean("sp_name_bond_apply_switch_status", MiddlewareProxy.getUserId(), true);
    }

    private void doActionCallBack(boolean bondSwitch) {
        if (PatchProxy.proxy(new Object[]{new Byte(bondSwitch ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 38168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(JSON_KEY_BOND_SWITCH, bondSwitch);
            // A JSONException from put is only logged, and then the page gets no reply.
            onActionCallBack(json);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String channel, String param) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, channel, param}, this, changeQuickRedirect, false, 38163, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, channel, param);
        // The query needs no input, so channel and param are ignored.
        getNewBondSwitchState();
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String param) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, param}, this, changeQuickRedirect, false, 38164, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, param);
        getNewBondSwitchState();
    }

    @Override
    public void onEventAction(WebView browser, String clientID, String parammsg, String tag, String message) {
        if (PatchProxy.proxy(new Object[]{browser, clientID, parammsg, tag, message}, this, changeQuickRedirect, false, 38165, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(browser, clientID, parammsg, tag, message);
        // As in the other overloads, the message contents do not affect the answer.
        getNewBondSwitchState();
    }
}
