/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.callback;

import com.zenvivo.android.b2c.gms.request.HXRequest;

public interface RequestCallback {

    void onSuccess(String head, String body, HXRequest request);

    void onError(int errorType, String errorMsg, HXRequest request);
}
