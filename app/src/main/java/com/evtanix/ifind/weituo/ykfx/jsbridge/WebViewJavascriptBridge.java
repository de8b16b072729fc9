/*
 * Sends a JSON payload, alone or with a callback for the response.
 */
package com.evtanix.ifind.weituo.ykfx.jsbridge;

import org.json.JSONObject;

public interface WebViewJavascriptBridge {
    public void send(JSONObject data);
    public void send(JSONObject data, CallBackFunction responseCallback);
}
