/*
 * Takes one sample per run (CPU usage, total PSS in MB and heap usage percent) and posts it as a
 * message to the given Handler. The data is then processed on that Handler's thread, not on the
 * thread that ran the task.
 */
package com.evtanix.android.monitor.performance;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.evtanix.android.monitor.performance.bean.PerformanceBean;
import com.evtanix.android.monitor.utils.HXCPUMonitor;
import com.evtanix.android.monitor.utils.HXMemoryMonitor;

public class HXPerformanceTask implements Runnable {

    public static final int PERFORMANCE_MESSAGE = 100;

    @NonNull
    private Handler handler;

    public HXPerformanceTask(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PerformanceBean bean = new PerformanceBean(
                HXCPUMonitor.getCpuUsage(),
                HXMemoryMonitor.getTotalPssMb(),
                HXMemoryMonitor.getHeapUsagePercent()
        );
        // The message code lets the receiving callback reject unrelated messages. The sample
        // itself travels as the message object.
        Message message = handler.obtainMessage(PERFORMANCE_MESSAGE, bean);
        message.sendToTarget();
    }
}
