/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

/** Told of requests from WeChat and answers to ours. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
