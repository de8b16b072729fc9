/*
 * Builds the main-thread stack sampler, the CPU sampler and a LooperMonitor whose listener turns
 * each reported block into a BlockInfo record. setContext must be called before the first instance
 * exists, because the constructor reads the block threshold from that context and the listener
 * later reads the network type, provideCBASInfo and the Android context from it. On each block,
 * the listener raises the daily block_limit counter that BlockMonitor.start checks. It then fills
 * a record from the samplers for the block's time span, hands it to a registered
 * BlockCatchListener if there is one, and saves it through InfoWriter.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.os.Looper;

import com.evtanix.performancemonitor.BlockCatchListener;
import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.InfoWriter;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceMonitor;
import com.evtanix.performancemonitor.PerformanceMonitorContext;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class BlockCanaryInternals {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static PerformanceMonitorContext sContext;
    /**
     * Prints month-day and a time with milliseconds using US locale digits; format on a Long reads
     * it as milliseconds since the epoch.
     */
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    StackSampler stackSampler;
    CpuSampler cpuSampler;

    /**
     * Kept static so BlockCanary can reach it without an instance; it stays null until a
     * constructor has run.
     */
    private static LooperMonitor monitor;

    public static PerformanceMonitorContext getContext() {
        return sContext;
    }

    public static void setContext(PerformanceMonitorContext context) {
        sContext = context;
    }

    public static LooperMonitor getMonitor() {
        return monitor;
    }

    private void setMonitor(LooperMonitor looperMonitor) {
        monitor = looperMonitor;
    }

    private static BlockCanaryInternals sInstance;
    public BlockCanaryInternals() {

        // Both samplers get half the block threshold, so a threshold of 2000 gives 1000; the stack
        // sampler is tied to the main Looper's thread.
        stackSampler = new StackSampler(
                Looper.getMainLooper().getThread(),
                sContext.provideBlockThreshold() / 2);
        stackSampler.setRunnable(stackSampler.createCalculateTimeRunnable());

        cpuSampler = new CpuSampler(
                sContext.provideBlockThreshold() / 2);

        // Each constructor run replaces the static monitor, so getMonitor returns the one built by
        // the most recent instance.
        setMonitor(new LooperMonitor(new LooperMonitor.BlockListener() {

            @Override
            public void onBlockEvent(long realTimeStart, long realTimeEnd) {
                if (PatchProxy.proxy(new Object[]{new Long(realTimeStart), new Long(realTimeEnd)}, this, changeQuickRedirect, false, 107040, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                PMLog.d("BLOCK_MONITOR", "on block happened");
                // This bumps the same performance_config/block_limit key that BlockMonitor.start
                // compares with blockLimitTimes, and it does so before the record is built.
                int count = SPUtils.getIntSPValue(sContext.provideContext(),
                        "performance_config", "block_limit", 0);
                SPUtils.saveIntSPValue(sContext.provideContext(), "performance_config",
                        "block_limit", count + 1);
                BlockInfo blockInfo = new BlockInfo();
                // Both ends are wall-clock milliseconds, and the duration is their difference; a
                // block from …:00.000 to …:03.500 records 3500.
                blockInfo.setTimeStart(TIME_FORMATTER.format(realTimeStart));
                blockInfo.setTimeEnd(TIME_FORMATTER.format(realTimeEnd));
                blockInfo.setBlockTime(realTimeEnd - realTimeStart);

                blockInfo.setNetworkType(sContext.provideNetworkType());
                blockInfo.setCbasInfo(sContext.provideCBASInfo());
                blockInfo.setFreeMemory(MonitorUtil.getFreeMemory());
                blockInfo.setTotalMemory(CommonInfo.TOTLE_MEMORY);
                blockInfo.setCpuRate(cpuSampler.getCpuRateInfo(realTimeStart, realTimeEnd));
                // Each sampled stack entry for the block's span is followed by CRLF before
                // MonitorUtil.sunStringByLimit produces the stored text.
                ArrayList<String> threadStackEntries = stackSampler.getThreadStackEntries(realTimeStart, realTimeEnd);
                PMLog.d("BLOCK_MONITOR", "block stack size =" + threadStackEntries.size());
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < threadStackEntries.size(); i++) {
                    stringBuffer.append(threadStackEntries.get(i));
                    stringBuffer.append("\r\n");
                }
                blockInfo.setBlockStack(MonitorUtil.sunStringByLimit(stringBuffer));
                // The listener is optional, and the record is saved through InfoWriter whether or
                // not one is registered.
                BlockCatchListener blockCatchListener = PerformanceMonitor.getBlockCatchListener();
                if (blockCatchListener != null) {
                    blockCatchListener.catchBlock(blockInfo);
                }
                InfoWriter.saveInfo(blockInfo);
            }
        }, getContext().provideBlockThreshold()));
    }

    /**
     * Uses the same double-checked pattern as BlockCanary.get; the public constructor can still
     * create further instances, and each one replaces the static monitor.
     */
    static BlockCanaryInternals getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107039, new Class[0], BlockCanaryInternals.class);
        if (result.isSupported) {
            return (BlockCanaryInternals) result.result;
        }
        if (sInstance == null) {
            synchronized (BlockCanaryInternals.class) {
                if (sInstance == null) {
                    sInstance = new BlockCanaryInternals();
                }
            }
        }
        return sInstance;
    }

}
