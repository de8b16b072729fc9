/*
 * Fallback bridge handler that answers a request with one fixed string and ignores the incoming
 * JSON payload, unless a supported patch proxy takes over the call.
 */
package com.evtanix.ifind.weituo.ykfx.jsbridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class DefaultHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    String TAG = "DefaultHandler";
    @Override
    public void handle(JSONObject data, CallBackFunction function) {
        if (PatchProxy.proxy(new Object[]{data, function}, this, changeQuickRedirect, false, 99793, new Class[]{JSONObject.class, CallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback the request is dropped without any reply.
        if(function != null){
            function.onCallBack("DefaultHandler response data");
        }
    }
}
