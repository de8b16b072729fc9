/*
 * Writes a debug line for the all-businesses-complete event through LocalWebViewLogger, under the
 * fixed TAG.
 */
package com.evtanix.android.bank.nativewebview.api;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;

/**
 * <p>Description: 业务加载监听类 logger</p>
 */

public final class NwBusinessListenerLogger {

    private static final String TAG = "IFundNativeWebClient";

    public static void logAllBusinessComplete(ILoadBusinessListener businessListener) {
        LocalWebViewLogger.d(TAG, "onAllBusinessComplete");
    }
}
