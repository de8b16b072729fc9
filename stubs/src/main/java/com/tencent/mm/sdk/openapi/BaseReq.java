/*
 * Stand-in for the old WeChat open SDK (libammsdk; no registry serves it). Sharing hands the
 * message to the WeChat app on the device; that app is not here: WeChat counts as not installed,
 * and requests are not sent. The message objects hold what the callers put in them.
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/** A request to or from WeChat. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putString("_wxapi_basereq_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
    }

    public boolean checkArgs() {
        return true;
    }
}
