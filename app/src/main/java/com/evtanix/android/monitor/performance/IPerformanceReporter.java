/*
 * Callback that receives the text form of each sample accepted by the performance handler.
 */
package com.evtanix.android.monitor.performance;

public interface IPerformanceReporter {
    void report(String message);
}
