/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The link to the WeChat app. */
public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
