/*
 * Static entry point that decides, on each start call, whether today's block count still allows
 * monitoring, and if so installs and starts the BlockCanary singleton. Traces stored under
 * DIR_PATH are submitted once per process before that check. The counter being checked is the
 * performance_config/block_limit preference, which the block listener in BlockCanaryInternals
 * raises. stop only stops the canary and keeps the reference to it.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceUtil;
import com.evtanix.performancemonitor.SubmitHistoryInfo;
import com.evtanix.performancemonitor.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BlockMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String DIR_PATH = CommonInfo.ROOT_PATH
            + "/performancemonitor/block/";
    private static BlockCanary mBlockCanary = null;

    private static Context mContext = null;

    /**
     * Highest stored daily count that still lets start proceed: with 10, a count of 10 starts
     * monitoring, while 11 or more is refused.
     */
    public static int blockLimitTimes = 10;

    private static boolean hasSubmitStack = false;

    public static boolean getBlockMonitorStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107045, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false before any successful start, and also after stop, because BlockCanary
        // clears its own started flag.
        return mBlockCanary != null && mBlockCanary.getmMonitorStarted();
    }

    public static void setBlockLimitTimes(int limitTimes) {
        blockLimitTimes = limitTimes;
    }

    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107043, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSubmitStack) {
            hasSubmitStack = true;
            SubmitHistoryInfo.submitStackTraces(DIR_PATH);
        }
        String lastDate = SPUtils.getStringSPValue(context, "performance_config",
                "block_last_date");
        // The stored count is read on the same day only; on a new day it stays 0 (as the ANR monitor's).
        int count = 0;
        String curDate = PerformanceUtil.getTodayDate();
        // A null date from the first run also counts as a new day, because TextUtils.equals treats
        // null and a date as unequal.
        if (!TextUtils.equals(lastDate, curDate)) {
            SPUtils.saveIntSPValue(context, "performance_config", "block_limit",
                    0);
            SPUtils.saveStringSPValue(context, "performance_config",
                    "block_last_date", curDate);
        } else {
            count = SPUtils.getIntSPValue(context, "performance_config",
                    "block_limit", 0);
        }
        if (count > blockLimitTimes) {
            PMLog.e("BLOCK_MONITOR", "BlockMonitor start error because limit time over");
            return;
        }
        mContext = context;
        // install returns the shared singleton, so repeated starts reuse one canary, and its start
        // ignores a second call.
        mBlockCanary = BlockCanary.install(context);
        mBlockCanary.start();
        PMLog.i("BLOCK_MONITOR", "BlockMonitor start");
    }

    public static void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("BLOCK_MONITOR", "BlockMonitor stop");
        if (null != mBlockCanary) {
            // mBlockCanary is not nulled, so getBlockMonitorStatus then depends on the canary's
            // cleared flag rather than the null check.
            mBlockCanary.stop();
        }
    }
}
