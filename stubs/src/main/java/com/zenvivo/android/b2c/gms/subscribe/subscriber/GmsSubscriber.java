/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.subscribe.subscriber;

import com.zenvivo.android.b2c.gms.callback.RequestCallback;
import com.zenvivo.android.b2c.gms.constant.ErrorCode;
import com.zenvivo.android.b2c.gms.dto.PushResponse;
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest;

import java.util.List;

/** Receives the pushes of the subscriptions made through it, on one session. */
public abstract class GmsSubscriber {

    private final String sessionId;

    public GmsSubscriber(String sessionId) {
        this.sessionId = sessionId;
    }

    public abstract void onPushData(List<PushResponse.PushData> dataList);

    public void subscribe(HXSubRequest request, RequestCallback callback) {
        notConnected(callback);
    }

    public void unSubscribe(HXSubRequest request, RequestCallback callback) {
        notConnected(callback);
    }

    public void unSubscribeAll(RequestCallback callback) {
        notConnected(callback);
    }

    private void notConnected(RequestCallback callback) {
        if (callback != null) {
            callback.onError(ErrorCode.NOT_CONNECTED,
                    ErrorCode.getErrorCodeDesc(ErrorCode.NOT_CONNECTED), null);
        }
    }
}
