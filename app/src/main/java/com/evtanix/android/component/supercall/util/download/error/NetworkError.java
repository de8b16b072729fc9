/*
 * Reported by DownloadQueue for I/O or argument failures that match no more specific error type.
 */
package com.evtanix.android.component.supercall.util.download.error;

/**
 * 下载失败：网络连接出错。
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
