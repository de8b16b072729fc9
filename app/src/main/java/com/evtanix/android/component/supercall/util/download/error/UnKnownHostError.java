/*
 * Reported by DownloadQueue when the host name cannot be resolved, carrying the original
 * UnknownHostException as its cause.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：找不到服务器。
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
