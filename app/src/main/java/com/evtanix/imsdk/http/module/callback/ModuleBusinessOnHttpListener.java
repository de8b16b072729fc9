/*
 * Adapts the HTTP layer's BusinessOnHttpListener to a BaseRequestCallback. Each network or server
 * error is logged and then forwarded with its code, while each request supplies its own
 * onPayloadSuccess. The callback may be null, and then errors are only logged.
 */
package com.evtanix.imsdk.http.module.callback;

import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.business.BusinessOnHttpListener;
import com.evtanix.imsdk.utils.HXIMLogger;

public abstract class ModuleBusinessOnHttpListener extends BusinessOnHttpListener {
    private static final String TAG = "ModuleBusinessOnHttpListener";
    private BaseRequestCallback mBaseRequestCallback;

    public ModuleBusinessOnHttpListener(BaseRequestCallback baseRequestCallback) {
        mBaseRequestCallback = baseRequestCallback;
    }

    @Override
    public abstract void onPayloadSuccess(Object object);


    @Override
    public void onNetError(HttpError error) {
        error.getException().printStackTrace();
        HXIMLogger.get().error(TAG + " onNetError:thread=" + Thread.currentThread().getName(), error.getException());
        if (null != mBaseRequestCallback) {
            // The HttpError is split into its code and its exception for the callback.
            mBaseRequestCallback.onNetError(error.getErrorCode(), error.getException());
        }
    }

    @Override
    public void onServerError(int errorCode, String errorDesc) {
        HXIMLogger.get().error(TAG + " onServerError:code=" + errorCode + " message=" + errorDesc, null);
        if (null != mBaseRequestCallback) {
            mBaseRequestCallback.onServerError(errorCode, errorDesc);
        }
    }
}
