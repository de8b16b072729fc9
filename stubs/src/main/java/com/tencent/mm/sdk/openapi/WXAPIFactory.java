/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** The link to WeChat: the app is absent, so nothing is registered or sent. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override public boolean registerApp(String id) { return false; }
            @Override public void unregisterApp() { }
            @Override public boolean isWXAppInstalled() { return false; }
            @Override public boolean isWXAppSupportAPI() { return false; }
            @Override public int getWXAppSupportAPI() { return 0; }
            @Override public boolean openWXApp() { return false; }
            @Override public boolean sendReq(BaseReq req) { return false; }
            @Override public boolean sendResp(BaseResp resp) { return false; }
            @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
        };
    }
}
