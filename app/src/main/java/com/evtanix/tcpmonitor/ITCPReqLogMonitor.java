package com.evtanix.tcpmonitor;

import androidx.annotation.Nullable;

/**
 * Adds a callback naming a requested host, which may be null, to the reporting interface.
 */
public interface ITCPReqLogMonitor<T> extends ITCPLogMonitor<T>{
    void onRequest(@Nullable String host);
}
