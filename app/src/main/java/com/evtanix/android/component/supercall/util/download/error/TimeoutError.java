/*
 * Reported by DownloadQueue when connecting or reading exceeds its timeout, wrapping the
 * SocketTimeoutException.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：连接或读取超时。
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
