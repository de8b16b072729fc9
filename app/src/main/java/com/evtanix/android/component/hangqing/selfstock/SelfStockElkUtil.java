/*
 * Static helper that records self-stock exceptions as debug entries tagged SelfStockException
 * through the shared ElkLogUploadManager.
 */
package com.evtanix.android.component.hangqing.selfstock;

import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自选股连接自己埋点相关
 */
public final class SelfStockElkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String EXCEPTION_TAG = "SelfStockException";

    private SelfStockElkUtil() {
    }

    /**
     * Forwards content unchanged without going through ElkSelfStockLogUploadManager, so that
     * class's init state does not gate it.
     */
    public static void uploadException(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 24251, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // elk埋点
        ElkLogUploadManager.logDebug(EXCEPTION_TAG, content);
    }
}
