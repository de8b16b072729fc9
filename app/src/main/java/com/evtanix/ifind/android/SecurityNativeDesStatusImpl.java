package com.evtanix.ifind.android;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.security.OnNativeDesStatusCallback;

/**
 * Status callback of the native request cipher, set by ApplicationManager: each outcome goes to
 * the communication log.
 */
public class SecurityNativeDesStatusImpl implements OnNativeDesStatusCallback {
    private static final String TAG = "SecurityNativeDes";

    @Override
    public void onSuccess() {
        Log.debug(TAG, "native des success");
    }

    @Override
    public void onError() {
        Log.error(TAG, "native des error");
    }
}
