package com.evtanix.tcpmonitor;

import androidx.annotation.NonNull;

/**
 * Receives one finished log record of type T for reporting; it must never be null.
 */
public interface ITCPLogMonitor<T> {
    void report(@NonNull T tcpLogInfo);
}
