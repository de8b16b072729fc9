package com.evtanix.tcpmonitor.monitor;

import androidx.annotation.NonNull;

import com.evtanix.hawkeye.HawkEyeConfig;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.tcpmonitor.BaseTcpLogInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Decides whether a network log record is uploaded. Any non-success result is always uploaded. A
 * successful one is uploaded only when its cost exceeds a threshold, which is 1000 ms by default
 * and may be raised by the enabled remote config. A debuggable build uploads every record.
 */
public class TCPLogMonitorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_THRESHOLD = 1000;

    /**
     * Gets the threshold from the remote config when it is present and enabled. A configured value
     * below 1000 is ignored, so the threshold never drops under the default.
     */
    public static boolean shouldUploadByCost(long cost, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(cost), name}, null, changeQuickRedirect, true, 110357, new Class[]{Long.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        HawkEyeConfig config = HawkEyeManager.Companion.getInstance().getConfig();
        int threshold = DEFAULT_THRESHOLD;
        if (config != null && config.isEnabled()) {
            int serverThreshold = config.getMinIntervalMillis();    // 动态控制阈值 毫秒
            // Example: a configured 500 keeps the threshold at 1000, while a configured 3000 makes
            // it 3000.
            if (serverThreshold >= DEFAULT_THRESHOLD) {
                threshold = serverThreshold;
            }
        }
        Log.debug("AM_HAWKEYE", name + " shouldUpload threshold: " + threshold);
        // The comparison is strict, so a cost exactly equal to the threshold is not uploaded.
        return Log.debuggable || cost > threshold;
    }

    public static boolean shouldUpload(@NonNull BaseTcpLogInfo baseTcpLogInfo, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseTcpLogInfo, name}, null, changeQuickRedirect, true, 110356, new Class[]{BaseTcpLogInfo.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        boolean result = true;
        // Only results equal to SUCCESS go through the cost check. FAIL, TIMEOUT, DISCONNECT and
        // null all keep result as true.
        if (BaseTcpLogInfo.SUCCESS.equals(baseTcpLogInfo.getResult())) {   // 成功
            result = TCPLogMonitorUtils.shouldUploadByCost(baseTcpLogInfo.getCost(), name);
        }
        Log.debug("AM_HAWKEYE", "TCPLogMonitorUtils shouldUpload " + result);
        return result;
    }
}
