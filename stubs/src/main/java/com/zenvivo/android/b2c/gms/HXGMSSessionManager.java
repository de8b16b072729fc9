/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms;

import com.zenvivo.android.b2c.gms.callback.RequestCallback;
import com.zenvivo.android.b2c.gms.constant.ErrorCode;
import com.zenvivo.android.b2c.gms.request.HXRequest;

public class HXGMSSessionManager {

    private static final HXGMSSessionManager INSTANCE = new HXGMSSessionManager();

    public static HXGMSSessionManager getInstance() {
        return INSTANCE;
    }

    /** No session is ever connected: the request's callback gets the "not connected" error. */
    public void sendGmsRequest(String sessionId, HXRequest request) {
        RequestCallback callback = request.getRequestCallback();
        if (callback != null) {
            callback.onError(ErrorCode.NOT_CONNECTED,
                    ErrorCode.getErrorCodeDesc(ErrorCode.NOT_CONNECTED), request);
        }
    }
}
