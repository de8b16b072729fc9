/*
 * Callback for main-thread idle moments; its boolean becomes the monitor's IdleHandler result.
 */
package com.evtanix.performancemonitor.message.listener;

public interface ThsLooperIdleListener {
    boolean queueIdle();
}
