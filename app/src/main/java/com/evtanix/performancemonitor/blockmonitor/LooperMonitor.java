/*
 * Times each main-thread message dispatch from the looper's log lines. A start line records the
 * time and starts both samplers. A matching end line compares the elapsed wall-clock time with the
 * threshold and, on a block, posts the listener call to the writer thread.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.util.Printer;

/**
 * 主线程Looper的消息日志：Looper在分发每条消息前打印">>>>> Dispatching"，分发后打印"<<<<< Finished"。
 * 分发开始时让采样器采样，分发用时超过阈值时在写日志线程上通知卡顿
 */
class LooperMonitor implements Printer {

    interface BlockListener {
        void onBlockEvent(long realTimeStart, long realTimeEnd);
    }

    private final BlockListener mBlockListener;
    private final long mBlockThresholdMillis;
    private long mStartTimestamp = 0;
    private boolean mDispatching = false;

    LooperMonitor(BlockListener blockListener, long blockThresholdMillis) {
        mBlockListener = blockListener;
        mBlockThresholdMillis = blockThresholdMillis;
    }

    @Override
    public void println(String x) {
        if (x == null) {
            return;
        }
        if (x.startsWith(">>>>>")) {
            mStartTimestamp = System.currentTimeMillis();
            mDispatching = true;
            BlockCanaryInternals internals = BlockCanaryInternals.getInstance();
            internals.stackSampler.start();
            internals.cpuSampler.start();
        } else if (x.startsWith("<<<<<") && mDispatching) {
            mDispatching = false;
            // Copied to finals so the posted task keeps these times even after the next dispatch
            // overwrites mStartTimestamp.
            final long startTime = mStartTimestamp;
            final long endTime = System.currentTimeMillis();
            // The test is strictly greater: with a 3000 ms threshold, 3000 ms passes and 3001 ms
            // counts as a block.
            if (endTime - startTime > mBlockThresholdMillis) {
                HandlerThreadFactory.getWriteLogThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mBlockListener.onBlockEvent(startTime, endTime);
                    }
                });
            }
        }
    }
}
