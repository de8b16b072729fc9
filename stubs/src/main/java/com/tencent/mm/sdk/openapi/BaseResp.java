/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat's answer to a request: errCode 0 is success. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return "BaseResp{errCode=" + errCode + ", errStr='" + errStr + "', transaction='" + transaction + "'}";
    }
}
