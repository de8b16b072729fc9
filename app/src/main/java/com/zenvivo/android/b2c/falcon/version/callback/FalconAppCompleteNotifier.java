/*
 * Logs one debug line under the shared log tag when all resource packages have finished loading.
 * The listener passed in is not called here.
 */
package com.zenvivo.android.b2c.falcon.version.callback;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionConstants;

/**
 * 资源包加载完成的发送者
 *
 */
public final class FalconAppCompleteNotifier {

    /**
     * 资源包全部加载完成时打印日志
     * @param loadFalconAppListenerList 资源包完成回调
     */
    public static void notifyAllComplete(
            final ILoadFalconAppListener loadFalconAppListenerList) {
        LocalFalconLogger.logDebug(
                FalconVersionConstants.LOG_TAG, "onAllFalconAppComplete");
    }
}
